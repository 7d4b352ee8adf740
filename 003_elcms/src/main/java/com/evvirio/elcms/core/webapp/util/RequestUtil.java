package com.evvirio.elcms.core.webapp.util;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

import com.evvirio.elcms.core.servcomm.HttpPushParamUtil;

/**
 * Helpers over the current HTTP request.
 */
public final class RequestUtil {

	private RequestUtil() {
	}

	/**
	 * Address of the application, with no trailing slash, e.g. "http://localhost:8080/elcms":
	 * the setting app.url (a JVM system property of that name overrides app.properties), else as
	 * the client reached it (the port is left out when it is the scheme's default), which the
	 * request's Host header decides. Links in mails are built on it, e.g. getAppURL(request) +
	 * "/updatePassword?...".
	 */
	public static String getAppURL(HttpServletRequest request) {
		if (null == request) {
			return "";
		}
		String appUrl = System.getProperty("app.url", HttpPushParamUtil.getPropertiesValue("app.url"));
		if (StringUtils.isNotBlank(appUrl)) {
			return StringUtils.removeEnd(appUrl.trim(), "/");
		}
		StringBuilder url = new StringBuilder();
		String scheme = request.getScheme();
		int port = request.getServerPort();
		url.append(scheme).append("://").append(request.getServerName());
		boolean defaultPort = port <= 0 || ("http".equalsIgnoreCase(scheme) && port == 80)
				|| ("https".equalsIgnoreCase(scheme) && port == 443);
		if (!defaultPort) {
			url.append(':').append(port);
		}
		String contextPath = request.getContextPath();
		if (StringUtils.isNotEmpty(contextPath) && !"/".equals(contextPath)) {
			url.append(contextPath);
		}
		return url.toString();
	}
}
