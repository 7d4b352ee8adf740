/*
 * Two tests drive the patient registration endpoints with an admin session. The first follows one
 * member through admission, a refused second admission, a transfer that closes the first stay and
 * opens another, the list and search endpoints, discharge and delete. Between steps it reads the
 * member's status and the stay rows directly with JDBC. A second member with two closed stays
 * checks the per-member listing. The second test gives a member two graded hospitals in their
 * health data, registers a stay that is waiting for hospital, and reads the transfer report as
 * JSON, through search and as a spreadsheet.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

/**
 * Hospital stays: admitted (the member becomes Behospitalized; a second open stay is refused),
 * transferred to another hospital (the first stay closes), queried, discharged, deleted.
 */
public class PatientRegistrationControllerTest extends HealthTestBase {

	@Test
	public void staysAreAdmittedTransferredQueriedAndDeleted() throws Exception {
		long a = member(unique("住院"), null), b = member(unique("住院"), null);
		String ma = String.valueOf(a);
		MockHttpSession admin = admin();
		String cityName = unique("城区医院"), provinceName = unique("省医院");
		long city = pk(post("/api/hospital/save").param("name", cityName).param("hospitalGrade", "UpperSecondClass"), admin, "$.pkHospital");
		long province = pk(post("/api/hospital/save").param("name", provinceName).param("hospitalGrade", "UpperThirdClass"), admin, "$.pkHospital");

		// Saving a stay with status BeInHospital marks the member Behospitalized, which is checked
		// two lines below.
		mvc.perform(post("/api/patientregistration/save").session(admin).param("member", ma).param("hospital", String.valueOf(city))
				.param("checkInDate", "2026-03-01").param("status", "BeInHospital").param("isTransfer", "false").param("departmentsSickbed", "内科3床")
				.param("accompanyType", "FamilyAccompany").param("recordDate", "2026-03-01")).andExpect(jsonPath("$.msg").value("操作成功"));
		// queryForObject expects a single row, so member a must have exactly one stay at this
		// point.
		long first = jdbc.queryForObject("select pkPatientRegistration from health_patientregistration where pkMember = ?", Long.class, a);
		Assert.assertEquals("Behospitalized", jdbc.queryForObject("select status from mem_member where pkMember = ?", String.class, a));
		// A second BeInHospital stay for the same member, while the first is still open, is
		// refused with this message.
		mvc.perform(post("/api/patientregistration/save").session(admin).param("member", ma).param("hospital", String.valueOf(city))
				.param("checkInDate", "2026-03-02").param("status", "BeInHospital").param("isTransfer", "false").param("recordDate", "2026-03-02"))
				.andExpect(jsonPath("$.exMessage").value("该会员存在未出院的住院记录，不能新增住院记录"));
		// The JSON endpoint takes nested member and hospital objects; this stay for member b is
		// accepted because its status is LeaveHospital.
		mvc.perform(post("/api/patientregistration/savePatientRegistration").session(admin).contentType(MediaType.APPLICATION_JSON)
				.content("{\"member\":{\"pkMember\":" + b + "},\"hospital\":{\"pkHospital\":" + city + ",\"version\":0},\"checkInDate\":\"2025-03-01\","
						+ "\"checkOutDate\":\"2025-03-09\",\"status\":\"LeaveHospital\",\"isTransfer\":false,\"recordDate\":\"2025-03-01\"}"))
				.andExpect(jsonPath("$.pkPatientRegistration").isNumber());
		// A second closed stay for b goes through the form endpoint, so b ends with two stays at
		// the city hospital.
		mvc.perform(post("/api/patientregistration/save").session(admin).param("member", String.valueOf(b)).param("hospital", String.valueOf(city))
				.param("checkInDate", "2025-01-05").param("checkOutDate", "2025-01-20").param("status", "LeaveHospital").param("isTransfer", "false")
				.param("recordDate", "2025-01-05")).andExpect(jsonPath("$.msg").value("操作成功"));

		// turnOutRegistration names the stay being left, and the checks below show the transfer
		// closes it.
		mvc.perform(post("/api/patientregistration/saveTransfer").session(admin).param("member", ma).param("hospital", String.valueOf(province))
				.param("checkInDate", "2026-03-05").param("status", "BeInHospital").param("isTransfer", "true")
				.param("turnOutRegistration", String.valueOf(first)).param("recordDate", "2026-03-05"))
				.andExpect(jsonPath("$.msg").value("操作成功"));
		Map<String, Object> closed = jdbc.queryForMap("select status, checkOutDate from health_patientregistration where pkPatientRegistration = ?", first);
		Assert.assertEquals("LeaveHospital", closed.get("status"));
		// The first stay's check-out equals the transfer's check-in date; substring keeps only the
		// date part of whatever value the column returns.
		Assert.assertEquals("2026-03-05", closed.get("checkOutDate").toString().substring(0, 10));
		// Only the transfer stay has isTransfer set, so this finds the new stay.
		long second = jdbc.queryForObject("select pkPatientRegistration from health_patientregistration where pkMember = ? and isTransfer = 1",
				Long.class, a);

		// contains is ordered, so the newest stay must come first, then the closed one.
		mvc.perform(get("/api/patientregistration/query").session(admin).param("member.pkMember", ma))
				.andExpect(jsonPath("$[*].pkPatientRegistration", contains((int) second, (int) first)));
		// Only the stay that is still open is returned.
		mvc.perform(get("/api/patientregistration/queryByInHospital").session(admin).param("member.pkMember", ma))
				.andExpect(jsonPath("$[*].pkPatientRegistration", contains((int) second)));
		// The body is the bare number of matching stays, here the one transfer.
		Assert.assertEquals("1", body(get("/api/patientregistration/queryTransfer").param("member.pkMember", ma).param("isTransfer", "true"), admin));
		mvc.perform(get("/api/patientregistration/" + second).session(admin)).andExpect(jsonPath("$.status.key").value("BeInHospital"));
		// fetchProperties asks for hospital.name on each row; both of b's stays are at the city
		// hospital.
		mvc.perform(get("/api/patientregistration/querymember").session(admin).param("pkMember", String.valueOf(b))
				.param("fetchProperties", "*,hospital.name")).andExpect(jsonPath("$[*].hospital.name", contains(cityName, cityName)));
		mvc.perform(get("/api/patientregistration/queryhospital").session(admin).param("name", provinceName))
				.andExpect(jsonPath("$[*].pkHospital", contains((int) province)));
		mvc.perform(get("/api/patientregistration/search").session(admin).param("s", provinceName))
				.andExpect(jsonPath("$[*].pkPatientRegistration", hasItem((int) second)));

		// discharged: the member is back to Normal
		int version = jdbc.queryForObject("select version from health_patientregistration where pkPatientRegistration = ?", Integer.class, second);
		// The version is read just before so that this update matches the stored row; setting
		// LeaveHospital with a check-out date is the discharge.
		mvc.perform(post("/api/patientregistration/save").session(admin).param("pkPatientRegistration", String.valueOf(second))
				.param("version", String.valueOf(version)).param("member", ma).param("hospital", String.valueOf(province))
				.param("checkInDate", "2026-03-05").param("checkOutDate", "2026-03-20").param("status", "LeaveHospital")
				.param("isTransfer", "true").param("recordDate", "2026-03-20")).andExpect(jsonPath("$.msg").value("操作成功"));
		Assert.assertEquals("Normal", jdbc.queryForObject("select status from mem_member where pkMember = ?", String.class, a));
		// With status LeaveHospital, both of member a's stays now match.
		mvc.perform(get("/api/patientregistration/query").session(admin).param("member.pkMember", ma).param("status", "LeaveHospital"))
				.andExpect(jsonPath("$[*].pkPatientRegistration", containsInAnyOrder((int) second, (int) first)));

		// Deleting the second stay leaves only the first for member a.
		mvc.perform(post("/api/patientregistration/" + second + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/patientregistration/query").session(admin).param("member.pkMember", ma))
				.andExpect(jsonPath("$[*].pkPatientRegistration", contains((int) first)));
	}

	@Test
	public void transferReportShowsTheStayWithTheMembersHospitals() throws Exception {
		String name = unique("转诊");
		long a = member(name, null);
		String ma = String.valueOf(a);
		MockHttpSession admin = admin();
		String first = unique("一级医院"), third = unique("三级医院");
		long pkFirst = pk(post("/api/hospital/save").param("name", first).param("hospitalGrade", "UpperFirstClass"), admin, "$.pkHospital");
		long pkThird = pk(post("/api/hospital/save").param("name", third).param("hospitalGrade", "UpperThirdClass"), admin, "$.pkHospital");
		// memberHospitals takes two keys; the report below shows them as firstClassHospital and
		// thirdClassHospital.
		pk(post("/api/healthdata/add").param("member", ma).param("memberHospitals", String.valueOf(pkFirst), String.valueOf(pkThird)), admin,
				"$.pkHealthData");
		// The stay waits for admission with remindStartDay 2, and its record date is earlier than
		// its check-in date.
		mvc.perform(post("/api/patientregistration/save").session(admin).param("member", ma).param("hospital", String.valueOf(pkThird))
				.param("checkInDate", "2026-03-10").param("remindStartDay", "2").param("status", "WaittingHospital")
				.param("isTransfer", "false").param("recordDate", "2026-03-01")).andExpect(jsonPath("$.msg").value("操作成功"));

		// The report row takes its hospitalName from the stay and the other two columns from the
		// member's health data.
		mvc.perform(get("/api/patientregistration/querytransferreport").session(admin).param("member.pkMember", ma))
				.andExpect(jsonPath("$[*].hospitalName", contains(third))).andExpect(jsonPath("$[*].firstClassHospital", contains(first)))
				.andExpect(jsonPath("$[*].thirdClassHospital", contains(third)));
		String code = third.substring("三级医院".length()); // the word only this stay's hospital has
		mvc.perform(get("/api/patientregistration/searchtransferreport").session(admin).param("s", code))
				.andExpect(jsonPath("$[*].hospitalName", contains(third))).andExpect(jsonPath("$[*].firstClassHospital", contains(first)));
		// a member in the condition no longer sends the search round member -> signing -> members
		mvc.perform(get("/api/patientregistration/searchtransferreport").session(admin).param("s", code).param("member", ma))
				.andExpect(jsonPath("$").isArray());
		// rows returns the exported sheet as lists of cell text.
		java.util.List<java.util.List<String>> sheet = rows(get("/api/patientregistration/transferreporttoexcel").param("member.pkMember", ma), admin);
		// Index 2 is this stay's row: sequence 1, the name twice joined by two spaces, gender, an
		// empty cell, the hospital, the check-in date, a date two days earlier from remindStartDay
		// 2, then the first-class and third-class hospitals.
		Assert.assertEquals(java.util.Arrays.asList("1", name + "  " + name, "男", "", third, "2026-03-10", "2026-03-08", first, third), sheet.get(2));
	}
}
