/*
 * Chooses where the browser goes after a successful login: to a password-change page when the
 * submitted password is blank or fails the user manager's password policy, otherwise to the
 * application root. Before either redirect, onAuthenticationSuccess compares the request URL with
 * the Origin header and can return without sending any response.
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

public class PasswordStrategyCheckeAuthenticationSuccessHandler implements AuthenticationSuccessHandler {
	private static final Logger log = LoggerFactory.getLogger(
			PasswordStrategyCheckeAuthenticationSuccessHandler.class);
	
	@Autowired
	private IUserManager userManager;
	/**
	 * Path appended to the context path for the change-password redirect; it is set only through
	 * setChangePasswordPage and has no default here.
	 */
	private String changePasswordPage;
	
	/**
	 * Reads the raw password from the login form parameter j_password, so a request without that
	 * parameter counts as blank and leads to the change-password page.
	 */
	private boolean requireChangePassword(HttpServletRequest req) {
		String pwd = req.getParameter("j_password");
		
		return StringUtils.isBlank(pwd) || ! userManager.passwordPolicyValidate(pwd);
	}

	public String getChangePasswordPage() {
		return changePasswordPage;
	}

	public void setChangePasswordPage(String changePasswordPage) {
		this.changePasswordPage = changePasswordPage;
	}

	@Override
	public void onAuthenticationSuccess(HttpServletRequest req, HttpServletResponse res, Authentication authentication) throws IOException, ServletException {
		String origin = req.getHeader("origin");
		// A real-url header, when present, takes the place of the container's request URL in the
		// Origin comparison below.
		String url = req.getHeader("real-url") ==null?req.getRequestURL().toString():req.getHeader("real-url");
		
		log.info("url:       "+url);
		log.info("origin:          "+origin);
		
		// When the URL does not start with the Origin header, no redirect is sent at all. A
		// request without an Origin header skips this check.
		if(origin != null && !url.startsWith(origin)) {
		return;
		}
		if (requireChangePassword(req)) {
            log.debug("用户 {} 的密码不满足密码策略，跳转到修改密码页面：{}",
                    authentication.getName(), req.getContextPath() + changePasswordPage);
			// With context path /elcms and page /user/changePwd, the redirect target is
			// /elcms/user/changePwd.
			res.sendRedirect(req.getContextPath() + changePasswordPage);
		} else {
			res.sendRedirect(req.getContextPath());
		}
	}
}
