package com.evvirio.elcms.core.servcomm;

/**
 * One name/value pair of a push, as HttpPushParamUtil builds them from a model.
 */
public class DefaultPushParams implements IPushParams {
	private final String paramName;
	private final String paramValue;

	public DefaultPushParams(String paramName, String paramValue) {
		this.paramName = paramName;
		this.paramValue = paramValue;
	}

	@Override
	public String getParamName() {
		return paramName;
	}

	@Override
	public String getParamValue() {
		return paramValue;
	}

	@Override
	public String toString() {
		// Plain name=value with neither part URL-encoded. A null part shows as "null".
		return paramName + "=" + paramValue;
	}
}
