/*
 * Saves two housekeepers, finds them by query and by search, renames one through a save with its
 * key and version 0, then deletes it. Unique names keep the results free of rows left by other
 * tests.
 */
package com.evvirio.elcms.property;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Housekeepers: saved, queried, searched, renamed, deleted.
 */
public class HousekeepingerControllerTest extends PropertyTestBase {

	@Test
	public void housekeepersAreSavedSearchedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String first = unique("赵阿姨"), second = unique("钱阿姨");
		long pk = pk(post("/api/housekeepinger/save").param("name", first), admin, "$.pkHousekeepinger");
		pk(post("/api/housekeepinger/save").param("name", second), admin, "$.pkHousekeepinger");

		// The query by exact name must return just this key.
		mvc.perform(get("/api/housekeepinger/query").session(admin).param("name", first))
				.andExpect(jsonPath("$[*].pkHousekeepinger", contains((int) pk)));
		// The search uses s, and hasItem allows other matches.
		mvc.perform(get("/api/housekeepinger/search").session(admin).param("s", second))
				.andExpect(jsonPath("$[*].name", hasItem(second)));

		// Version 0 matches the freshly saved row, so this save renames it in place.
		mvc.perform(post("/api/housekeepinger/save").session(admin).param("pkHousekeepinger", String.valueOf(pk))
				.param("version", "0").param("name", first + "改"));
		mvc.perform(get("/api/housekeepinger/query").session(admin).param("name", first + "改"))
				.andExpect(jsonPath("$[*].pkHousekeepinger", contains((int) pk)));

		// Once deleted, the renamed housekeeper no longer appears in a query.
		mvc.perform(post("/api/housekeepinger/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/housekeepinger/query").session(admin).param("name", first + "改"))
				.andExpect(jsonPath("$.length()").value(0));
	}
}
