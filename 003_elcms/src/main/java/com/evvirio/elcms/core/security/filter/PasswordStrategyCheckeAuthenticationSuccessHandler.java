/*
 * After a successful login, reads the submitted j_password parameter again and redirects the
 * browser. A blank password, or one rejected by IUserManager.passwordPolicyValidate, sends the
 * user to changePasswordPage under the context path; anything else goes to the context root. The
 * page path is set through its setter and joined to the context path by plain concatenation, so
 * context "/app" and page "/pwd" give "/app/pwd".
 */
package com.evvirio.elcms.core.security.filter;

import com.evvirio.elcms.privilege.service.IUserManager;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;

/**
 * 检查密码是否满足密码策略<br>
 * 不满足的话，跳转到修改密码页
 *
 */
public class PasswordStrategyCheckeAuthenticationSuccessHandler implements AuthenticationSuccessHandler {
	private static final Logger log = LoggerFactory.getLogger(PasswordStrategyCheckeAuthenticationSuccessHandler.class);
	
	@Autowired
	private IUserManager userManager;
	private String changePasswordPage;
	
	/**
	 * Any request without a j_password parameter counts as needing a change, so such logins also
	 * land on the change page.
	 */
	private boolean requireChangePassword(HttpServletRequest req) {
		String pwd = req.getParameter("j_password");
		// Only a mask is logged, never the password text.
		log.debug("j_password = {}", StringUtils.isBlank(pwd) ? "" : "******");
		
		// The policy check runs only for non-blank passwords because of the short-circuit.
		return StringUtils.isBlank(pwd) || !userManager.passwordPolicyValidate(pwd);
	}
	
	public String getChangePasswordPage() {
		return changePasswordPage;
	}

	public void setChangePasswordPage(String changePasswordPage) {
		this.changePasswordPage = changePasswordPage;
	}

	@Override
	public void onAuthenticationSuccess(HttpServletRequest req, HttpServletResponse res,
			Authentication authentication) throws IOException, ServletException {
		if(requireChangePassword(req)) {
			log.debug("用户 {} 的密码不满足密码策略，跳转到修改密码页面：{}", authentication.getName() ,req.getContextPath() + changePasswordPage);
			res.sendRedirect(req.getContextPath() + changePasswordPage);
			
		} else {
			res.sendRedirect(req.getContextPath());
		}
	}

}
