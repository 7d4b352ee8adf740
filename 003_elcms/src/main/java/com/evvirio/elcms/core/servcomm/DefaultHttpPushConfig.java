/*
 * Holds one push target for HttpPush: a server URL, a token and an ordered list of form
 * parameters, all set by the caller before the config is passed to HttpPush.
 */
package com.evvirio.elcms.core.servcomm;

import java.util.ArrayList;
import java.util.List;

public class DefaultHttpPushConfig implements IHttpPushConfig{
	private String serverUrl;
	private String elToken;
	private List<IPushParams> params = new ArrayList<IPushParams>();
	
	@Override
	public List<IPushParams> getParams() {
		return params;
	}
	/**
	 * Appends the pair as an anonymous IPushParams; repeated names are kept in call order, and
	 * getParams returns this same list.
	 */
	public void addParam(final String name, final String value) {		
		params.add(new IPushParams(){

			@Override
			public String getParamValue() {
				return value;
			}

			@Override
			public String getParamName() {
				return name;
			}});
	}

	@Override
	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	@Override
	public String getELToken() {
		return elToken;
	}

	public void setELToken(String elToken) {
		this.elToken = elToken;
	}

}
