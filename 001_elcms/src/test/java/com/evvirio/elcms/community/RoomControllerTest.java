/*
 * Works through the room endpoints on one new building in the admin's scope. It updates rooms
 * through add and save, then lists, searches and groups them by floor. After signing a member into
 * one room, it checks the status views and the rooms offered for signing. A number that breaks the
 * sort rule makes the status view fail. Deleting that room also removes its place. Three rooms are
 * the working set, so every size check is read against that count.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Rooms: added with their place, updated, listed by building, grouped by floor, their status with
 * members, the rooms of signings, rooms free for signing, searched, deleted with their place.
 */
public class RoomControllerTest extends CommunityTestBase {

	@Test
	public void roomsAreKeptListedGroupedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("rm");
		long building = building(admin, tag + "楼");
		// The session is opened again after grant so the signed-in user's buildings include the
		// new one.
		grant(building);
		admin = admin();
		long type = roomType(admin, tag + "型");
		String b = String.valueOf(building);
		long a = room(admin, tag + "201", building, type, "Apartment");
		long bb = room(admin, tag + "301", building, type, "Apartment");
		long c = room(admin, tag + "202", building, type, "Office");
		// a and c are moved to level 2 with jdbc, leaving bb alone on its own floor for the
		// grouping check below.
		jdbc.update("update cm_room set level = 2 where pkRoom in (?, ?)", a, c);

		// updated through add: the place follows the description; through save: a blank phone is none
		body(ref(ref(post("/api/room/add").param("pkRoom", String.valueOf(a)).param("version", version("cm_room", "pkRoom", a)).param("number", tag + "201")
				.param("level", "2").param("useType", "Apartment").param("status", "Empty").param("description", "朝南"),
				"building", "cm_building", "pkBuilding", building), "type", "cm_roomtype", "pkRoomType", type), admin);
		assertEquals("朝南", jdbc.queryForObject("select description from cm_place where pkRoom = ?", String.class, a));
		// An empty telnumber sent through save is stored as null, not an empty string.
		body(ref(ref(post("/api/room/save").param("pkRoom", String.valueOf(c)).param("version", version("cm_room", "pkRoom", c)).param("number", tag + "202")
				.param("level", "2").param("useType", "Office").param("status", "Empty").param("telnumber", ""),
				"building", "cm_building", "pkBuilding", building), "type", "cm_roomtype", "pkRoomType", type), admin);
		assertNull(jdbc.queryForObject("select telnumber from cm_room where pkRoom = ?", String.class, c));

		mvc.perform(get("/api/room/query").session(admin).param("pkBuilding", b).param("fetchProperties", "pkRoom,number"))
				.andExpect(jsonPath("$[*].pkRoom", containsInAnyOrder((int) a, (int) bb, (int) c)));
		// queryChange also returns all three rooms of the building.
		mvc.perform(get("/api/room/queryChange").session(admin).param("pkBuilding", b).param("fetchProperties", "pkRoom"))
				.andExpect(jsonPath("$", hasSize(3)));
		mvc.perform(get("/api/room/search").session(admin).param("s", tag + "301").param("fetchProperties", "pkRoom"))
				.andExpect(jsonPath("$[*].pkRoom", hasItem((int) bb)));
		// floors: 3 first, then 2 with its two rooms
		mvc.perform(get("/api/room/querysalestatuslx").session(admin).param("pkBuilding", b).param("fetchProperties", "pkRoom,number,level"))
				.andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[0]", hasSize(1))).andExpect(jsonPath("$[1]", hasSize(2)));

		// a member signed into room A
		long member = member(tag + "张", "1945-03-01", a);
		// The signing key is read from mem_member to ask for rooms free for this signing.
		long signing = jdbc.queryForObject("select pkMemberSigning from mem_member where pkMember = ?", Long.class, member);
		// status has one entry per room. The filter expression yields a list, so the member's name
		// is matched with hasItem.
		mvc.perform(get("/api/room/status").session(admin).param("building", b))
				.andExpect(jsonPath("$", hasSize(3))).andExpect(jsonPath("$[?(@.room.pkRoom == " + a + ")].members[0].name").value(hasItem(tag + "张")));
		mvc.perform(get("/api/room/querystatuslx").session(admin).param("building", b)).andExpect(jsonPath("$", hasSize(2)));
		// Only room a has a member with a signing, so its number tag+"201" is the one row.
		mvc.perform(get("/api/room/querybymembersigning").session(admin).param("building", b))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].number").value(tag + "201"));
		// free apartments, and the signing's own room when it is named
		mvc.perform(get("/api/room/queryForMemberSign").session(admin).param("pkMemberSigning", String.valueOf(signing)).param("fetchProperties", "pkRoom"))
				.andExpect(jsonPath("$[*].pkRoom", hasItem((int) bb))).andExpect(jsonPath("$[*].pkRoom", hasItem((int) a)))
				.andExpect(jsonPath("$[*].pkRoom", not(hasItem((int) c))));

		// a number of another form cannot be sorted with the others
		long odd = room(admin, tag + "-9", building, type, "Office");
		mvc.perform(get("/api/room/status").session(admin).param("building", b)).andExpect(jsonPath("$.exMessage", containsString("房间号不符合排序规则，排序失败！")));

		mvc.perform(post("/api/room/" + odd + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Deleting the room leaves no cm_place row pointing at it.
		assertEquals(0, jdbc.queryForObject("select count(*) from cm_place where pkRoom = ?", Integer.class, odd).intValue());
		// The building is back to the three rooms a, bb and c.
		mvc.perform(get("/api/room/query").session(admin).param("pkBuilding", b).param("fetchProperties", "pkRoom")).andExpect(jsonPath("$", hasSize(3)));
	}
}
