/*
 * Builds an asset class, an asset and two asset cards, then adds both cards to a room. They are
 * listed under the room with its place's name, and one is removed, which clears its place. A room
 * saved without a place is then refused when a card is added, with an error naming the room
 * number. Cards are tied to a room through the room's place, so each step depends on that place
 * existing.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Room configuration: asset cards put into a room (through its place), listed per room, taken out
 * again; a room without a place is refused.
 */
public class RoomConfigControllerTest extends CommunityTestBase {

	@Test
	public void cardsArePutIntoRoomsAndTakenOut() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("rc");
		long building = building(admin, tag + "楼"), type = roomType(admin, tag + "型");
		long room = room(admin, tag + "A", building, type, "Apartment");
		// The class, asset and cards are chained by key, each attached to the one before through
		// ref.
		long cls = pk(post("/api/assetclass/save").param("code", tag).param("name", tag + "家具"), admin, "$.pkAssetClass");
		long asset = pk(ref(post("/api/asset/save").param("code", tag).param("name", tag + "衣柜"), "assetClass", "cm_assetclass", "pkAssetClass", cls), admin, "$.pkAsset");
		long c1 = pk(ref(post("/api/assetcard/save").param("code", tag + "1"), "asset", "cm_asset", "pkAsset", asset), admin, "$.pkAssetCard");
		long c2 = pk(ref(post("/api/assetcard/save").param("code", tag + "2"), "asset", "cm_asset", "pkAsset", asset), admin, "$.pkAssetCard");

		// Each card is added by its own request, and each must return the add-success message.
		for (long c : new long[] { c1, c2 }) {
			mvc.perform(post("/api/roomconfig/addcard").session(admin).param("assetCard", String.valueOf(c)).param("room", String.valueOf(room)))
					.andExpect(jsonPath("$.msg").value("增加成功"));
		}
		// Both cards show the room's place, whose name is the room number tag+"A".
		mvc.perform(get("/api/roomconfig/query").session(admin).param("pkRoom", String.valueOf(room)).param("fetchProperties", "pkAssetCard,code,place.name"))
				.andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[0].place.name").value(tag + "A"));

		mvc.perform(post("/api/roomconfig/removecard").session(admin).param("assetCard", String.valueOf(c2))).andExpect(jsonPath("$.msg").value("删除成功"));
		// Removing a card clears pkPlace in cm_assetcard, and a null column comes back as null
		// from queryForObject.
		assertNull(jdbc.queryForObject("select pkPlace from cm_assetcard where pkAssetCard = ?", Long.class, c2));
		mvc.perform(get("/api/roomconfig/query").session(admin).param("pkRoom", String.valueOf(room)).param("fetchProperties", "pkAssetCard"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].pkAssetCard").value((int) c1));

		// a room saved without its place
		body(ref(ref(post("/api/room/save").param("number", tag + "B").param("level", "1").param("useType", "Apartment").param("status", "Empty"),
				"building", "cm_building", "pkBuilding", building), "type", "cm_roomtype", "pkRoomType", type), admin);
		long bare = jdbc.queryForObject("select pkRoom from cm_room where number = ?", Long.class, tag + "B");
		// The error carries the room number tag+"B", taken from the room that has no place.
		mvc.perform(post("/api/roomconfig/addcard").session(admin).param("assetCard", String.valueOf(c2)).param("room", String.valueOf(bare)))
				.andExpect(jsonPath("$.exMessage").value("没有对应房间的位置：" + tag + "B"));
	}
}
