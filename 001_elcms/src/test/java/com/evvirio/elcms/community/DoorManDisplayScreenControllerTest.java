/*
 * Checks the door display query for one place. Three signed-in members are put into a room, and
 * only the first gets a concern setting. Entry rows for the room's place are then inserted
 * straight into loc_member_area_inout. The query over that day must pick the concern member's
 * latest entry, with its reason, age and both entries. It must also pick the latest other member,
 * with age and the other members' entries newest first. A text that is not a date must come back
 * as an error message. The inserted rows are deleted at the end.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * The door display of one place: among the members who came in, the latest member under concern
 * (with reason, age and visits) and the latest other member (with age and visits).
 */
public class DoorManDisplayScreenControllerTest extends CommunityTestBase {

	@Test
	public void theLatestConcernAndOtherMembersAreShown() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("dm"), d = day();
		long building = building(admin, tag + "楼");
		// concern settings are read within the signed-in user's buildings
		grant(building);
		admin = admin();
		long room = room(admin, tag + "R", building, roomType(admin, tag + "型"), "Apartment");
		String watched = unique("watch"), calm = unique("calm"), late = unique("late");
		// signedMember returns an array whose first element is the member key, used as pkMember in
		// the entry rows below.
		long m1 = signedMember(admin, room, watched)[0], m2 = signedMember(admin, room, calm)[0], m3 = signedMember(admin, room, late)[0];
		long reason = pk(post("/api/memberconcernreason/save").param("name", tag + "独居"), admin, "$.pkMemberConcernReason");
		// Only m1 gets a concern setting, which makes it the one member reported under
		// importMember.
		body(post("/api/memberconcernset/save").param("member", String.valueOf(m1)).param("memberConcernReason", String.valueOf(reason))
				.param("description", tag), admin);

		// entries into the room's place come from location tags, with no mapping: inserted with jdbc
		long place = place(room);
		// Trace: m1 enters at 09:00 and 11:00, m2 at 10:00, m3 at 12:00. The concern member is m1,
		// with two entries. Among the others, m3 at 12:00 is latest, so otherMember is late. The
		// other entries, newest first, give late then calm.
		for (Object[] io : new Object[][] { { m1, "09:00" }, { m1, "11:00" }, { m2, "10:00" }, { m3, "12:00" } })
			jdbc.update("insert into loc_member_area_inout (pkMember, pkPlace, inTime) values (?, ?, ?)", io[0], place, d + " " + io[1]);

		// Both ages are expected to equal whole years from 1940-03-01 to today, computed with
		// Period so the value stays right on any run date.
		int age = Period.between(LocalDate.parse("1940-03-01"), LocalDate.now()).getYears();
		// The window covers all of day d from 00:00 to 23:59, so all four inserted entries fall
		// inside it.
		mvc.perform(get("/api/doormandisplayscreen/query").session(admin).param("place", String.valueOf(place))
				.param("inTime", d + " 00:00").param("inTimeEnd", d + " 23:59")
				.param("fetchProperties", "importMember.inTime,importMember.member.personalInfo.name,importMemberAge,memberConcernReason,"
						+ "memberConcernLocation.locationMemberAreaInOut.inTime,otherMember.member.personalInfo.name,otherMemberAge,"
						+ "otherMemberInOuts.member.personalInfo.name"))
				.andExpect(jsonPath("$.importMember.member.personalInfo.name").value(watched))
				.andExpect(jsonPath("$.importMemberAge").value(age))
				.andExpect(jsonPath("$.memberConcernReason").value(tag + "独居"))
				.andExpect(jsonPath("$.memberConcernLocation[*].locationMemberAreaInOut.inTime", org.hamcrest.Matchers.hasSize(2)))
				.andExpect(jsonPath("$.otherMember.member.personalInfo.name").value(late))
				.andExpect(jsonPath("$.otherMemberAge").value(age))
				.andExpect(jsonPath("$.otherMemberInOuts[*].member.personalInfo.name", contains(late, calm)));

		// a window the date reader does not take
		mvc.perform(get("/api/doormandisplayscreen/query").session(admin).param("place", String.valueOf(place)).param("inTime", "next monday"))
				.andExpect(jsonPath("$.exMessage", containsString("不支持的日期格式：next monday")));
		// The entry rows have no mapping that deletes them with the place, so the test removes
		// them itself.
		jdbc.update("delete from loc_member_area_inout where pkPlace = ?", place);
	}
}
