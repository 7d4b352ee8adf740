package com.evvirio.elcms.core.webapp.spring;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Access to the request that Spring has bound to the current thread (RequestContextHolder; outside
 * the DispatcherServlet it needs RequestContextListener or RequestContextFilter in web.xml).
 */
public final class SpringUtils {

	/** Headers that proxies put the client's address in, most trusted first. */
	private static final String[] IP_HEADERS = { "X-Forwarded-For", "X-Real-IP", "Proxy-Client-IP",
			"WL-Proxy-Client-IP", "HTTP_CLIENT_IP", "HTTP_X_FORWARDED_FOR" };

	private SpringUtils() {
	}

	/**
	 * Address of the client of the current request: the first address a proxy header names, else
	 * the remote address of the connection. Null when no request is bound to the thread.
	 */
	public static String getClientIp() {
		HttpServletRequest request = getRequest();
		if (null == request) {
			return null;
		}
		// Headers are tried in array order. The first one with a usable value decides, even when a
		// later header names another address.
		for (String header : IP_HEADERS) {
			String value = request.getHeader(header);
			// Some proxies write "unknown" when they do not know the address. Such a header is
			// skipped like a blank one.
			if (StringUtils.isNotBlank(value) && !"unknown".equalsIgnoreCase(value.trim())) {
				// X-Forwarded-For: client, proxy1, proxy2
				for (String ip : StringUtils.split(value, ',')) {
					if (StringUtils.isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip.trim())) {
						return ip.trim();
					}
				}
			}
		}
		// With no proxy header this is the direct peer, which may itself be a proxy.
		return request.getRemoteAddr();
	}

	private static HttpServletRequest getRequest() {
		RequestAttributes attrs = RequestContextHolder.getRequestAttributes();
		// Null outside a request thread, or when the bound attributes are not servlet ones.
		if (attrs instanceof ServletRequestAttributes) {
			return ((ServletRequestAttributes) attrs).getRequest();
		}
		return null;
	}
}
