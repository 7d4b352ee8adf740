/*
 * Exercises the activity-room endpoints end to end through MockMvc against the database. It builds
 * a building, room type, asset and two rooms, then saves two activity rooms on them. It then
 * checks query, rename, asset lookup, use in a time window, member visit counts and both Excel
 * exports, and deletes at the end. Activities and member in/out rows are written straight into
 * tables with jdbc and removed the same way. Each step uses keys returned by earlier ones, so the
 * order matters. Names carry the tag from unique(), which the queries and assertions filter on to
 * pick out this run's rows.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.jayway.jsonpath.JsonPath;

/**
 * Activity rooms: saved on rooms, queried, their assets, their use in a time window (activities,
 * idle rooms), members seen in them (details, use time, Excel exports), deleted.
 */
public class ActivityRoomControllerTest extends CommunityTestBase {

	/**
	 * One long scenario rather than many small tests, because the use, visit and export checks all
	 * need the rooms, activity and visits set up by the steps before them.
	 */
	@Test
	public void activityRoomsAreKeptQueriedUsedAndExported() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("ar");
		long building = building(admin, tag + "楼");
		grant(building);
		// The requests after grant(building) run on a session opened after the grant, not on the
		// one from before it.
		admin = admin();
		long type = roomType(admin, tag + "型");
		long assetClass = pk(post("/api/assetclass/save").param("code", tag).param("name", tag + "家具"), admin, "$.pkAssetClass");
		long asset = pk(ref(post("/api/asset/save").param("code", tag + "1").param("name", tag + "投影仪"), "assetClass",
				"cm_assetclass", "pkAssetClass", assetClass), admin, "$.pkAsset");
		// Gives the room type two of the projector asset; the queryassetListItems check below
		// reads these back through room1, which has this type.
		body(ref(post("/api/assetlistitem/save").param("quantity", "2").param("pkRoomType", String.valueOf(type)),
				"asset", "cm_asset", "pkAsset", asset), admin);
		long room1 = room(admin, tag + "A", building, type, "ActivityRoom");
		long room2 = room(admin, tag + "B", building, type, "ActivityRoom");

		// Only the first activity room is saved with locator=true; the detail query and the sheet
		// later show 有 for it and 无 for the second.
		long ar1 = pk(ref(post("/api/activityroom/save").param("name", tag + "书画室").param("theme", "书画")
				.param("galleryful", "20").param("locator", "true"), "room", "cm_room", "pkRoom", room1), admin,
				"$.pkActivityRoom");
		long ar2 = pk(ref(post("/api/activityroom/save").param("name", tag + "棋牌室").param("theme", "棋牌")
				.param("galleryful", "8"), "room", "cm_room", "pkRoom", room2), admin, "$.pkActivityRoom");

