/*
 * Exposes the password-recovery HTTP endpoints under /api/user and passes each call straight to
 * IUserFindPwdService, returning whatever Msg or ModelAndView the service builds. The controller
 * keeps no state of its own and does no checking. Sending codes, checking codes, changing the
 * password and the e-mail link flow all happen in the service. The service receives the raw
 * request, and the response where needed, so it can read the session or write to the response
 * itself.
 */
package com.evvirio.elcms.privilege.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.privilege.service.IUserFindPwdService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 找回密码controller
 */
@Controller
public class UserFindPwdController extends BaseFormController {

    /**
     * Injected by Spring and the only collaborator; every endpoint below delegates to it.
     */
    @Autowired
    private IUserFindPwdService userFindPwdService;

    /**
     * 发送验证码
     * 
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping("/api/user/getvalidatecode")
    @ResponseBody
    public Msg sendValidateCode(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Passes request and response through unchanged, so the service reads its own inputs from
        // them.
        return userFindPwdService.sendValidateCode(request, response);
    }

    /**
     * 验证验证码是否有效
     * 
     * @param request
     * @param username
     * @param phone
     * @param vcode
     * @return
     */
    @RequestMapping("/api/user/validateCode")
    @ResponseBody
    public Msg validateCode(HttpServletRequest request, @RequestParam("username") String username,
                    @RequestParam("phone") String phone, @RequestParam("validatecode") String vcode) {
        // All three parameters are required, so Spring rejects a call that lacks any of them
        // before this line runs; the request parameter validatecode arrives here as vcode.
        return userFindPwdService.validateCode(request, username, phone, vcode);

    }

    /**
     * 修改密码
     * 
     * @param request
     * @param pkUser
     * @param passWord
     * @return
     */
    @RequestMapping("/api/user/updateuserpwd")
    @ResponseBody
    public Msg updateUserPwd(HttpServletRequest request,
                    @RequestParam(value = "pkUser", required = false) String pkUser,
                    @RequestParam(value = "passWord", required = false) String passWord) {
        // Both parameters are optional, so either one may reach the service as null.
        return userFindPwdService.updateUserPwd(request, pkUser, passWord);
    }

    /**
     * 发送修改密码email,填写密码
     * 
     * @param request
     * @param email
     */
    @RequestMapping("/api/user/sendfindpwdemail")
    @ResponseBody
    public Msg sendFindPwdEmail(HttpServletRequest request, @RequestParam(value = "email", required = false) String email) {
        // The email parameter is optional and may be passed on as null.
        return userFindPwdService.sendFindPwdEmail(request, email);
    }

    /**
     * 跳转邮件修改密码页面
     * 
     * @param pkUser
     * @param token
     * @return
     */
    @RequestMapping("/api/user/validatefindpwdemail")
    @ResponseBody
    public ModelAndView validateFindPwdEmail(@RequestParam("pkUser") String pkUser, @RequestParam("activetoken") String token,
                    HttpServletRequest req, HttpServletResponse res) {
        // pkUser and activetoken are both required; the token is passed on together with the
        // request and response.
        return userFindPwdService.validateFindPwdEmail(pkUser, token, req, res);
    }
}
