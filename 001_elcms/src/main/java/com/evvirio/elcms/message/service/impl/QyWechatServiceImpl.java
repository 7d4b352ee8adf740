/*
 * Sends a text message to one user by posting it as a form field named "message" to a URL built
 * from configured parts and that user's code. A configuration switch can turn sending off, and
 * then every call reports success without making a request.
 */
package com.evvirio.elcms.message.service.impl;

import com.evvirio.elcms.core.util.SimpleHttpClient;
import com.evvirio.elcms.message.service.IQyWechatService;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IUserManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class QyWechatServiceImpl  implements IQyWechatService {
	private static final Logger log = LoggerFactory
			.getLogger(QyWechatServiceImpl.class);

	@Value("${wechat.qy.organization.code}")
	private String organizationCode;

	@Value("${wechat.qy.agentid}")
	private String agentid;

	@Value("${wechat.qy.server.url}")
	private String wechatUrl;

	@Value("${wechat.qy.server.valid}")
	private String isValid;

	@Autowired
	IUserManager userManager;

	@Override
	public boolean sendTextMessage(String textContent, Long toUserCode) {
	
		String iWechatUrl;
		// Any value other than exactly "YES" disables sending and still returns true, so callers
		// see no failure while messaging is switched off.
		if (!"YES".equals(isValid)) {
			return true;
		}
		User toUser = userManager.get(toUserCode);
		
		// URL = server url + organization code + "/" + user code + "/" + agent id; e.g. base "B/",
		// org "A", user "u1", agent "7" gives "B/A/u1/7".
		iWechatUrl = wechatUrl + organizationCode + "/" + toUser.getCode() + "/"
				+ agentid;

		String ret = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("message", textContent));
	
			ret = SimpleHttpClient.doPost(iWechatUrl, nvps);
			
			// Substring test: a response containing "ok" anywhere counts as success; null or any
			// other response is logged with recipient and content, and the call returns false.
			if (ret!=null && ret.indexOf("ok")>=0) {
				return true;
			}else{
				log.error("qy wechat send to [" + toUser.getCode() + "/" + toUser.getName() + "] error,message content ["
						+ textContent + "], return [" + ret + "]");
				return false;
			}
	}

}
