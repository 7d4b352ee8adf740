/*
 * Tests the service endpoints as an admin. Service types are inserted with JdbcTemplate and only
 * read over HTTP here. Two services are added under the first type, then the full list, the list
 * by type code and the search are checked. One service is moved into the second type through a
 * JSON update and the other is deleted, so the first type ends empty.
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
 * Services: added under a type (types inserted, they have no mapping of their own to create them),
 * listed, listed by type code, searched, updated from JSON into another type, deleted.
 */
public class ServiceControllerTest extends CommunityTestBase {

	@Test
	public void servicesAreAddedListedByTypeUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("sv");
		// Both types go in with a single multi-row insert at version 0, and their keys are read
		// back by code.
		jdbc.update("insert into cm_servicetype (code, name, version) values (?, ?, 0), (?, ?, 0)", tag + "C", tag + "保洁", tag + "R", tag + "维修");
		long clean = jdbc.queryForObject("select pkServiceType from cm_servicetype where code = ?", Long.class, tag + "C");
		long repair = jdbc.queryForObject("select pkServiceType from cm_servicetype where code = ?", Long.class, tag + "R");
		long s1 = pk(ref(post("/api/service/add").param("name", tag + "擦窗").param("duration", "60"), "type", "cm_servicetype", "pkServiceType", clean), admin, "$.pkService");
		long s2 = pk(ref(post("/api/service/add").param("name", tag + "拖地").param("duration", "30"), "type", "cm_servicetype", "pkServiceType", clean), admin, "$.pkService");

		mvc.perform(get("/api/servicetype/query").session(admin)).andExpect(jsonPath("$[*].code", hasItem(tag + "R")));
		mvc.perform(get("/api/service/query").session(admin).param("fetchProperties", "pkService,name"))
				.andExpect(jsonPath("$[*].name", hasItem(tag + "擦窗")));
		// The type parameter takes the code, not the key. Both services are under the first type,
		// hence two.
		mvc.perform(get("/api/service/query/type").session(admin).param("type", tag + "C").param("fetchProperties", "pkService,name"))
				.andExpect(jsonPath("$", hasSize(2)));
		mvc.perform(get("/api/service/search").session(admin).param("s", tag + "拖地").param("fetchProperties", "pkService"))
				.andExpect(jsonPath("$[*].pkService", hasItem((int) s2)));

		// The JSON body holds the key, the current version, the new name and the duration. The
		// target type travels separately, as the pkType parameter.
		String json = String.format("{\"pkService\":%d,\"version\":%s,\"name\":\"%s换灯泡\",\"duration\":20}", s1, version("cm_service", "pkService", s1), tag);
		mvc.perform(post("/api/service/update").session(admin).param("pkType", String.valueOf(repair)).contentType(MediaType.APPLICATION_JSON)
				.content(json.getBytes("UTF-8")));
		// The move is checked in cm_service's type column, then through the listing by the second
		// type's code, which must hold only the renamed service.
		assertEquals(Long.valueOf(repair), jdbc.queryForObject("select pkServiceType from cm_service where pkService = ?", Long.class, s1));
		mvc.perform(get("/api/service/query/type").session(admin).param("type", tag + "R").param("fetchProperties", "pkService,name"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].name").value(tag + "换灯泡"));

		mvc.perform(post("/api/service/" + s2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// s1 has moved away and s2 is deleted, so the first type has no services left.
		mvc.perform(get("/api/service/query/type").session(admin).param("type", tag + "C")).andExpect(jsonPath("$", hasSize(0)));
	}
}
