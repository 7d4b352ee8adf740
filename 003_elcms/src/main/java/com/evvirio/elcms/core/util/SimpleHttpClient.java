package com.evvirio.elcms.core.util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Plain blocking HTTP client over Apache HttpClient 4.5: GET a URL, or POST a UTF-8 form, and
 * get the response body as text. A failed call (no connection, time-out, a status other than
 * 2xx) is logged and answered with null.
 */
public final class SimpleHttpClient {
	/**
	 * Time-outs are in milliseconds. The connect time-out also bounds the wait for a free
	 * connection from the pool.
	 */
	private static final Log log = LogFactory.getLog(SimpleHttpClient.class);

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int SOCKET_TIMEOUT = 30000;

	/** Thread-safe, pooled; shared by every call. */
	private static final CloseableHttpClient client = HttpClients.custom()
			.setDefaultRequestConfig(RequestConfig.custom()
					.setConnectTimeout(CONNECT_TIMEOUT)
					.setConnectionRequestTimeout(CONNECT_TIMEOUT)
					.setSocketTimeout(SOCKET_TIMEOUT)
					.build())
			.setMaxConnTotal(50)
			.setMaxConnPerRoute(20)
			.useSystemProperties()
			.build();

	private SimpleHttpClient() {
	}

	/**
	 * GETs the URL.
	 *
	 * @return the response body (decoded by the charset the response names, else UTF-8), or null
	 *         when the call failed
	 */
	public static String doGet(String url) {
		HttpGet get;
		try {
			// HttpGet rejects a URL that is not a valid URI with IllegalArgumentException. That
			// case is answered with null, like any other failed call.
			get = new HttpGet(url);
		} catch (IllegalArgumentException e) {
			log.warn("错误的地址：" + url, e);
			return null;
		}
		return execute(get);
	}

	/**
	 * POSTs the parameters as an application/x-www-form-urlencoded UTF-8 body.
	 *
	 * @return the response body, or null when the call failed
	 */
	public static String doPost(String url, List<NameValuePair> params) {
		HttpPost post;
		try {
			post = new HttpPost(url);
		} catch (IllegalArgumentException e) {
			log.warn("错误的地址：" + url, e);
			return null;
		}
		// A null parameter list posts an empty form instead of failing.
		List<NameValuePair> form = null == params ? Collections.<NameValuePair> emptyList() : params;
		post.setEntity(new UrlEncodedFormEntity(form, Consts.UTF_8));
		return execute(post);
	}

	private static String execute(HttpRequestBase request) {
		try (CloseableHttpResponse response = client.execute(request)) {
			int status = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			// The body is read before the status check so that a failed call can log what the
			// server sent. Reading it also consumes the entity.
			String body = null == entity ? null : EntityUtils.toString(entity, Charset.forName("UTF-8"));
			if (status < 200 || status >= 300) {
				log.warn(request.getMethod() + " " + request.getURI() + " 返回 " + response.getStatusLine()
						+ (null == body ? "" : "：" + body));
				return null;
			}
			return body;
		} catch (IOException | RuntimeException e) {
			log.warn(request.getMethod() + " " + request.getURI() + " 请求失败：" + e.getMessage(), e);
			return null;
		} finally {
			// Returns the connection to the pool on every path, including when an exception left
			// the body unread.
			request.releaseConnection();
		}
	}
}
