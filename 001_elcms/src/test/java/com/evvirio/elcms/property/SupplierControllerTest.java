/*
 * Saves one supplier marked small and one not, then checks the small filter, an update of the big
 * one and its deletion. Each step reads the list back over HTTP. The steps share the key of the
 * big supplier and must run in order: the update needs version 0 from the first save, and the
 * delete follows the update.
 */
package com.evvirio.elcms.property;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Suppliers: saved, queried by name and size, updated, deleted.
 */
public class SupplierControllerTest extends PropertyTestBase {

	@Test
	public void suppliersAreSavedQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String big = unique("五金批发"), small = unique("水电小铺");
		// Only the big supplier's key is kept, because it is the one later updated and deleted.
		long pkBig = pk(post("/api/supplier/save").param("name", big).param("small", "false"), admin, "$.pkSupplier");
		pk(post("/api/supplier/save").param("name", small).param("small", "true"), admin, "$.pkSupplier");

		mvc.perform(get("/api/supplier/query").session(admin).param("small", "true"))
				.andExpect(jsonPath("$[*].name", hasItem(small))).andExpect(jsonPath("$[*].name", not(hasItem(big))));

		// Sending the key with version 0 updates the stored row, and the response version becomes
		// 1. Setting small to true moves the renamed supplier into the small filter's results.
		mvc.perform(post("/api/supplier/save").session(admin).param("pkSupplier", String.valueOf(pkBig)).param("version", "0")
				.param("name", big + "改").param("small", "true")).andExpect(jsonPath("$.version").value(1));
		mvc.perform(get("/api/supplier/query").session(admin).param("small", "true"))
				.andExpect(jsonPath("$[*].name", hasItem(big + "改")));

		mvc.perform(post("/api/supplier/" + pkBig + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, the query by the new name returns an empty array (length 0).
		mvc.perform(get("/api/supplier/query").session(admin).param("name", big + "改")).andExpect(jsonPath("$.length()").value(0));
		// containsInAnyOrder with one name means exactly one row: the small supplier survives the
		// other's delete.
		mvc.perform(get("/api/supplier/query").session(admin).param("name", small))
				.andExpect(jsonPath("$[*].name", containsInAnyOrder(small)));
	}
}
