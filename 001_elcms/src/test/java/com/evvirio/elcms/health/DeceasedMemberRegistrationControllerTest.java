/*
 * Registers deaths for two members in a randomly drawn far-off year and checks what the
 * registration and memberDeceases endpoints return for that year. A second registration for the
 * same member is refused. Date-range queries and a one-month count see only these rows, and the
 * building and NotConfirm filters pick them out. The sex report is compared with a confirmed count
 * taken straight from the table. Deleting b's registration leaves only a's in the year's query.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.jayway.jsonpath.JsonPath;

/**
 * Deaths: registered once per member, queried and counted by date and building, reported by sex,
 * deleted.
 */
public class DeceasedMemberRegistrationControllerTest extends HealthTestBase {

	/**
	 * Fetches the report body with the given session and reads one field through JsonPath. Casting
	 * to Number accepts whichever integer type the parser produced.
	 */
	private int report(MockHttpSession s, String field) throws Exception {
		return ((Number) JsonPath.read(body(get("/api/deceasedmemberregistration/forreport"), s), "$." + field)).intValue();
	}

	@Test
	public void deathsAreRegisteredConfirmedReportedAndDeleted() throws Exception {
		long a = member(unique("过世"), null), b = member(unique("过世"), null);
		MockHttpSession admin = admin();
		// A year from 2100 to 2899 keeps these rows apart from other data, so the year-wide
		// queries below see only the two registrations.
		int year = 2100 + ThreadLocalRandom.current().nextInt(800);
		mvc.perform(post("/api/deceasedmemberregistration/save").session(admin).param("member", String.valueOf(a))
				.param("deceasedDate", year + "-02-10").param("diedPlace", "医院").param("causes", "心衰"))
				.andExpect(jsonPath("$.msg").value("操作成功"));
		// The second registration for a is refused whatever its date, so each member has one
		// registration.
		mvc.perform(post("/api/deceasedmemberregistration/save").session(admin).param("member", String.valueOf(a))
				.param("deceasedDate", year + "-02-11")).andExpect(jsonPath("$.msg").value("该会员已登记过世"));
		mvc.perform(post("/api/deceasedmemberregistration/save").session(admin).param("member", String.valueOf(b))
				.param("deceasedDate", year + "-05-01").param("diedPlace", "家中")).andExpect(jsonPath("$.msg").value("操作成功"));
		// queryForObject requires exactly one row per member, which confirms the refused save
		// added nothing.
		long regA = jdbc.queryForObject("select pkDeceasedMemberRegistration from health_deceasedmemberregistration where pkMember = ?", Long.class, a);
		long regB = jdbc.queryForObject("select pkDeceasedMemberRegistration from health_deceasedmemberregistration where pkMember = ?", Long.class, b);

		// contains fixes the order, and the later death, b's, comes first.
		mvc.perform(get("/api/memberDeceases/query").session(admin).param("deceasedDate", year + "-01-01").param("deceasedDateEnd", year + "-12-31"))
				.andExpect(jsonPath("$[*].diedPlace", contains("家中", "医院")));
		// Only a's death falls in the month-long range, so the plain body is exactly 1.
		Assert.assertEquals("1", body(get("/api/memberDeceases/queryCount").param("deceasedDate", year + "-02-01")
				.param("deceasedDateEnd", year + "-02-28"), admin));
		String buildingB = String.valueOf(jdbc.queryForObject("select r.pkBuilding from mem_member m join sale_membersigning s"
				+ " on s.pkMemberSigning = m.pkMemberSigning join cm_room r on r.pkRoom = s.pkRoom where m.pkMember = ?", Long.class, b));
		// contains demands only regB, so a must be in a different building from b.
		mvc.perform(get("/api/deceasedmemberregistration/query").session(admin).param("pkBuilding", buildingB))
				.andExpect(jsonPath("$[*].pkDeceasedMemberRegistration", contains((int) regB)));
		// Both new registrations still carry flowStatus NotConfirm, so the status filter matches
		// both of them.
		mvc.perform(get("/api/deceasedmemberregistration/query").session(admin).param("flowStatus", "NotConfirm")
				.param("deceasedDate", year + "-01-01").param("deceasedDateEnd", year + "-12-31"))
				.andExpect(jsonPath("$[*].pkDeceasedMemberRegistration", containsInAnyOrder((int) regA, (int) regB)));

		// the report counts the confirmed registrations by sex
		int confirmed = count("select count(*) from health_deceasedmemberregistration where flowStatus = 'Confirm'");
		// Neither registration here is confirmed, so this compares the man and woman counts with
		// whatever confirmed rows already exist; their sum must equal the table count.
		Assert.assertEquals(confirmed, report(admin, "man") + report(admin, "woman"));

		mvc.perform(post("/api/deceasedmemberregistration/" + regB + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete only a's place remains in the year.
		mvc.perform(get("/api/memberDeceases/query").session(admin).param("deceasedDate", year + "-01-01").param("deceasedDateEnd", year + "-12-31"))
				.andExpect(jsonPath("$[*].diedPlace", contains("医院")));
	}
}
