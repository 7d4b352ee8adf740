/*
 * Serves the password reset flow: one endpoint emails a recovery link, and a GET/POST pair shows
 * and submits the new-password form. A password can be changed either with a recovery token from
 * that link or, for the logged-in user only, with the current password. Results go to the user as
 * error or success text stored in session lists by saveMessageByKey, and most paths end with a
 * redirect to the site root. IUserManager does the token checks and the password updates.
 */
package com.evvirio.elcms.privilege.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.util.RequestUtil;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IUserManager;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * <p>Title: Controller </p>
 * <p>Description:密码重置 </p>
 */
@Controller
public class UpdatePasswordController extends BaseFormController {

	private static final transient Log log = LogFactory.getLog(UpdatePasswordController.class);
		
	/**
	 * Session attribute key under which success texts are collected.
	 */
	public static final String MESSAGES_KEY = "successMessages";
    /**
     * Session attribute key under which error texts are collected.
     */
    public static final String ERRORS_MESSAGES_KEY = "errors";
    /**
     * Appended to the application URL and handed to the user manager; the {username} and {cptoken}
     * placeholders are not filled in this class.
     */
    public static final String RECOVERY_PASSWORD_TEMPLATE = "/updatePassword?username={username}&cptoken={cptoken}";
    
	@Autowired
	private IUserManager userManager;
	
	@RequestMapping(value = "/requestRecoveryToken*", method = RequestMethod.GET)
	@ResponseBody

	public Msg sendPasswordRecoveryEmail(
			@RequestParam(value = "usercode", required = true) String usercode,
			HttpServletRequest request,HttpServletResponse response) {
		// The exception is caught empty, so an unknown usercode gets the same success reply as a
		// known one.
		log.debug("Sending recovery token to user " + usercode);
		try {
			this.userManager.sendPasswordRecoveryEmail(usercode, RequestUtil
					.getAppURL(request)
					+ RECOVERY_PASSWORD_TEMPLATE);

		} catch (UsernameNotFoundException e) {
		}
		// Sets UTF-8 before the Msg is written so the Chinese reply text is encoded correctly.
		response.setCharacterEncoding("utf-8");
		return new Msg("重置密码邮件发送成功");
	}
	
	@RequestMapping(value = "/updatePassword*", method = RequestMethod.GET)
	public ModelAndView showForm(
			@RequestParam(value = "username", required = false) String username,
			@RequestParam(value = "cptoken", required = false) String cptoken,
			HttpServletRequest request) {
		// With no username parameter, the form is for the logged-in user, taken from the request's
		// remote user.
		if(StringUtils.isBlank(username)){
			username =  request.getRemoteUser();
		}
		// The token is checked only when one is given; a plain form opened without a token is
		// never rejected here.
		if (StringUtils.isNotBlank(cptoken)
				&& !userManager.isRecoveryTokenValid(username, cptoken)) {
			// Invalid or expired link: the error is queued in the session and the browser is sent
			// to the root, not to the form.
			saveError(request, "链接无效或已过期");
			return new ModelAndView("redirect:/");
		}
		return new ModelAndView("updatePasswordForm")
				.addObject("username", username)
				.addObject("cptoken", cptoken);
	}

	@RequestMapping(value = "/updatePassword*", method = RequestMethod.POST)
	public ModelAndView onSubmit(@RequestParam(value = "username", required = true) String username,
			@RequestParam(value = "cptoken", required = false) String cptoken,
			@RequestParam(value = "currentPassword", required = false)String currentPassword,
			@RequestParam(value = "password", required = true) String password,
			HttpServletRequest request) throws Exception {
		log.debug("PasswordRecoveryController onSubmit for username: "
				+ username);
		// The password is required, but an empty value can still arrive; the form is shown again
		// with the token dropped, so a token user loses it.
		if (StringUtils.isEmpty(password)) {
			saveError(request, "新密码");
			return showForm(username, null, request);
		} else {
			User user = null;
			// The token decides the path: with a token no current password is sent, and without
			// one no token is sent to updatePassword.
			boolean usingToken = StringUtils.isNotBlank(cptoken);
			if (usingToken) {
				log.debug("Updating Password for username " + username
						+ ", using reset cptoken");
				user = userManager.updatePassword(username, null, cptoken,
						password, RequestUtil.getAppURL(request));
			} else {
				log.debug("Updating Password for username " + username
						+ ", using current password");
				// Without a token, only the logged-in user may change their own password; a
				// request for another username is refused with AccessDeniedException.
				if(!username.equals(request.getRemoteUser())){
					 throw new AccessDeniedException(
					 "You do not have permission to modify other users password.");
				}
				user = userManager.updatePassword(username,currentPassword,
						null, password,RequestUtil.getAppURL(request));
			}
			// A null user from updatePassword means failure, and the reason depends on the path
			// taken.
			if (user != null) {
				saveMessage(request, "密码更新成功");
			} else {
				// Wrong current password: the form is shown again so the user can retry, instead
				// of redirecting.
				if (!usingToken) {
					// password not correct
					saveError(request, "旧密码不匹配");
					return showForm(username, null, request);
				} else {
					saveError(request, "链接无效或已过期");
				}
			}
			return new ModelAndView("redirect:/");
		}
	}

	public void saveMessage(HttpServletRequest request, String msg) {
         saveMessageByKey(request, msg, MESSAGES_KEY);
    }

    private void saveError(HttpServletRequest request, String error) {
        saveMessageByKey(request, error, ERRORS_MESSAGES_KEY);
    }
    
    
    /**
     * Appends to the list stored under key, creating it on first use. setAttribute is always
     * called so that a newly created list ends up in the session. Texts pile up there across calls
     * within a session.
     */
    @SuppressWarnings("unchecked")
    public void saveMessageByKey(HttpServletRequest request, String msg, String key) {
    	List<String> messages = (List) request.getSession().getAttribute(key);
        if (messages == null) {
        	messages = new ArrayList<String>();
        }
        messages.add(msg);
        request.getSession().setAttribute(key, messages);
    }

}
