/*
 * Lists the model enums in full and one by name, fetches a local address through the cross-origin
 * proxy, and lists i18n messages inserted directly into their table.
 */
package com.evvirio.elcms.core;

import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;
import com.sun.net.httpserver.HttpServer;

/**
 * Enums of the models (all, and one by name), the cross-origin proxy, and i18n messages.
 */
public class CommonControllerTest extends WebTestBase {

	@Test
	public void enumsAreListedWithTheirDisplay() throws Exception {
		MockHttpSession admin = admin();
		// In the full list the nested enum's type uses a dot before Status, while the single-enum
		// URL below uses the binary name with $.
		mvc.perform(get("/api/enums").session(admin))
				.andExpect(jsonPath("$[*].type", hasItem("com.evvirio.elcms.support.model.Feedback.Status")));
		// The first two entries are checked by key, and the first also by its display value.
		mvc.perform(get("/api/enum/com.evvirio.elcms.support.model.Feedback$Status").session(admin))
				.andExpect(jsonPath("$[0].key").value("Commited")).andExpect(jsonPath("$[0].value").value("已提交"))
				.andExpect(jsonPath("$[1].key").value("Dealt"));
	}

	@Test
	public void crossOriginFetchesTheAddress() throws Exception {
		// Binds loopback on port 0, so the system picks a free port that is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/hello", exchange -> {
			// Echoes the raw query string, so the response shows exactly which query reached the
			// server.
			byte[] body = ("hello " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
			// The body is known in full, so its exact length is sent as the content length.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/hello?a=1";
			// The proxy passes the body back unchanged: "hello " plus the query "a=1".
			mvc.perform(get("/api/crossOrigin").session(admin()).param("url", url)).andExpect(content().string("hello a=1"));
		} finally {
			// Stops at once, with no delay, whether or not the request succeeded.
			server.stop(0);
		}
	}

	@Test
	public void i18nMessagesAreListed() throws Exception {
		String code = unique("msg.");
		// Two codes are inserted, and one row is checked by code and the other by display. The
		// request carries no session.
		jdbc.update("insert into i18n_message (code, display) values (?, ?), (?, ?)", code, "你好", code + ".2", "再见");
		mvc.perform(get("/api/i18n")).andExpect(jsonPath("$[*].code", hasItem(code)))
				.andExpect(jsonPath("$[*].display", hasItem("再见")));
	}
}
