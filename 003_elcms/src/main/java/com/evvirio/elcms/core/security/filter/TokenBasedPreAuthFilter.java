/*
 * Supplies principal and credentials to Spring's pre-authentication flow from a "token" request
 * parameter, and both methods decode that same parameter on their own through
 * EvvirioTokenUtils.decodeToken. A token whose password is the inner placeholder is checked for
 * expiry before its user code is returned; other tokens skip that check. A thread-local flag marks
 * requests that came through token pre-authentication, and the nested listener clears it when
 * Spring reports the request as handled, so a pooled thread does not carry the flag into its next
 * request.
 */
package com.evvirio.elcms.core.security.filter;

import com.evvirio.elcms.core.security.web.EvvirioToken;
import com.evvirio.elcms.core.security.web.EvvirioTokenUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.security.authentication.CredentialsExpiredException;
import org.springframework.security.web.authentication.preauth.AbstractPreAuthenticatedProcessingFilter;
import org.springframework.stereotype.Component;
import org.springframework.web.context.support.RequestHandledEvent;

/**
 * 基于{@link EvvirioToken Token}的免密码登录
 *
 */
public class TokenBasedPreAuthFilter extends AbstractPreAuthenticatedProcessingFilter {
	private static final Logger log = LoggerFactory.getLogger(TokenBasedPreAuthFilter.class);
	
	/**
	 * Per-thread flag; an unset value reads as false in isPreAuthenticated.
	 */
	private static ThreadLocal<Boolean> preAuthenticated = new ThreadLocal<Boolean>();
	
	public static boolean isPreAuthenticated() {
		return Boolean.TRUE.equals(preAuthenticated.get());
	}
	
	@Override
	protected Object getPreAuthenticatedPrincipal(HttpServletRequest req) {		
		String token = req.getParameter("token");
		if(StringUtils.isNotBlank(token)) {
			// token=usercode:time:password:scope
			EvvirioToken eltoken = EvvirioTokenUtils.decodeToken(token);
			
			// 是临时token的情况下，验证合法性
			if(EvvirioTokenUtils.isInnerPwd(eltoken.getPassword())) {
				log.debug("准备认证临时token：usercode = {}", eltoken.getUserCode());
				// An expired temporary token is rejected with an exception instead of returning
				// null, so the request does not fall through as unauthenticated.
				if(!eltoken.validate()) {
					log.debug("临时token已经过期：usercode = {}", eltoken.getUserCode());
					throw new CredentialsExpiredException("临时token已经过期：usercode = " + eltoken.getUserCode());
				}
			}
			// Set for every decodable token, not only temporary ones.
			preAuthenticated.set(true);
			return eltoken.getUserCode();
		}
		// Null tells the base filter there is no pre-authenticated principal, so the request
		// proceeds without token login.
		return null;
	}

	@Override
	protected Object getPreAuthenticatedCredentials(HttpServletRequest req) {
		String token = req.getParameter("token");
		if(StringUtils.isNotBlank(token)) {
			// token=usercode:time:password:scope
			EvvirioToken eltoken = EvvirioTokenUtils.decodeToken(token);
			// The raw password field becomes the credentials that
			// NoPasswordTokenAuthUserDetailsService compares with the placeholder.
			return eltoken.getPassword();
		}
		return null;
	}
	
	@Component
	static class impl implements ApplicationListener<RequestHandledEvent> {
		@Override
		public void onApplicationEvent(RequestHandledEvent event) {
			// Removing the value, rather than setting false, also drops the thread's map entry.
			preAuthenticated.remove();
		}
	}

}
