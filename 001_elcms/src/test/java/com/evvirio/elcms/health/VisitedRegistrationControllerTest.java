/*
 * Registers a hospital stay for a new member, then records three visits to it: two in one month
 * and one in the next. The test checks how the rows are stored, then queries, searches and checks
 * the monthly and per-member reports for the member's building. The building key is read with jdbc
 * through the member, signing and room tables, and the report checks add up the three visits'
 * amounts.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Visits to members in hospital: recorded by the signed-in user, queried, searched, summed per
 * month and per member of a building, deleted.
 */
public class VisitedRegistrationControllerTest extends HealthTestBase {

	@Test
	public void visitsAreRecordedSummedAndDeleted() throws Exception {
		long a = member(unique("探视"), null);
		MockHttpSession admin = admin();
		long hospital = pk(post("/api/hospital/save").param("name", unique("探视医院")), admin, "$.pkHospital");
		// The visits below hang on this stay, whose key is read back by member because this member
		// has only one stay.
		mvc.perform(post("/api/patientregistration/save").session(admin).param("member", String.valueOf(a))
				.param("hospital", String.valueOf(hospital)).param("checkInDate", "2026-03-01").param("status", "BeInHospital")
				.param("isTransfer", "false").param("recordDate", "2026-03-01")).andExpect(jsonPath("$.msg").value("操作成功"));
		String stay = String.valueOf(jdbc.queryForObject("select pkPatientRegistration from health_patientregistration where pkMember = ?",
				Long.class, a));
		String items = unique("水果");
		// Only this first visit sends visitors and carried items; the second sends car fare and
		// gift, and the third only car fare.
		long first = pk(post("/api/visitedregistration/add").param("patientRegistration", stay).param("visitDate", "2026-03-10")
				.param("visitors", "1").param("carFare", "20").param("giftAllowance", "50").param("carryitems", items), admin,
				"$.pkVisitedRegistration");
		pk(post("/api/visitedregistration/add").param("patientRegistration", stay).param("visitDate", "2026-03-15")
				.param("carFare", "10").param("giftAllowance", "100"), admin, "$.pkVisitedRegistration");
		long april = pk(post("/api/visitedregistration/add").param("patientRegistration", stay).param("visitDate", "2026-04-02")
				.param("carFare", "5"), admin, "$.pkVisitedRegistration");
		// The test expects the first visit to be stored under pkUser 1 for the admin session, and
		// expects one visitor row written for it.
		Assert.assertEquals(1, count("select count(*) from health_visitedregistration where pkVisitedRegistration = ? and pkUser = 1", first));
		Assert.assertEquals(1, count("select count(*) from health_visitedregistration_visitor where pkVisitedRegistration = ?", first));

		// The latest visit comes first: the april visit's fare 5, then 10, then 20.
		mvc.perform(get("/api/visitedregistration/query").session(admin).param("patientRegistration.pkPatientRegistration", stay))
				.andExpect(jsonPath("$[*].carFare", contains(5.0, 10.0, 20.0)));
		// The unique carried-items text must lead the search to the first visit.
		mvc.perform(get("/api/visitedregistration/search").session(admin).param("s", items))
				.andExpect(jsonPath("$[*].pkVisitedRegistration", hasItem((int) first)));

		String building = String.valueOf(jdbc.queryForObject("select r.pkBuilding from mem_member m join sale_membersigning s"
				+ " on s.pkMemberSigning = m.pkMemberSigning join cm_room r on r.pkRoom = s.pkRoom where m.pkMember = ?", Long.class, a));
		// Index 2 is the third month of the year: 2 visits, fare 20+10=30, gift 50+100=150. Index
		// 3 holds the april visit. Index 12 is the year total row: 3 visits, fare 20+10+5=35.
		mvc.perform(get("/api/visitedregistration/report").session(admin).param("building", building).param("year", "2026"))
				.andExpect(jsonPath("$[2].visitCount").value(2)).andExpect(jsonPath("$[2].carFare").value(30.0))
				.andExpect(jsonPath("$[2].giftAllowance").value(150.0)).andExpect(jsonPath("$[3].visitCount").value(1))
				.andExpect(jsonPath("$[12].month").value("本年总计")).andExpect(jsonPath("$[12].visitCount").value(3))
				.andExpect(jsonPath("$[12].carFare").value(35.0));
		// For the third month the report has two rows. The first counts 2 visits, and both rows
		// show a sum of 180, which is fare 30 plus gift 150.
		mvc.perform(get("/api/visitedregistration/reportMemberDetails").session(admin).param("pkBuilding", building)
				.param("year", "2026").param("month", "3"))
				.andExpect(jsonPath("$[0].memberVisit").value(2)).andExpect(jsonPath("$[0].sum").value(180.0))
				.andExpect(jsonPath("$[1].sum").value(180.0)).andExpect(jsonPath("$.length()").value(2));

		// Deleting the april visit drops its fare of 5 from the stay's list.
		mvc.perform(post("/api/visitedregistration/" + april + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/visitedregistration/query").session(admin).param("patientRegistration.pkPatientRegistration", stay))
				.andExpect(jsonPath("$[*].carFare", contains(10.0, 20.0)));
	}
}
