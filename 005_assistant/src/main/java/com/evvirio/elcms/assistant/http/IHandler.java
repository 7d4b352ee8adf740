/*
 * Callback for serving an HTTP exchange, given its request parameters as a name-to-value map.
 */
package com.evvirio.elcms.assistant.http;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public interface IHandler {
	public void handle(HttpExchange t,Map<String,String> requestParams)
			throws IOException;
}
