/*
 * Before each handler runs, parses the request's fetchProperties parameter into
 * FetchPropertiesHolder. After completion it clears both of that holder's thread-local maps so
 * nothing carries over to the next request on the same thread.
 */
package com.evvirio.elcms.core.webapp.spring;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 节点获取的参数
 */
public class FetchPropertiesHandlerInterceptor extends HandlerInterceptorAdapter {

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		FetchPropertiesHolder.setFetchProperties(request.getParameter("fetchProperties"));
		return true;
	}
	
	
	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
		FetchPropertiesHolder.clean();
	}
}
