/*
 * One form field of a push request; HttpPush turns each into a URL-encoded name/value pair.
 */
package com.evvirio.elcms.core.servcomm;

public interface IPushParams {
	String getParamName();
	String getParamValue();
}
