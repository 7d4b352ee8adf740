/*
 * Records logins and logouts as SessionLog rows through two nested Spring event listeners. On
 * authentication success a row holding the user, the event timestamp and the client IP is saved,
 * and its key is put into the HTTP session under SESSION_LOG_ID. When a session that holds
 * security contexts is destroyed, that key is read back, the row is loaded, and its logout time is
 * set. The session attribute is the only link between the two listeners, so a login handled
 * outside a web request leaves no key for the logout side.
 */
package com.evvirio.elcms.core.security.web;

import com.evvirio.elcms.core.model.SessionLog;
import com.evvirio.elcms.core.service.IGenericModelService;
import com.evvirio.elcms.core.webapp.spring.SpringUtils;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.security.authentication.event.AuthenticationSuccessEvent;
import org.springframework.security.web.session.HttpSessionDestroyedEvent;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * Session事件记录，记录到数据库
 *
 */
public class AuthenticationListener {
	private static final Logger log = LoggerFactory.getLogger(AuthenticationListener.class);
	/**
	 * Session attribute name written at login and read at session destruction.
	 */
	private static final String SESSION_LOG_ID="SESSION_LOG_ID";
	
	@Component
	static class AuthenticationSuccessListener implements ApplicationListener<AuthenticationSuccessEvent> {
		@Autowired
		private IGenericModelService ms;
		
		@Override
		public void onApplicationEvent(AuthenticationSuccessEvent event) {
			log.info("{} 登陆成功", event.getAuthentication().getName());
			
			SessionLog sl = new SessionLog();
			// The principal must be a User instance here, otherwise the cast throws.
			sl.setUser((User)event.getAuthentication().getPrincipal());
			sl.setLoginTime(new Date(event.getTimestamp()));
			sl.setClientIp(SpringUtils.getClientIp());
			// The object returned by save is kept so the key read below is the persisted one.
			sl = ms.save(sl);
			
			// Without a bound request there is no session to write to, so storing the key is
			// skipped.
			if(RequestContextHolder.getRequestAttributes() != null)
				RequestContextHolder.getRequestAttributes().setAttribute(SESSION_LOG_ID, sl.getPkSessionLog(), RequestAttributes.SCOPE_SESSION);
		}
		
	}
	
	@Component
	static class HttpSessionDestroyedListener implements ApplicationListener<HttpSessionDestroyedEvent> {
		@Autowired
		private IGenericModelService ms;
		
		@Override
		public void onApplicationEvent(HttpSessionDestroyedEvent event) {
			// Sessions that never held a security context, such as anonymous ones, produce no
			// logout record.
			if(!event.getSecurityContexts().isEmpty()) {
				Long pkLog = (Long) event.getSession().getAttribute(SESSION_LOG_ID);
				// Only the first security context's name is logged.
				log.info("{} 注销, pkSessionLog = {}", event.getSecurityContexts().get(0).getAuthentication().getName(), pkLog);
				
				SessionLog sl = ms.getById(pkLog, SessionLog.class);
				// Logout time is when the session is destroyed, for example on timeout, not when
				// the user left.
				sl.setLogoutTime(new Date());
				ms.save(sl);
				
			}
			
		}
		
	}

}
