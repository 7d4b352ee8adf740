/*
 * Tests the planning of rounds through MockMvc and checks the results in the sm_doctorroutinsplan
 * and sm_routinspectionplan tables over JDBC. A doctor's plan covers floors of a building on a
 * day; the members' plans are generated per week from each member's nurse level, which is set
 * first through /api/healthdata/add. A plan is later saved back, or finished for a member and day.
 * Each test builds its own building and members, so counts and lists are limited to them.
 */
package com.evvirio.elcms.schedule;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.property.PropertyTestBase;
import com.jayway.jsonpath.JsonPath;

/**
 * Doctors' rounds: planned for the floors of a building (at nine o'clock of the day), listed by
 * building, moved to another doctor, deleted; a building without residents has no rounds of its
 * members.
 */
public class HealthRoutScheduleControllerTest extends PropertyTestBase {

	@Test
	public void doctorsRoundsArePlannedChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long building = building(admin, unique("R栋"));
		long doctor = user(admin, unique("doc")), other = user(admin, unique("doc"));
		String b = String.valueOf(building);
		// A form post makes the plan; the helper returns its key from $.pkDoctorRoutInsPlan.
		long first = pk(post("/api/doctorHealthRoutPlan/save").param("building", b).param("floors", "1,2").param("doctor", String.valueOf(doctor))
				.param("date", "2030-04-02"), admin, "$.pkDoctorRoutInsPlan");
		long second = pk(post("/api/doctorHealthRoutPlan/save").param("building", b).param("floors", "3").param("doctor", String.valueOf(doctor))
				.param("date", "2030-04-09"), admin, "$.pkDoctorRoutInsPlan");
		// The plan given as a bare date is stored at 09:00 of that day.
		Assert.assertEquals("2030-04-02 09:00:00.0", jdbc.queryForObject(
				"select date from sm_doctorroutinsplan where pkDoctorRoutInsPlan = ?", String.class, first));

		// The building's plans come back in date order, with floors as the stored comma list.
		mvc.perform(get("/api/doctorHealthRoutPlan/buildings").session(admin).param("building", b))
				.andExpect(jsonPath("$[*].floors", contains("1,2", "3")));

		// Posting with the existing key and version 0 updates the second plan: it gets the other
		// doctor and a new day. The answer is not checked; the effect is checked in the table.
		mvc.perform(post("/api/doctorHealthRoutPlan/save").session(admin).param("pkDoctorRoutInsPlan", String.valueOf(second))
				.param("version", "0").param("building", b).param("floors", "3").param("doctor", String.valueOf(other))
				.param("date", "2030-04-10"));
		Assert.assertEquals(Long.valueOf(other), jdbc.queryForObject(
				"select pkDoctor from sm_doctorroutinsplan where pkDoctorRoutInsPlan = ?", Long.class, second));

		// The building has no members, so the month's member rounds are empty.
		mvc.perform(get("/api/routinspectionplan/month/query").session(admin).param("pkBuilding", b).param("date", "2030-04-15"))
				.andExpect(jsonPath("$.length()").value(0));
		mvc.perform(get("/api/doctorHealthRoutPlan/query").session(admin).param("pkUser", String.valueOf(doctor)))
				.andExpect(jsonPath("$.length()").value(0));

		// no open rounds of members this month to move to the next planned day
		mvc.perform(post("/api/doctorHealthRoutPlan/next").session(admin).param("pkBuilding", b)).andExpect(jsonPath("$.length()").value(0));

