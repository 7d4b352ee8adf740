/*
 * Saves two self-care levels, checks that the list shows both, deletes one and checks it is gone.
 * Names are made unique so that hasItems and not(hasItem) hold whatever rows are already in the
 * table.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Self-care levels: saved, listed, deleted.
 */
public class SelfCareStatusControllerTest extends HealthTestBase {

	@Test
	public void levelsAreSavedListedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String full = unique("完全自理"), part = unique("部分自理");
		pk(post("/api/selfcare/save").param("name", full), admin, "$.pkSelfCare");
		// Only the second level's key is kept, since only that level is deleted.
		long pkPart = pk(post("/api/selfcare/save").param("name", part), admin, "$.pkSelfCare");
		mvc.perform(get("/api/selfcare/query").session(admin)).andExpect(jsonPath("$[*].name", hasItems(full, part)));
		mvc.perform(post("/api/selfcare/" + pkPart + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The deleted name must be absent, while other names may still be listed.
		mvc.perform(get("/api/selfcare/query").session(admin)).andExpect(jsonPath("$[*].name", not(hasItem(part))));
	}
}
