/*
 * Saves two housekeeping types, queries one by name, renames the other through a save that carries
 * its key and version, then deletes it.
 */
package com.evvirio.elcms.property;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Housekeeping types: saved, queried by name, renamed, deleted.
 */
public class HousekeepingTypeControllerTest extends PropertyTestBase {

	@Test
	public void typesAreSavedQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String cleaning = unique("保洁"), laundry = unique("洗衣");
		long pk = pk(post("/api/housekeepingtype/save").param("name", cleaning), admin, "$.pkHousekeepingType");
		pk(post("/api/housekeepingtype/save").param("name", laundry), admin, "$.pkHousekeepingType");

		// Querying by the unique laundry name returns only that type.
		mvc.perform(get("/api/housekeepingtype/query").session(admin).param("name", laundry))
				.andExpect(jsonPath("$[*].name", contains(laundry)));
		// Sending the key with version 0, the version of a row just saved, updates the row instead
		// of adding one.
		mvc.perform(post("/api/housekeepingtype/save").session(admin).param("pkHousekeepingType", String.valueOf(pk))
				.param("version", "0").param("name", cleaning + "深度"));
		// The new name finds the same key, so the save updated the row rather than creating one.
		mvc.perform(get("/api/housekeepingtype/query").session(admin).param("name", cleaning + "深度"))
				.andExpect(jsonPath("$[*].pkHousekeepingType", contains((int) pk)));

		// After deletion the new name matches nothing.
		mvc.perform(post("/api/housekeepingtype/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/housekeepingtype/query").session(admin).param("name", cleaning + "深度"))
				.andExpect(jsonPath("$.length()").value(0));
	}
}
