package com.evvirio.elcms.core.webapp.spring;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Access to the request that Spring has bound to the current thread (RequestContextHolder; outside
 * the DispatcherServlet it needs RequestContextListener or RequestContextFilter in web.xml).
 */
public final class SpringUtils {

	private SpringUtils() {
	}

	/**
	 * Address of the client of the current request: the remote address of the connection, not an
	 * address a request header names, which the client may write itself (behind a proxy, the
	 * servlet container is set to take it from the proxy). Null when no request is bound to the
	 * thread.
	 */
	public static String getClientIp() {
		HttpServletRequest request = getRequest();
		if (null == request) {
			return null;
		}
		return request.getRemoteAddr();
	}

	private static HttpServletRequest getRequest() {
		RequestAttributes attrs = RequestContextHolder.getRequestAttributes();
		if (attrs instanceof ServletRequestAttributes) {
			return ((ServletRequestAttributes) attrs).getRequest();
		}
		return null;
	}
}
