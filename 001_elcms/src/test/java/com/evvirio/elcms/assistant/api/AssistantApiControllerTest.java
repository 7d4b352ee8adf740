/*
 * Tests the assistant-device endpoints without a session: a device message posted to /api/callApi,
 * and a device's newest stored position looked up by its IMEI. Before each test a root web
 * application context is registered if none is current. Positions are inserted directly over JDBC.
 */
package com.evvirio.elcms.assistant.api;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.sql.Timestamp;

import javax.servlet.ServletContext;

import org.junit.Before;
import org.junit.Test;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

import com.evvirio.elcms.test.WebTestBase;

/**
 * The assistant devices' API: a device message to /api/callApi, and a device's newest position.
 */
public class AssistantApiControllerTest extends WebTestBase {

	/** /api/callApi looks its handler up in the current root context, as a started war has it. */
	@Before
	public void registerRootContext() {
		// Once a root context has been registered it is current, so later tests skip this block.
		if (ContextLoader.getCurrentWebApplicationContext() == null) {
			ServletContext sc = wac.getServletContext();
			// The attribute is removed first because ContextLoader refuses to initialise while the
			// servlet context already holds a root context.
			sc.removeAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
			// The parent of the test's web context is registered as the root context.
			new ContextLoader((WebApplicationContext) wac.getParent()).initWebApplicationContext(sc);
		}
	}

	@Test
	public void messageWithoutAHandlerOfItsOwnIsAnsweredByTheDefault() throws Exception {
		// A message that no handler of its own claims is answered with 200 and an empty body.
		mvc.perform(post("/api/callApi").param("para", "IWAP01080524A2232.9806N11404.9355E000.1").param("imei",
				"356823030000001")).andExpect(status().isOk()).andExpect(content().string(""));
	}

	@Test
	public void locationIsTheDevicesNewestFix() throws Exception {
		String imei = unique("imei");
		String sql = "insert into dvc_assistant_location (imei, latitude, longitude, radius, time) values (?, ?, ?, ?, ?)";
		// Two positions for one IMEI that differ in time, coordinates and radius, so the
		// assertions show which one wins.
		jdbc.update(sql, imei, "31.2304", "121.4737", 50, Timestamp.valueOf("2024-05-06 07:08:09"));
		jdbc.update(sql, imei, "31.2400", "121.5000", 20, Timestamp.valueOf("2024-05-06 08:30:00"));

		// Only the later position is returned, its time as digits down to the minute with no
		// separators, and its radius as text.
		mvc.perform(get("/api/assistant/location/" + imei)).andExpect(status().isOk())
				.andExpect(jsonPath("$.latitude").value("31.2400")).andExpect(jsonPath("$.longitude").value("121.5000"))
				.andExpect(jsonPath("$.time").value("202405060830")).andExpect(jsonPath("$.radius").value("20"));
		// An unknown IMEI still gets an answer, with empty strings instead of missing fields.
		mvc.perform(get("/api/assistant/location/" + unique("none"))).andExpect(jsonPath("$.latitude").value(""))
				.andExpect(jsonPath("$.time").value(""));
	}
}
