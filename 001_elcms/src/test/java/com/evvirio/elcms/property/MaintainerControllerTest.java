/*
 * Saves two maintainers with different phones, queries and searches them, changes one phone
 * through a save with key and version 0, then deletes that maintainer. Each check reads back
 * through the query endpoints.
 */
package com.evvirio.elcms.property;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Maintainers: saved, queried, searched, updated, deleted.
 */
public class MaintainerControllerTest extends PropertyTestBase {

	@Test
	public void maintainersAreSavedSearchedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String plumber = unique("水工"), electrician = unique("电工");
		long pk = pk(post("/api/maintainer/save").param("name", plumber).param("phone", "13700000001"), admin, "$.pkMaintainer");
		pk(post("/api/maintainer/save").param("name", electrician).param("phone", "13700000002"), admin, "$.pkMaintainer");

		// Filtering by the first phone must return the plumber and leave out the electrician,
		// whose phone differs only in its last digit.
		mvc.perform(get("/api/maintainer/query").session(admin).param("phone", "13700000001"))
				.andExpect(jsonPath("$[*].name", hasItem(plumber))).andExpect(jsonPath("$[*].name", not(hasItem(electrician))));
		// The search by the electrician's unique name lists that maintainer.
		mvc.perform(get("/api/maintainer/search").session(admin).param("s", electrician))
				.andExpect(jsonPath("$[*].name", hasItem(electrician)));

		// The same name with a new phone and version 0 updates the existing row.
		mvc.perform(post("/api/maintainer/save").session(admin).param("pkMaintainer", String.valueOf(pk)).param("version", "0")
				.param("name", plumber).param("phone", "13700000009"));
		mvc.perform(get("/api/maintainer/query").session(admin).param("name", plumber))
				.andExpect(jsonPath("$[0].phone").value("13700000009"));

		mvc.perform(post("/api/maintainer/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After deletion the name query returns an empty array.
		mvc.perform(get("/api/maintainer/query").session(admin).param("name", plumber)).andExpect(jsonPath("$.length()").value(0));
	}
}
