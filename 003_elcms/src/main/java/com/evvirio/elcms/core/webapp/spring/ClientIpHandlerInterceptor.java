/*
 * Before each handled request, stores the client IP obtained from SpringUtils in AppContext and
 * logs it at debug level; returning true lets every request continue to its handler.
 */
package com.evvirio.elcms.core.webapp.spring;

import com.evvirio.elcms.core.AppContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 获取请求客户端的ip地址
 */
public class ClientIpHandlerInterceptor extends HandlerInterceptorAdapter {
	private static Log log = LogFactory.getLog(ClientIpHandlerInterceptor.class);
	
	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		AppContext.setClientIp(SpringUtils.getClientIp());
		log.debug("客户端ip地址：" + AppContext.getClientIp());
		return true;
	}
	
}
