/*
 * After each successful Spring Security authentication, checks the client IP against the user's
 * community allowed list. Token pre-authenticated calls are never checked. Nor are principals that
 * are not ElcmsUser, users without a community, communities whose list is blank, and users whose
 * checkLoginIp is not TRUE. Otherwise, an IP missing from the list raises an
 * AuthenticationException.
 */
package com.evvirio.elcms.system.service.impl;

import com.evvirio.elcms.core.security.filter.TokenBasedPreAuthFilter;
import com.evvirio.elcms.core.webapp.spring.SpringUtils;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.system.model.ElcmsUser;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.security.authentication.event.AuthenticationSuccessEvent;
import org.springframework.security.core.AuthenticationException;
import org.springframework.stereotype.Component;

public class LoginIpRestrain {

	private static final Logger log=LoggerFactory.getLogger(LoginIpRestrain.class);

	@Component
	static class impl implements ApplicationListener<AuthenticationSuccessEvent>{

		@Override
		public void onApplicationEvent(AuthenticationSuccessEvent event) {
			/**
			 * 预认证的接口调用，不校验IP
			 */
			if(TokenBasedPreAuthFilter.isPreAuthenticated()){
				return;
			}
			User user = (User) event.getAuthentication().getPrincipal();
			if(user instanceof ElcmsUser){
				ElcmsUser eUser=(ElcmsUser)user;
				if(null==eUser.getCommunity()){
					//未关联社区的账户不校验IP
					return;
				}
				String allowedIpStr=eUser.getCommunity().getPermissionIP();
				if(StringUtils.isBlank(allowedIpStr)){
					return;
				}
				String[] allowedIps = allowedIpStr.split(";");
				if(Boolean.TRUE.equals(eUser.getCheckLoginIp())){//不校验IP的账号直接放行
					String clientIp = SpringUtils.getClientIp();
					if(!ArrayUtils.contains(allowedIps, clientIp)){
						log.info("IP登陆限制，当前IP为：{}，允许登陆IP为：{}",clientIp,allowedIpStr);
						// The class is an anonymous subclass because Spring's
						// AuthenticationException is abstract.
						throw new AuthenticationException("登陆限制，当前用户只允许在社区内登陆使用系统") {
							private static final long serialVersionUID = 1L;
						};
					}
				}
			}
		}

	}
}
