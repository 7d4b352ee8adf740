/*
 * Saves two products under unique names, finds one by exact name and the other by search, updates
 * the first with its current version, and deletes the second. The final empty query confirms the
 * deleted row no longer appears.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Try-living products: saved, queried, searched, described anew, deleted.
 */
public class TryLiveProductControllerTest extends CommunityTestBase {

	@Test
	public void productsAreSavedQueriedChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String a = unique("三日体验"), b = unique("七日体验");
		// pk posts the request with the admin session and reads the new key from the given JSON
		// path of the response.
		long pa = pk(post("/api/tryliveproducts/save").param("name", a).param("description", "三天两晚"), admin, "$.pkTryLiveProduct");
		long pb = pk(post("/api/tryliveproducts/save").param("name", b).param("description", "七天六晚"), admin, "$.pkTryLiveProduct");
		mvc.perform(get("/api/tryliveproducts/query").session(admin).param("name", a))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].description").value("三天两晚"));
		mvc.perform(get("/api/tryliveproducts/search").session(admin).param("s", b)).andExpect(jsonPath("$[*].pkTryLiveProduct", hasItem((int) pb)));
		// The version is read from the table so the update carries the stored row's current value.
		// The name is resent with the new description.
		body(post("/api/tryliveproducts/save").param("pkTryLiveProduct", String.valueOf(pa))
				.param("version", version("cm_tryliveproduct", "pkTryLiveProduct", pa)).param("name", a).param("description", "三天两晚含餐"), admin);
		mvc.perform(get("/api/tryliveproducts/query").session(admin).param("name", a)).andExpect(jsonPath("$[0].description").value("三天两晚含餐"));
		mvc.perform(post("/api/tryliveproducts/" + pb + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// An exact-name query for the deleted product returns no rows.
		mvc.perform(get("/api/tryliveproducts/query").session(admin).param("name", b)).andExpect(jsonPath("$", hasSize(0)));
	}
}
