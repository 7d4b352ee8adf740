/*
 * Saves two repair classes with descriptions, queries them by key and by name, searches, updates
 * one description through a save with key and version 0, then deletes that class.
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
 * Repair classes: saved, queried by key or name, searched, updated, deleted.
 */
public class RepairClassifyControllerTest extends PropertyTestBase {

	@Test
	public void classesAreSavedQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String water = unique("水路"), power = unique("电路");
		long pkWater = pk(post("/api/repairclassify/save").param("name", water).param("description", "漏水、堵塞"), admin,
				"$.pkRepairClassify");
		pk(post("/api/repairclassify/save").param("name", power).param("description", "跳闸"), admin, "$.pkRepairClassify");

		// The pk parameter selects one class by key, and its name must be the only one returned.
		mvc.perform(get("/api/repairclassify/query").session(admin).param("pk", String.valueOf(pkWater)))
				.andExpect(jsonPath("$[*].name", contains(water)));
		// The name filter returns only the power class, together with the description saved with
		// it.
		mvc.perform(get("/api/repairclassify/query").session(admin).param("name", power))
				.andExpect(jsonPath("$[*].description", contains("跳闸")));
		// The search by unique name includes the power class.
		mvc.perform(get("/api/repairclassify/search").session(admin).param("s", power))
				.andExpect(jsonPath("$[*].name", hasItem(power)));

		// Saving with the key and version 0 replaces the description of the existing row.
		mvc.perform(post("/api/repairclassify/save").session(admin).param("pkRepairClassify", String.valueOf(pkWater))
				.param("version", "0").param("name", water).param("description", "漏水"));
		// The query by key now shows the shortened description.
		mvc.perform(get("/api/repairclassify/query").session(admin).param("pk", String.valueOf(pkWater)))
				.andExpect(jsonPath("$[0].description").value("漏水"));

		// After deletion the name query finds nothing.
		mvc.perform(post("/api/repairclassify/" + pkWater + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/repairclassify/query").session(admin).param("name", water)).andExpect(jsonPath("$.length()").value(0));
	}
}
