/*
 * Runs one member's nursing-home stay through its life with an admin session. A stay for member a
 * is saved with status BeInHospital and a second save for a is refused. Member b gets a stay that
 * is already checked out. Queries by building and by member, confirmation, export and deletion
 * then act on a's stay, whose pk is read from the table. Confirmation also changes the member row,
 * so mem_member is read alongside the stay table.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Stays in the nursing home: registered once per member while open, queried by building,
 * confirmed (the member becomes Nursing), exported, deleted.
 */
public class CheckInNursingHomeRegisteredControllerTest extends HealthTestBase {

	@Test
	public void staysAreRegisteredConfirmedExportedAndDeleted() throws Exception {
		String nameA = unique("颐养"), nameB = unique("颐养");
		long a = member(nameA, null), b = member(nameB, null);
		MockHttpSession admin = admin();
		mvc.perform(post("/api/checkinnursinghomeregistered/save").session(admin).param("member", String.valueOf(a))
				.param("checkInDate", "2026-02-01").param("roomNumber", "Y101").param("status", "BeInHospital")
				.param("checkinType", "BUYINGDIRECT").param("causes", "术后康复")).andExpect(jsonPath("$.msg").value("操作成功"));
		// A second save for a while its first stay is open is refused, and no row is added, which
		// the single-row read below relies on.
		mvc.perform(post("/api/checkinnursinghomeregistered/save").session(admin).param("member", String.valueOf(a))
				.param("checkInDate", "2026-02-03")).andExpect(jsonPath("$.msg").value("该会员已在颐养院中"));
		// b's stay has a check-out date and LeaveHospital status, giving the member query a closed
		// stay to return.
		mvc.perform(post("/api/checkinnursinghomeregistered/save").session(admin).param("member", String.valueOf(b))
				.param("checkInDate", "2025-05-01").param("checkOutDate", "2025-06-01").param("roomNumber", "Y102")
				.param("status", "LeaveHospital")).andExpect(jsonPath("$.msg").value("操作成功"));
		// queryForObject needs exactly one row for a, which also confirms the refused save wrote
		// nothing.
		long stay = jdbc.queryForObject("select pkCheckInNursingHomeRegistered from health_checkinnursinghomeregistered where pkMember = ?",
				Long.class, a);
		// A new stay is stored under the session's user, pk 1, with flowStatus NotConfirm.
		Assert.assertEquals(1, count("select count(*) from health_checkinnursinghomeregistered where pkMember = ? and pkUser = 1"
				+ " and flowStatus = 'NotConfirm'", a));

		// The building is found by joining the member to its signing and then its room.
		String buildingA = String.valueOf(jdbc.queryForObject("select r.pkBuilding from mem_member m join sale_membersigning s"
				+ " on s.pkMemberSigning = m.pkMemberSigning join cm_room r on r.pkRoom = s.pkRoom where m.pkMember = ?", Long.class, a));
		// contains needs exactly one row, so b's stay must lie outside a's building.
		mvc.perform(get("/api/checkinnursinghomeregistered/query").session(admin).param("pkBuilding", buildingA))
				.andExpect(jsonPath("$[*].roomNumber", contains("Y101")));
		mvc.perform(get("/api/checkinnursinghomeregistered/query").session(admin).param("member.pkMember", String.valueOf(b)))
				.andExpect(jsonPath("$[*].status.key", contains("LeaveHospital")));

		// Confirm takes the stay pk, and as a side effect the member's status becomes Nursing.
		mvc.perform(post("/api/checkinnursinghomeregistered/Confirm").session(admin).param("pk", String.valueOf(stay)))
				.andExpect(jsonPath("$.msg").value("确认成功"));
		Assert.assertEquals("Nursing", jdbc.queryForObject("select status from mem_member where pkMember = ?", String.class, a));
		// A second Confirm on the same stay is refused, so a stay can be confirmed only once.
		mvc.perform(post("/api/checkinnursinghomeregistered/Confirm").session(admin).param("pk", String.valueOf(stay)))
				.andExpect(jsonPath("$.msg").value("该单已确认，请重新选择"));

		// rows turns the exported workbook into lists of cell texts; rows 0 and 1 come before the
		// data row checked next.
		List<List<String>> sheet = rows(get("/api/checkinnursinghomeregistered/toexcel").param("pkBuilding", buildingA), admin);
		// Columns run name, room, check-in date, an empty check-out cell and then two status
		// labels.
		Assert.assertEquals(Arrays.asList(nameA, "Y101", "2026-02-01", "", "已确认", "已入住"), sheet.get(2));
		// A size of 3 means only a's stay appears in that building's export.
		Assert.assertEquals(3, sheet.size());

		mvc.perform(post("/api/checkinnursinghomeregistered/" + stay + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		Assert.assertEquals(0, count("select count(*) from health_checkinnursinghomeregistered where pkMember = ?", a));
	}
}
