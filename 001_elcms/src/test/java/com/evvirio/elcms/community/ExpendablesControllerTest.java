/*
 * Saves two expendables and finds the second by exact name. It renames the first through save with
 * its key and current version, then deletes the second and checks that its name no longer matches
 * any row.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Expendables: saved, queried, renamed, deleted.
 */
public class ExpendablesControllerTest extends CommunityTestBase {

	@Test
	public void expendablesAreSavedQueriedRenamedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String a = unique("纸巾"), b = unique("洗手液");
		// Each save without a key inserts, and pk reads the new key from $.pkExpendables.
		long pa = pk(post("/api/expendables/save").param("name", a), admin, "$.pkExpendables");
		long pb = pk(post("/api/expendables/save").param("name", b), admin, "$.pkExpendables");
		mvc.perform(get("/api/expendables/query").session(admin).param("name", b))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].pkExpendables").value((int) pb));
		// Giving pkExpendables and the version from cm_expendables turns this save into an update
		// of pa.
		body(post("/api/expendables/save").param("pkExpendables", String.valueOf(pa))
				.param("version", version("cm_expendables", "pkExpendables", pa)).param("name", a + "抽纸"), admin);
		mvc.perform(get("/api/expendables/query").session(admin).param("name", a + "抽纸")).andExpect(jsonPath("$", hasSize(1)));
		mvc.perform(post("/api/expendables/" + pb + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The name query returning an empty list confirms the delete.
		mvc.perform(get("/api/expendables/query").session(admin).param("name", b)).andExpect(jsonPath("$", hasSize(0)));
	}
}
