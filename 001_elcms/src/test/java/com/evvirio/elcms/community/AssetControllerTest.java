/*
 * Tests assets through MockMvc. Two assets are saved in one class and queried by class, the first
 * is updated from a JSON body, and the second is deleted. jdbc checks what the update wrote.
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
 * Assets: saved in a class, queried by class, updated from JSON, deleted.
 */
public class AssetControllerTest extends CommunityTestBase {

	@Test
	public void assetsAreSavedQueriedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("as");
		long cls = pk(post("/api/assetclass/save").param("code", tag).param("name", tag + "电器"), admin, "$.pkAssetClass");
		long a1 = pk(ref(post("/api/asset/save").param("code", tag + "1").param("name", tag + "电视"), "assetClass", "cm_assetclass", "pkAssetClass", cls), admin, "$.pkAsset");
		long a2 = pk(ref(post("/api/asset/save").param("code", tag + "2").param("name", tag + "冰箱"), "assetClass", "cm_assetclass", "pkAssetClass", cls), admin, "$.pkAsset");
		// Filtering on assetClass.pkAssetClass returns both assets of the new class.
		mvc.perform(get("/api/asset/query").session(admin).param("assetClass.pkAssetClass", String.valueOf(cls)).param("fetchProperties", "pkAsset,name"))
				.andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[*].name", hasItem(tag + "冰箱")));

		// The JSON carries the asset's key and version and the class as a nested object with its
		// own key and version; version() reads the current values from the tables.
		String json = String.format("{\"pkAsset\":%d,\"version\":%s,\"code\":\"%s1\",\"name\":\"%s液晶电视\",\"assetClass\":{\"pkAssetClass\":%d,\"version\":%s}}",
				a1, version("cm_asset", "pkAsset", a1), tag, tag, cls, version("cm_assetclass", "pkAssetClass", cls));
		// The update answers with the saved asset, so the new name can be checked in the response.
		mvc.perform(post("/api/asset/update").session(admin).contentType(MediaType.APPLICATION_JSON).content(json.getBytes("UTF-8")))
				.andExpect(jsonPath("$.name").value(tag + "液晶电视"));
		assertEquals(tag + "液晶电视", jdbc.queryForObject("select name from cm_asset where pkAsset = ?", String.class, a1));
		// The class link is still the same class after the update.
		assertEquals(Long.valueOf(cls), jdbc.queryForObject("select pkAssetClass from cm_asset where pkAsset = ?", Long.class, a1));

		mvc.perform(post("/api/asset/" + a2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete only a1 remains in the class.
		mvc.perform(get("/api/asset/query").session(admin).param("assetClass.pkAssetClass", String.valueOf(cls)).param("fetchProperties", "pkAsset"))
				.andExpect(jsonPath("$[*].pkAsset", not(hasItem((int) a2)))).andExpect(jsonPath("$", hasSize(1)));
	}
}
