/*
 * Supplies HttpPush with one target: the URL to post to, a token appended to the query when not
 * blank, and the form fields to send.
 */
package com.evvirio.elcms.core.servcomm;

import java.util.List;

public interface IHttpPushConfig {
	List<IPushParams> getParams();
	String getServerUrl();
	String getELToken();
}
