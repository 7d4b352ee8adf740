/*
 * Drives the asset-list endpoints of one room type through MockMvc in an admin session. An asset
 * class and two assets under it are made first, because each list item needs an existing asset key
 * as well as the room type key. Both assets are then added as items, and the list is read back
 * before and after one item is deleted.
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
 * Asset lists of room types: items added to a type's list (the list made with the first item),
 * listed, an item removed.
 */
public class RoomTypeAssetListControllerTest extends CommunityTestBase {

	@Test
	public void itemsAreAddedListedAndRemoved() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("al");
		long type = roomType(admin, tag + "型");
		long cls = pk(post("/api/assetclass/save").param("code", tag).param("name", tag + "家具"), admin, "$.pkAssetClass");
		long bed = pk(ref(post("/api/asset/save").param("code", tag + "1").param("name", tag + "床"), "assetClass", "cm_assetclass", "pkAssetClass", cls), admin, "$.pkAsset");
		long desk = pk(ref(post("/api/asset/save").param("code", tag + "2").param("name", tag + "书桌"), "assetClass", "cm_assetclass", "pkAssetClass", cls), admin, "$.pkAsset");
		// The first item saved for this room type brings its asset list into being, and the value
		// kept in list is compared with the second save below.
		long list = pk(post("/api/assetlistitem/save").param("pkRoomType", String.valueOf(type)).param("quantity", "2").param("asset", String.valueOf(bed)),
				admin, "$.pkRoomTypeAssetList");
		// A second item for the same room type must join the existing list and not start another,
		// so both saves answer with the same list key.
		assertEquals(list, pk(post("/api/assetlistitem/save").param("pkRoomType", String.valueOf(type)).param("quantity", "1").param("asset", String.valueOf(desk)),
				admin, "$.pkRoomTypeAssetList"));

		// Filtering by roomType.pkRoomType gives exactly one list. fetchProperties names the
		// nested fields to include, so the items' asset names can be matched.
		mvc.perform(get("/api/roomtypeassetlist/query").session(admin).param("roomType.pkRoomType", String.valueOf(type))
				.param("fetchProperties", "pkRoomTypeAssetList,assetListItems.quantity,assetListItems.asset.name"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].assetListItems", hasSize(2)))
				.andExpect(jsonPath("$[0].assetListItems[*].asset.name", hasItem(tag + "书桌")));

		// The desk asset was made in this test, so exactly one item row points to it and
		// queryForObject finds its key.
		long deskItem = jdbc.queryForObject("select pkAssetListItem from cm_assetlistitem where pkAsset = ?", Long.class, desk);
		mvc.perform(post("/api/assetlistitem/" + deskItem + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete only the bed item remains, so it sits at index 0.
		mvc.perform(get("/api/roomtypeassetlist/query").session(admin).param("roomType.pkRoomType", String.valueOf(type))
				.param("fetchProperties", "pkRoomTypeAssetList,assetListItems.asset.name"))
				.andExpect(jsonPath("$[0].assetListItems", hasSize(1))).andExpect(jsonPath("$[0].assetListItems[0].asset.name").value(tag + "床"));
	}
}
