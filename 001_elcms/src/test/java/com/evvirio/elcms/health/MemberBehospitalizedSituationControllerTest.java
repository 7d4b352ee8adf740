/*
 * Admits a new member to a community hospital through the patient registration endpoint. It then
 * checks the per-building counts, the member status list for that building and the overall count.
 * The building is read from the database by following member, signing and room, because the
 * endpoints report by building. The overall count is read before and after, so its check holds
 * whatever other stays already exist.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Members in hospital per building: counted by kind of hospital, listed with their hospital and
 * bed, totalled.
 */
public class MemberBehospitalizedSituationControllerTest extends HealthTestBase {

	@Test
	public void membersInHospitalAreCountedPerBuilding() throws Exception {
		String name = unique("在院");
		long a = member(name, null);
		MockHttpSession admin = admin();
		// The count endpoint returns a bare number in the body, which is parsed here as the
		// baseline.
		int before = Integer.parseInt(body(get("/api/memberbehospitalizedsituation/count"), admin));
		String hospitalName = unique("社区医院");
		// isCommunityHospital true decides which per-building counter the stay is checked against
		// below.
		long hospital = pk(post("/api/hospital/save").param("name", hospitalName).param("isCommunityHospital", "true"), admin, "$.pkHospital");
		mvc.perform(post("/api/patientregistration/save").session(admin).param("member", String.valueOf(a))
				.param("hospital", String.valueOf(hospital)).param("checkInDate", "2026-03-01").param("status", "BeInHospital")
				.param("isTransfer", "false").param("departmentsSickbed", "内科5床").param("recordDate", "2026-03-01"))
				.andExpect(jsonPath("$.msg").value("操作成功"));
		// queryForObject expects exactly one row, so the new member must have one signing with one
		// room.
		long building = jdbc.queryForObject("select r.pkBuilding from mem_member m join sale_membersigning s"
				+ " on s.pkMemberSigning = m.pkMemberSigning join cm_room r on r.pkRoom = s.pkRoom where m.pkMember = ?", Long.class, a);

		// The filter picks this building's entry; contains(1) needs exactly one matching entry,
		// with behospitalizedCountqhy 1 and both behospitalizedCountwy and nursingCount 0.
		mvc.perform(get("/api/memberBehospitalizedSituation/query").session(admin))
				.andExpect(jsonPath("$[?(@.pkBuilding == " + building + ")].behospitalizedCountqhy", contains(1)))
				.andExpect(jsonPath("$[?(@.pkBuilding == " + building + ")].behospitalizedCountwy", contains(0)))
				.andExpect(jsonPath("$[?(@.pkBuilding == " + building + ")].nursingCount", contains(0)));
		// With flag behospitalizedbsq the building's list holds only this member, shown with the
		// hospital name and with departmentsSickbed as hosRoomNumber.
		mvc.perform(get("/api/memberstatus/query").session(admin).param("pkBuilding", String.valueOf(building)).param("flag", "behospitalizedbsq"))
				.andExpect(jsonPath("$[*].name", contains(name))).andExpect(jsonPath("$[*].hospital", contains(hospitalName)))
				.andExpect(jsonPath("$[*].hosRoomNumber", contains("内科5床")));
		mvc.perform(get("/api/memberstatus/query").session(admin).param("pkBuilding", String.valueOf(building)).param("flag", "Nursing"))
				.andExpect(jsonPath("$", empty()));
		// One admission raises the overall count by exactly one.
		Assert.assertEquals(before + 1, Integer.parseInt(body(get("/api/memberbehospitalizedsituation/count"), admin)));
	}
}
