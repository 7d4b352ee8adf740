/*
 * Tests asset cards through MockMvc, with one card placed in a room of a building and two not
 * placed. The query endpoint answers differently with and without pkBuilding, and queryForRepair
 * merges the place's cards with unplaced ones. Placing the loose card moves it into the building's
 * list, and deleting the spare card removes it from queries. The cards share one asset and class
 * created first.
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
 * Asset cards: cards placed in a building's rooms and cards not placed yet, each list the pages
 * ask for (by building, unplaced, for repairs, by search), updated, deleted.
 */
public class AssetCardControllerTest extends CommunityTestBase {

	/**
	 * A null place is sent as an empty place parameter; the cards made this way are the ones the
	 * queries below treat as unplaced.
	 */
	private long card(MockHttpSession s, String code, long asset, Long place) throws Exception {
		return pk(ref(post("/api/assetcard/save").param("code", code).param("date", "2020-03-01")
				.param("place", place == null ? "" : place.toString()), "asset", "cm_asset", "pkAsset", asset),
				s, "$.pkAssetCard");
	}

	@Test
	public void cardsArePlacedListedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("cd");
		long building = building(admin, tag + "楼");
		// place() gives the place key of a new office room in the building, so the placed card
		// belongs to that building.
		long place = place(room(admin, tag + "A", building, roomType(admin, tag + "型"), "Office"));
		long cls = pk(post("/api/assetclass/save").param("code", tag).param("name", tag + "家具"), admin, "$.pkAssetClass");
		long asset = pk(ref(post("/api/asset/save").param("code", tag).param("name", tag + "办公桌"), "assetClass", "cm_assetclass", "pkAssetClass", cls), admin, "$.pkAsset");
		// One placed card (P) and two unplaced ones (L, S), all on the same asset.
		long placed = card(admin, tag + "P", asset, place), loose = card(admin, tag + "L", asset, null), spare = card(admin, tag + "S", asset, null);

		// by building: the placed card only
		mvc.perform(get("/api/assetcard/query").session(admin).param("pkBuilding", String.valueOf(building)).param("fetchProperties", "pkAssetCard,code"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].code").value(tag + "P"));
		// without a building: cards not placed yet
		mvc.perform(get("/api/assetcard/query").session(admin).param("code", tag + "L").param("fetchProperties", "pkAssetCard"))
				.andExpect(jsonPath("$", hasSize(1)));
		mvc.perform(get("/api/assetcard/query").session(admin).param("code", tag + "P")).andExpect(jsonPath("$", hasSize(0)));
		// for repairs: the cards of the place plus the unplaced ones
		mvc.perform(get("/api/assetcard/queryForRepair").session(admin).param("pkBuilding", String.valueOf(building))
				.param("place.pkPlace", String.valueOf(place)).param("fetchProperties", "pkAssetCard,code"))
				.andExpect(jsonPath("$[*].pkAssetCard", hasItem((int) placed))).andExpect(jsonPath("$[*].pkAssetCard", hasItem((int) loose)));
		mvc.perform(get("/api/assetcard/queryconfigpk").session(admin).param("code", tag + "S").param("fetchProperties", "pkAssetCard"))
				.andExpect(jsonPath("$[0].pkAssetCard").value((int) spare));
		mvc.perform(get("/api/assetcard/search").session(admin).param("s", tag + "L").param("fetchProperties", "pkAssetCard"))
				.andExpect(jsonPath("$[*].pkAssetCard", hasItem((int) loose)));

		// the loose card is placed: it moves to the building's list
		body(ref(post("/api/assetcard/save").param("pkAssetCard", String.valueOf(loose)).param("version", version("cm_assetcard", "pkAssetCard", loose))
				.param("code", tag + "L").param("place", String.valueOf(place)), "asset", "cm_asset", "pkAsset", asset), admin);
		mvc.perform(get("/api/assetcard/query").session(admin).param("pkBuilding", String.valueOf(building)).param("fetchProperties", "pkAssetCard"))
				.andExpect(jsonPath("$", hasSize(2)));

		// Deleting spare leaves no card with code S.
		mvc.perform(post("/api/assetcard/" + spare + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/assetcard/query").session(admin).param("code", tag + "S")).andExpect(jsonPath("$", hasSize(0)));
	}
}
