package com.evvirio.elcms.privilege.service;

import com.evvirio.elcms.core.webapp.controller.Msg;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * 用户找回密码操作的接口
 */
public interface IUserFindPwdService {


    /**
     * 发送验证邮件
     * @return
     */
    Msg sendFindPwdEmail(HttpServletRequest request, String email);


    /**
     * 邮箱验证
     * @param req
     * @param res
     * @return ModelAndView
     */
    ModelAndView validateFindPwdEmail(String pkUser,String token,HttpServletRequest req, HttpServletResponse res);

    /**
     * 更新用户密码
     *
     * @param passWord
     * @return
     */
    Msg updateUserPwd(HttpServletRequest request, String pkUser, String passWord);


    /**
     * 验证
     *
     * @param username
     * @param phone
     * @param vcode
     * @return
     */
    Msg validateCode(HttpServletRequest request, String username, String phone, String vcode);

    /**
     * 发送验证码
     *
     * @param request
     */
    Msg sendValidateCode(HttpServletRequest request, HttpServletResponse response) throws Exception;

}
