/*
 * Tests the service indicator endpoints as an admin. Two named indicators are added and listed,
 * the first is renamed through a JSON body that carries its current version, and the second is
 * deleted.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

/**
 * Service indicators: added, listed, updated from JSON, deleted.
 */
public class ServiceIndicatorControllerTest extends CommunityTestBase {

	@Test
	public void indicatorsAreAddedListedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String a = unique("及时性"), b = unique("满意度");
		long pa = pk(post("/api/svcIndicator/add").param("name", a), admin, "$.pkServiceIndicator");
		long pb = pk(post("/api/svcIndicator/add").param("name", b), admin, "$.pkServiceIndicator");
		// The list checks use hasItem and not a size, because the query takes no filter.
		mvc.perform(get("/api/svcIndicator/query").session(admin)).andExpect(jsonPath("$[*].name", hasItem(a))).andExpect(jsonPath("$[*].name", hasItem(b)));
		String json = String.format("{\"pkServiceIndicator\":%d,\"version\":%s,\"name\":\"%s\"}", pa, version("cm_serviceindicator", "pkServiceIndicator", pa), a + "2");
		mvc.perform(post("/api/svcIndicator/update").session(admin).contentType(MediaType.APPLICATION_JSON).content(json.getBytes("UTF-8")))
				.andExpect(jsonPath("$.name").value(a + "2"));
		// The rename is confirmed both in the response and in cm_serviceindicator.
		assertEquals(a + "2", jdbc.queryForObject("select name from cm_serviceindicator where pkServiceIndicator = ?", String.class, pa));
		mvc.perform(post("/api/svcIndicator/" + pb + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The id is cast to int because jsonPath reads small JSON numbers back as Integer.
		mvc.perform(get("/api/svcIndicator/query").session(admin)).andExpect(jsonPath("$[*].pkServiceIndicator", not(hasItem((int) pb))));
	}
}
