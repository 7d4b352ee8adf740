/*
 * Drives password recovery over two paths that both end in a session marker holding the verified
 * user key as a string. By email, sendFindPwdEmail mails a link built from ACTIVE_TEMPLATE and a
 * recovery token, and validateFindPwdEmail checks that token and sets the marker. By SMS,
 * sendValidateCode checks that the username and phone match and sends a code, and validateCode
 * checks the code and the same match, then sets the marker. updateUserPwd proceeds only when its
 * pkUser equals the marker and removes it first, so one verification allows one password change in
 * the same session.
 */
package com.evvirio.elcms.privilege.service.impl;

import com.evvirio.elcms.core.service.MailEngine;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.util.RequestUtil;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IUserFindPwdService;
import com.evvirio.elcms.privilege.service.IUserManager;
import com.evvirio.elcms.system.service.IMobileValidateService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.ModelAndView;

/**
 * 用户找回密码接口的实现
 */
@Service
public class UserFindPwdServiceImpl implements IUserFindPwdService {


    //找回密码返回邮箱的url
    public static final String ACTIVE_TEMPLATE = "/api/user/validatefindpwdemail?pkUser={pkUser}&activetoken={activetoken}";

    //已通过邮箱或短信验证的用户主键在会话中的键
    private static final String VERIFIED_USER_KEY = "findPwdVerifiedPkUser";

    /**
     * Creates and checks the recovery tokens used in the email link.
     */
    @Autowired
    private IPasswordTokenManager passwordTokenManager;

    @Autowired
    private PasswordEncoder passwordEncoder;

    /**
     * Issues, sends and checks the SMS codes.
     */
    @Autowired
    private IMobileValidateService mobileValidateService;// 验证码获取验证是否正确服务
    @Autowired
    private IUserManager userManager;

    /**
     * Set mail engine.
     * 注解下面的：用来默认注入 若有其他方法注入则以其他方法注入为准
     */
    @Autowired
    public void setMailEngine(MailEngine mailEngine) {
        this.mailEngine = mailEngine;
    }

    /**
     * The initializer runs at construction, before Spring calls the setter above, so the injected
     * engine is not overwritten.
     */
    MailEngine mailEngine = null;

    /**
     * 找回密码发送邮件
     *
     * @param email 邮箱号
     * @return success or error
     */
    @Override
    public Msg sendFindPwdEmail(HttpServletRequest request, String email) {
        // Base application URL; the relative link from the template is appended to it.
        String url = RequestUtil.getAppURL(request);
        final String toAccount = "<" + email + ">";
        final String fromUser = "support <support@mail.example>";
        // 通过邮箱找到用户
        User u = new User();
        u.setEmail(email);
        // Only the first user with this email is used; none gives "error" and no mail is sent.
        List<User> list = userManager.query(u);
        if (list.isEmpty())
            return new Msg("error");
        else
            u = list.get(0);
        try {
            // The link is the app URL plus the template with both placeholders filled, and a new
            // token is requested each time a mail is built.
            mailEngine.sendHtmlEmail(
                    new String[]{toAccount},
                    fromUser,
                    "示例平台密码找回"
                    ,
                    null,
                    "<html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /></head><body>"
                            + "<div >尊敬的用户" + email + "您好！</div>"
                            + "<p>您在访问示例平台产品时点击了“忘记密码”链接，这是一封密码重置确认邮件。</p> "
                            + "<p>您可以通过点击以下链接重置帐户密码：</p> "
                            + "<div style='width:600px'><a>" + url + buildRecoveryPasswordUrl(u, UserFindPwdServiceImpl.ACTIVE_TEMPLATE) + "<a></div></p>"
                            + "<p>为保障您的帐号安全，请在24小时内点击该链接，您也可以将链接复制到浏览器地址栏访问。</p> "
                            + "<p>若如果您并未尝试修改密码，请忽略本邮件，由此给您带来的不便请谅解"
                            + "<p>本邮件由示例平台系统自动发出，请勿直接回复！</body></html>",
                    "logoimg"
            );
            return new Msg("success");
        } catch (Exception e) {
        }

        // Reached only when sending throws; the exception is dropped and the caller gets the same
        // "success" as for a sent mail.
        return new Msg("success");
    }

    /**
     * 生成找回密码的令牌
     *
     * @param user
     * @return
     */
    public String generateRecoveryToken(User user) {
        return passwordTokenManager.generateRecoveryToken(user);
    }

    /**
     * For example, pkUser 42 and token T turn the template into
     * /api/user/validatefindpwdemail?pkUser=42&activetoken=T.
     */
    private String buildRecoveryPasswordUrl(User user, String urlTemplate) {

        final String activetoken = generateRecoveryToken(user);
        // String concatenation gives "null" if the key is unset.
        final String pkUser = user.getPkUser() + "";
        return StringUtils.replaceEach(urlTemplate, new String[]{"{pkUser}", "{activetoken}"},
                new String[]{pkUser, activetoken});
    }

