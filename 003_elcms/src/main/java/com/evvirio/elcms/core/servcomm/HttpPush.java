/*
 * Posts form data to one or more servers, one configuration at a time, and gathers the replies.
 * The public execute walks the configs in order, reading URL, token and parameters from each and
 * passing them to the private execute. That method appends the token to the query string, sends a
 * UTF-8 form-encoded POST through a new HttpClient, and returns either the response body or the
 * status line. Results come back in the same order as the configs.
 */
package com.evvirio.elcms.core.servcomm;

import com.evvirio.elcms.core.exception.AppException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;

public class HttpPush {
	private IHttpPushConfig[] configs;

	public HttpPush(IHttpPushConfig ... configs) {
		this.configs = configs;
	}

	/**
	 * A null list leaves configs null; execute then fails on configs.length, and its catch turns
	 * that into an AppException.
	 */
	public HttpPush(List<IHttpPushConfig> configs) {
		if(configs != null)
		{
			this.configs = configs.toArray(new IHttpPushConfig[0]);
		}
	}

	public List<String> execute() {
		// A failure on any config ends the loop, drops the results already gathered and is
		// rethrown as AppException, so a caller gets either every reply or none.
		try {
			List<String> resultList = new ArrayList<String>();
			for (int i = 0; i < configs.length; i++) {
				String result = execute(configs[i].getServerUrl(), configs[i].getELToken(), configs[i].getParams());
				resultList.add(result);
			}
			return resultList;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}

	private String execute(String url, String token, List<IPushParams> listPushParam) {
		HttpClient httpclient = null;
		HttpResponse response = null;
		try {
			// 第一步：创建HttpClient对象
			httpclient = HttpClientBuilder.create().build();

			String finalUrl = url;
			if (StringUtils.isNotBlank(token)) {
				if (url.indexOf("?") > 0) {
					finalUrl = url + "&token=" + token;
				} else {
					finalUrl = url + "?token=" + token;
				}
			}

			// 第二步：创建httpPost对象
			HttpPost post = new HttpPost(finalUrl);

			// 设置参数
			List<NameValuePair> listNameValuePair = new ArrayList<NameValuePair>();
			if (listPushParam != null && listPushParam.size() > 0) {
				for (IPushParams pushParams : listPushParam) {

					listNameValuePair.add(new BasicNameValuePair(pushParams.getParamName(), pushParams.getParamValue()));
				}
			}

			// With no parameters the POST still goes out, with an empty form body.
			post.setEntity(new UrlEncodedFormEntity(listNameValuePair, Consts.UTF_8));

			// 第三步：执行请求，获取服务器发还的相应对象
			response = httpclient.execute(post);

			// 第四步：检查相应的状态是否正常：检查状态码的值是200表示正常
			if (response.getStatusLine().getStatusCode() == 200) {
				// 第五步：从相应对象当中取出数据，放到entity当中
				HttpEntity entity = response.getEntity();
				String result = IOUtils.toString(entity.getContent(), "UTF-8");
				return result;
			} else {

				// Any status other than 200, other 2xx codes included, is not treated as an error:
				// the status line text is returned in place of a body, so callers can only tell
				// the two apart by content.
				return response.getStatusLine().toString();
			}
		} catch (Exception e) {
			throw new AppException("exception occured while push data to SubServer! " + e.getMessage());
		} finally {
			// The response is closed before the client. Both close quietly, so a failure while
			// closing never replaces the returned result or the exception being thrown.
			HttpClientUtils.closeQuietly(response);
			HttpClientUtils.closeQuietly(httpclient);
		}
	}
}