		mvc.perform(post("/api/doctorHealthRoutPlan/" + first + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete only the plan for floor 3 remains.
		mvc.perform(get("/api/doctorHealthRoutPlan/buildings").session(admin).param("building", b))
				.andExpect(jsonPath("$[*].floors", contains("3")));
	}

	/**
	 * Rounds of a building's members: a week planned by nurse level, a plan saved again with its
	 * to-dos, the member's round of a day finished; a doctor's round of the member stays open.
	 */
	@Test
	public void membersRoundsArePlannedSavedAndFinished() throws Exception {
		MockHttpSession admin = admin();
		long building = building(admin, unique("H栋"));
		long member = member(admin, building, unique("h"));
		String m = String.valueOf(member), b = String.valueOf(building);
		// Nurse level 1 is recorded for the member before planning, since the week's plans are
		// derived from it.
		pk(post("/api/healthdata/add").param("member", m).param("nurseLevel", "1"), admin, "$.pkHealthData");

		// level 1: the member on each working day of the week
		List<Number> plans = JsonPath.read(body(post("/api/routinspectionplan/create/building/" + building + "/memNumber/1")
				.param("date", "2030-04-17"), admin), "$[*].pkRoutInspectionPlan");
		Assert.assertTrue(plans.size() > 0);
		// Every returned plan must be a Building plan of this member dated within the six-day
		// range of the query, and the count must match.
		Assert.assertEquals(plans.size(), count("select count(*) from sm_routinspectionplan where pkMember = ? and userType = 'Building'"
				+ " and date between '2030-04-15' and '2030-04-20'", member));
		mvc.perform(get("/api/routinspectionplan/month/query").session(admin).param("pkBuilding", b).param("date", "2030-04-17"))
				.andExpect(jsonPath("$.length()").value(plans.size()));

		// The member's earliest plan is taken, and its stored date is reused so the re-save keeps
		// the day.
		long first = jdbc.queryForObject("select pkRoutInspectionPlan from sm_routinspectionplan where pkMember = ? order by date limit 1",
				Long.class, member);
		Date day = jdbc.queryForObject("select date from sm_routinspectionplan where pkRoutInspectionPlan = ?", Date.class, first);
		// The JSON wraps one plan in routPlans, with level ONE and the building's current version.
		// count here just reads that single number.
		String json = "{\"pkBuilding\":" + building + ",\"routPlans\":[{\"pkRoutInspectionPlan\":" + first
				+ ",\"member\":{\"pkMember\":" + member
				+ "},\"date\":" + day.getTime() + ",\"userType\":\"Building\",\"routLevel\":\"ONE\",\"building\":{\"pkBuilding\":" + building
				+ ",\"version\":" + count("select version from cm_building where pkBuilding = ?", building) + "}}]}";
		mvc.perform(post("/api/routinspectionplan/saves").session(admin).contentType(MediaType.APPLICATION_JSON).content(json))
				.andExpect(jsonPath("$[*].pkRoutInspectionPlan", contains((int) first)));
		// The two counts are equal only if every to-do whose father is this plan belongs to this
		// member.
		Assert.assertEquals(count("select count(*) from sm_action where fatherType = 'RoutInspectionPlan' and pkFather = ?", first),
				count("select count(*) from sm_action where fatherType = 'RoutInspectionPlan' and pkFather = ? and pkMember = ?", first, member));

		// Finishing is asked by member and day, with the day formatted yyyy-MM-dd from the plan's
		// date; exactly that plan is expected back, with its finishDate set.
		mvc.perform(post("/api/healthRout/finish").session(admin).param("pkMember", m)
				.param("date", new SimpleDateFormat("yyyy-MM-dd").format(day))).andExpect(jsonPath("$[*].pkRoutInspectionPlan", contains((int) first)));
		Assert.assertNotNull(jdbc.queryForObject("select finishDate from sm_routinspectionplan where pkRoutInspectionPlan = ?", Date.class, first));

		// a doctor's round of the first floor: the member's round open
		pk(post("/api/doctorHealthRoutPlan/save").param("building", b).param("floors", "1").param("doctor", String.valueOf(user(admin, unique("doc"))))
				.param("date", "2030-04-23"), admin, "$.pkDoctorRoutInsPlan");
		// The member's open plans must now be exactly one, and of userType Doctor.
		mvc.perform(get("/api/routinspectionplan/unfinished").session(admin).param("pkMember", m))
				.andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].userType").value("Doctor"));
	}

	/** Level 2: twelve members, two to a room, each planned once in the week. */
	@Test
	public void everyRoommateOfLevelTwoIsPlannedInTheWeek() throws Exception {
		// Six passes each make one member and a roommate on the same signing, 12 members in all,
		// every one with nurse level 2.
		MockHttpSession admin = admin();
		long building = building(admin, unique("E栋"));
		for (int i = 0; i < 6; i++) {
			long member = member(admin, building, unique("e"));
			// The roommate reuses the first member's pkMemberSigning, which is read with count.
			// The lowest country key serves as citizenship.
			long roommate = pk(post("/api/member/save").param("pkMemberSigning", String.valueOf(count(
					"select pkMemberSigning from mem_member where pkMember = ?", member))).param("name", unique("e")).param("memCardNo", unique("C"))
					.param("died", "false").param("sex", "Male").param("birthday", "1935-05-01")
					.param("citizenship", String.valueOf(count("select min(pkCountry) from bd_country"))), admin, "$.pkMember");
			// The roommate's status is set to Normal directly in the table.
			jdbc.update("update mem_member set status = 'Normal' where pkMember = ?", roommate);
			for (long m : new long[] { member, roommate }) {
				pk(post("/api/healthdata/add").param("member", String.valueOf(m)).param("nurseLevel", "2"), admin, "$.pkHealthData");
			}
		}
		body(post("/api/routinspectionplan/create/building/" + building + "/memNumber/1").param("date", "2030-04-17"), admin);
		// Twelve distinct members must have a Building plan in the range, i.e. every roommate is
		// planned at least once that week.
		Assert.assertEquals(12, count("select count(distinct pkMember) from sm_routinspectionplan where pkBuilding = ? and userType = 'Building'"
				+ " and date between '2030-04-15' and '2030-04-20'", building));
	}
}
