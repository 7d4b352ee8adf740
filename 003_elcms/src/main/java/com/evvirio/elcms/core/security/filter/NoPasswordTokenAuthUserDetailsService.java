/*
 * Turns a pre-authenticated token into a user, but only when the token's credentials equal the
 * inner no-password placeholder recognised by EvvirioTokenUtils.isInnerPwd; in that case the
 * principal is looked up through the injected UserDetailsService. Every other outcome ends in
 * UsernameNotFoundException, so setUserDetailsService must be called before any lookup.
 */
package com.evvirio.elcms.core.security.filter;

import com.evvirio.elcms.core.security.web.EvvirioTokenUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.userdetails.AuthenticationUserDetailsService;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;

/**
 * 解析免密码凭证的类<br>
 *
 */
public class NoPasswordTokenAuthUserDetailsService implements AuthenticationUserDetailsService<PreAuthenticatedAuthenticationToken> {
	private static final Logger log = LoggerFactory.getLogger(NoPasswordTokenAuthUserDetailsService.class);
	
	private UserDetailsService userDetailsService;
	
	@Override
	public UserDetails loadUserDetails(PreAuthenticatedAuthenticationToken token) throws UsernameNotFoundException {
		log.debug("principal = {}", token.getPrincipal());
		
		// Credentials are cast to String because TokenBasedPreAuthFilter supplies the decoded
		// password field as credentials; an ordinary password never passes this check.
		if(EvvirioTokenUtils.isInnerPwd((String) token.getCredentials())) {
			log.debug("通过临时token认证：usercode = {}", token.getPrincipal());
			UserDetails user = userDetailsService.loadUserByUsername((String) token.getPrincipal());
			if(null != user) {
				return user;
			}
		}
		
		// Reached both when the credentials are not the placeholder and when the delegate returned
		// null.
		throw new UsernameNotFoundException("临时token认证没有找到对应的用户：" + token.getPrincipal());
	}

	public void setUserDetailsService(UserDetailsService userDetailsService) {
		this.userDetailsService = userDetailsService;
	}
	
	
}