    /**
     * 点击邮箱后有用户跳转页面输入新密码后跳转方法
     * 更新用户密码
     *
     * @return
     */
    @Override
    public Msg updateUserPwd(HttpServletRequest request, String pkUser, String passWord) {
        // getSession(false) does not create a session, so a request without the session that did
        // the verification is refused.
        HttpSession session = request.getSession(false);
        if (session == null || pkUser == null || !pkUser.equals(session.getAttribute(VERIFIED_USER_KEY)))
            return new Msg("error");
        // The marker is removed before saving, so it is used up even if the lookup or save below
        // throws.
        session.removeAttribute(VERIFIED_USER_KEY);
        // pkUser is numeric here because it equals the marker, which was stored from a Long.
        User user = userManager.get(Long.valueOf(pkUser));
        user.setPassword(passWord); // IUserManager.save encodes a changed password
        userManager.save(user);

        return new Msg("success");

    }

    /**
     * 验证输入的用户名手机号
     * @param request
     * @param username
     * @param phone
     * @param vcode
     * @return
     */
    @Override
    public Msg validateCode(HttpServletRequest request, String username, String phone, String vcode) {

        // The SMS code is checked before any user lookup.
        if (!mobileValidateService.validateCode(phone, vcode))
            return new Msg("overdueOrError");// 验证码已过期或者验证码错误

        final User rq = new User();
        rq.setCode(username);
        List<User> list = userManager.query(rq);
        if (list.isEmpty())
            return new Msg("notRegister");//用户名未注册
        // The bound phone must be non-blank and at least 11 characters long.
        if(StringUtils.isBlank(list.get(0).getPhone1()) || list.get(0).getPhone1().length()<11)
            return new Msg("notAssociatedMobilePhone");//该用户的手机号没有绑定
        if (!phone.equals(list.get(0).getPhone1()))
            return new Msg("notMatch");// 用户手机号与绑定的手机号不匹配

        User u = new User();
        u.setCode(username);
        list = userManager.query(u);
        // Stored as a string such as "42", the same form that updateUserPwd compares against.
        request.getSession().setAttribute(VERIFIED_USER_KEY, list.get(0).getPkUser() + "");
        // The user key is returned as the message text.
        return new Msg(list.get(0).getPkUser()+"");//验证成功，返回用户的id
    }

    /**
     * 发送短信验证
     * @param request
     */
    @Override
    public Msg sendValidateCode(HttpServletRequest request, HttpServletResponse response) throws Exception {
        final String username = request.getParameter("username");
        final String phone = request.getParameter("phone");

        final User rq = new User();
        rq.setCode(username);
        List<User> list = userManager.query(rq);
        if (list.isEmpty())
            return new Msg("notRegister");//用户名未注册
        // Same phone checks as validateCode, so a code is only sent to the phone bound to that
        // username.
        if(StringUtils.isBlank(list.get(0).getPhone1()) || list.get(0).getPhone1().length()<11)
            return new Msg("notAssociatedMobilePhone");//该用户的手机号没有绑定
        if (!phone.equals(list.get(0).getPhone1()))
            return new Msg("notMatch");// 用户手机号与绑定的手机号不匹配
        // The code is taken from the validation service, which validateCode later checks against.
        String vcode = mobileValidateService.getValidateCode(phone);
        String message = "验证码：" + vcode + "; 您正在申请找回密码,请在2分钟内进行验证。";
        mobileValidateService.sendOnce(phone, message);

        return new Msg("success");

    }

    /**
     * 点击邮箱后有用户跳转页面
     *
     * @return
     */
    @Override
    public ModelAndView validateFindPwdEmail(String pkUser, String token,HttpServletRequest req, HttpServletResponse res) {

        // 通过主键找到用户
        User un = new User();
        // Long.valueOf throws NumberFormatException for a non-numeric pkUser.
        un.setPkUser(Long.valueOf(pkUser));
        List<User> list = userManager.query(un);
        // Exactly one matching user is required.
        if (list.isEmpty()||list.size()>1)
            return new ModelAndView("redirect:/html/findpwd.html?message=inexistence");// 用户不存在

        User u = list.get(0);

        // On a failed token check the session is not marked, so updateUserPwd will refuse.
        if (!isRecoveryTokenValid(u, token))
            return new ModelAndView("redirect:/html/findpwd.html?pkUser=" +u.getPkUser()+"&message=overdue");// 过期
        // Set only after the token passes; this is what lets updateUserPwd proceed.
        req.getSession().setAttribute(VERIFIED_USER_KEY, u.getPkUser() + "");
        return new ModelAndView("redirect:/html/findpwd.html?pkUser=" +u.getPkUser()+ "&message=success");// 验证成功
    }

    /*
     *找回密码生成的验证码是否有效
     */
    private boolean isRecoveryTokenValid(User user, String cptoken) {
        return passwordTokenManager.isRecoveryTokenValid(user, cptoken);
    }


}
