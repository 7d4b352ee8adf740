/*
 * Creates two asset classes, queries one by code, renames the other through save with its key and
 * current version, then deletes and checks it is gone.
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
 * Asset classes: saved, queried by code, renamed, deleted.
 */
public class AssetClassControllerTest extends CommunityTestBase {

	@Test
	public void assetClassesAreSavedQueriedRenamedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("ac");
		long c1 = pk(post("/api/assetclass/save").param("code", tag + "1").param("name", tag + "家具"), admin, "$.pkAssetClass");
		long c2 = pk(post("/api/assetclass/save").param("code", tag + "2").param("name", tag + "电器"), admin, "$.pkAssetClass");
		mvc.perform(get("/api/assetclass/query").session(admin).param("code", tag + "2"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].name").value(tag + "电器"));
		// Key plus current version make the save an update of c1; the code is resent unchanged and
		// only the name differs.
		body(post("/api/assetclass/save").param("pkAssetClass", String.valueOf(c1)).param("version", version("cm_assetclass", "pkAssetClass", c1))
				.param("code", tag + "1").param("name", tag + "办公家具"), admin);
		mvc.perform(get("/api/assetclass/query").session(admin).param("code", tag + "1"))
				.andExpect(jsonPath("$[0].name").value(tag + "办公家具"));
		// c2 is deleted, and a query on its code then returns an empty list.
		mvc.perform(post("/api/assetclass/" + c2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/assetclass/query").session(admin).param("code", tag + "2")).andExpect(jsonPath("$", hasSize(0)));
	}
}