		// A newly saved activity room is expected to report the circs key Idle before any activity
		// is booked in it.
		mvc.perform(get("/api/activityroom/query").session(admin).param("name", tag + "书画室"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].pkActivityRoom").value((int) ar1))
				.andExpect(jsonPath("$[0].circs.key").value("Idle"));
		// renamed: the same record, a new name
		body(ref(post("/api/activityroom/save").param("pkActivityRoom", String.valueOf(ar2))
				.param("version", jdbc.queryForObject("select version from cm_activityroom where pkActivityRoom = ?", String.class, ar2))
				.param("name", tag + "麻将室").param("theme", "棋牌").param("galleryful", "8"), "room", "cm_room", "pkRoom", room2), admin);
		// fetchProperties limits the JSON to the listed paths, so room.number arrives nested under
		// room for the filter below.
		String rooms = body(get("/api/activityroom/query").param("theme", "棋牌").param("fetchProperties", "pkActivityRoom,name,room.number"), admin);
		assertTrue(rooms, JsonPath.<List<String>>read(rooms, "$[*].name").contains(tag + "麻将室"));
		// The JsonPath filter returns a list even for one match, hence get(0); the renamed record
		// must still point at room2, whose number is tag + "B".
		assertEquals(rooms, tag + "B", JsonPath.<List<String>>read(rooms, "$[?(@.pkActivityRoom == " + ar2 + ")].room.number").get(0));

		// the assets of the room's type
		mvc.perform(get("/api/activityroom/queryassetListItems").session(admin).param("pkRoom", String.valueOf(room1))
				.param("fetchProperties", "assetListItems.quantity,assetListItems.asset.name"))
				.andExpect(jsonPath("$[0].assetListItems[0].asset.name").value(tag + "投影仪"))
				.andExpect(jsonPath("$[0].assetListItems[0].quantity").value(2));

		// an activity in room 1 from 9 to 11: room 1 is in use between 8 and 12, room 2 is idle
		String d = day();
		// The activity runs 09:00–11:00 on day d in ar1, inside the 08:00–12:00 window queried
		// next, so ar1 counts as used and ar2 stays idle.
		jdbc.update("insert into hpy_activity (pkActivityRoom, theme, activityStartTime, activityEndTime, contactInformation, cycle, version)"
				+ " values (?, ?, ?, ?, ?, 0, 0)", ar1, tag + "书法课", d + " 09:00:00", d + " 11:00:00", "13800000000");
		String usage = body(get("/api/activityroom/queryallbyoneday").param("startTime", d + " 08:00")
				.param("endTime", d + " 12:00").param("fetchProperties", ""), admin);
		assertEquals(tag + "书法课", JsonPath.<List<String>>read(usage, "$[?(@.pkActivityRoom == " + ar1 + ")].list[0].theme").get(0));
		// ar2 still appears in the day's usage, but with an empty list, not left out.
		assertEquals(0, JsonPath.<List<?>>read(usage, "$[?(@.pkActivityRoom == " + ar2 + ")].list[*]").size());
		mvc.perform(get("/api/activityroom/queryIdlebyTimes").session(admin).param("startTime", d + " 08:00")
				.param("endTime", d + " 12:00").param("fetchProperties", "pkActivityRoom,name,room.number"))
				.andExpect(jsonPath("$[*].pkActivityRoom", hasItem((int) ar2)))
				.andExpect(jsonPath("$[*].pkActivityRoom", not(hasItem((int) ar1))));

		// members seen in room 1: one twice on day d and once the day after, one once
		long m1 = member(tag + "甲", "1940-05-01", room1), m2 = member(tag + "乙", "1950-05-01", room2);
		long place1 = place(room1);
		// The database computes the next day as yyyy-MM-dd so it can be joined with time strings
		// the same way as d.
		String next = jdbc.queryForObject("select date_format(date_add(?, interval 1 day), '%Y-%m-%d')", String.class, d);
		for (Object[] io : new Object[][] { { m1, d + " 09:00:00" }, { m1, d + " 14:00:00" }, { m2, d + " 10:00:00" },
				{ m1, next + " 09:00:00" } }) {
			// Every visit lasts one hour and all four are in place1, the place of room1; that
			// includes m2's visit, even though m2 was created on room2.
			jdbc.update("insert into loc_member_area_inout (pkMember, pkPlace, inTime, outTime) values (?, ?, ?, date_add(?, interval 1 hour))",
					io[0], place1, io[1], io[1]);
		}
		// The window runs from d 00:00 to the next day's 23:59, so all four visits fall inside it,
		// the last one being next 09:00–10:00.
		String window = "?inTime=" + d + " 00:00&inTimeEnd=" + next + " 23:59";
		String useTime = body(get("/api/activityroom/queryUseTime" + window), admin);
		// time is 3 for four visit rows: it matches the distinct member-and-day pairs (m1 on d, m1
		// on the next day, m2 on d), since m1's two visits on d add one, not two.
		assertEquals(3, JsonPath.<List<Integer>>read(useTime, "$[?(@.actRoom.pkActivityRoom == " + ar1 + ")].time").get(0).intValue());
		// person counts distinct members, so m1 and m2 give 2; ar2 has no visits in its place and
		// gets 0.
		assertEquals(2, JsonPath.<List<Integer>>read(useTime, "$[?(@.actRoom.pkActivityRoom == " + ar1 + ")].person").get(0).intValue());
		assertEquals(0, JsonPath.<List<Integer>>read(useTime, "$[?(@.actRoom.pkActivityRoom == " + ar2 + ")].person").get(0).intValue());
		String detail = body(get("/api/activityroomdetail/queryDetail" + window), admin);
		assertEquals(2, JsonPath.<List<Integer>>read(detail, "$[?(@.activityRoom.pkActivityRoom == " + ar1 + ")].personNum").get(0).intValue());
		assertEquals("有", JsonPath.<List<String>>read(detail, "$[?(@.activityRoom.pkActivityRoom == " + ar1 + ")].locator").get(0));

		// rows() reads the sheet back as strings whose cells are joined by '|'; each expected row
		// is activity-room name, room number, locator 有 or 无, an empty cell and the person count.
		List<String> sheet = rows(mvc.perform(get("/api/activityroomdetail/toexcel" + window).session(admin)).andReturn()
				.getResponse().getContentAsByteArray());
		assertTrue(sheet.toString(), sheet.contains(tag + "书画室|" + tag + "A|有||2"));
		assertTrue(sheet.toString(), sheet.contains(tag + "麻将室|" + tag + "B|无||0"));

		// members lists the member keys comma-separated; activity and personNum feed the sheet's
		// title row.
		MockHttpServletRequestBuilder members = get("/api/activityroomdetail/toexceldetail").param("members", m1 + "," + m2)
				.param("activity", "书法").param("personNum", "2");
		sheet = rows(mvc.perform(members.session(admin)).andReturn().getResponse().getContentAsByteArray());
		// Four rows: the title, a second row, then one row per member numbered 1 and 2 in the
		// order of the members parameter; m1's row ends with room A's number.
		assertEquals(sheet.toString(), 4, sheet.size());
		assertTrue(sheet.toString(), sheet.get(0).endsWith("书法活动室2人"));
		assertTrue(sheet.toString(), sheet.get(2).startsWith("1|" + tag + "甲|") && sheet.get(2).endsWith("|" + tag + "A"));
		assertTrue(sheet.toString(), sheet.get(3).startsWith("2|" + tag + "乙|"));

		// a window the date reader does not take
		mvc.perform(get("/api/activityroom/queryallbyoneday").session(admin).param("startTime", "next monday")
				.param("endTime", d).param("fetchProperties", ""))
				.andExpect(jsonPath("$.exMessage", containsString("不支持的日期格式：next monday")));

		// The rows written with jdbc are deleted with jdbc before the API delete of ar2.
		jdbc.update("delete from loc_member_area_inout where pkPlace = ?", place1);
		jdbc.update("delete from hpy_activity where pkActivityRoom = ?", ar1);
		// ar2 is deleted through the API, and the theme query afterwards must no longer return it.
		mvc.perform(post("/api/activityroom/" + ar2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/activityroom/query").session(admin).param("theme", "棋牌"))
				.andExpect(jsonPath("$[*].pkActivityRoom", not(hasItem((int) ar2))));
	}
}
