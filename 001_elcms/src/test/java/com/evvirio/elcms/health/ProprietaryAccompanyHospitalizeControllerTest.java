/*
 * Drives the accompanied hospital visit endpoints through MockMvc with an admin session, and every
 * request targets one member and one hospital on a single fixed day. visit builds each save
 * request, and the tests use it to book, clash, update, filter, export and delete. The first test
 * reads the morning visit's key straight from the table with jdbc. Its later steps (update,
 * filtered query, export, delete) all use that key, so their order matters.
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
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Accompanied hospital visits: booked without overlapping on the same day, queried, updated,
 * exported, deleted.
 */
public class ProprietaryAccompanyHospitalizeControllerTest extends HealthTestBase {

	/**
	 * Start and end both carry the fixed day, so only the times from and to vary between calls.
	 * Callers add the session themselves and, for an update, the key and version.
	 */
	private MockHttpServletRequestBuilder visit(String m, long hospital, String from, String to, String expenses) {
		return post("/api/proprietaryaccompanyhospitalize/save").param("member", m).param("hospital", String.valueOf(hospital))
				.param("createDate", "2026-03-01").param("accompanyDateStart", "2026-03-01 " + from)
				.param("accompanyDateEnd", "2026-03-01 " + to).param("expenses", expenses).param("hospitalDepartment", "骨科");
	}

	@Test
	public void visitsAreBookedWithoutOverlapQueriedExportedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String hospitalName = unique("陪诊医院");
		long hospital = pk(post("/api/hospital/save").param("name", hospitalName), admin, "$.pkHospital");
		String name = unique("陪诊");
		String m = String.valueOf(member(name, null));
		// 09:00–11:00 and the next booking, 13:00–15:00, do not overlap, so both get the success
		// message.
		mvc.perform(visit(m, hospital, "09:00", "11:00", "50").session(admin)).andExpect(jsonPath("$.msg").value("操作成功"));
		mvc.perform(visit(m, hospital, "13:00", "15:00", "80").session(admin)).andExpect(jsonPath("$.msg").value("操作成功"));
		// 08:00–10:00 shares the hour 09:00–10:00 with the morning booking, so save answers with
		// the already-exists message.
		mvc.perform(visit(m, hospital, "08:00", "10:00", "30").session(admin)).andExpect(jsonPath("$.msg").value("已存在"));
		// Expenses of 50 belong only to the morning visit for this member, so this query returns
		// exactly one key.
		long morning = jdbc.queryForObject("select pkProprietaryAccompanyHospitalize from health_proprietaryaccompanyhospitalize"
				+ " where pkMember = ? and expenses = 50", Long.class, Long.valueOf(m));

		mvc.perform(get("/api/proprietaryaccompanyhospitalize/query").session(admin).param("member.pkMember", m))
				.andExpect(jsonPath("$[*].expenses", org.hamcrest.Matchers.containsInAnyOrder(50.0, 80.0)));
		// Passing the key with version 0 turns the save into an update of the morning row to
		// 09:00–11:30 and expenses 60; the row does not clash with its own old times.
		mvc.perform(visit(m, hospital, "09:00", "11:30", "60").param("pkProprietaryAccompanyHospitalize", String.valueOf(morning))
				.param("version", "0").session(admin)).andExpect(jsonPath("$.msg").value("操作成功"));
		// The start-time window 08:00–12:00 keeps the updated morning visit only, since the other
		// visit starts at 13:00.
		mvc.perform(get("/api/proprietaryaccompanyhospitalize/query").session(admin).param("member.pkMember", m)
				.param("accompanyDateStart", "2026-03-01 08:00").param("accompanyDateStartEnd", "2026-03-01 12:00"))
				.andExpect(jsonPath("$[*].expenses", contains(60.0)));

		// Four rows in all, with the title in the first cell. The updated visit's row may carry
		// number 1 or 2 because the test does not fix the order of the two visits in the export.
		List<List<String>> sheet = rows(get("/api/proprietaryaccompanyhospitalize/toexcel").param("member.pkMember", m), admin);
		Assert.assertEquals("专属陪同就医统计", sheet.get(0).get(0));
		Assert.assertEquals(4, sheet.size());
		Assert.assertTrue(sheet.contains(Arrays.asList("1", name, "2026-03-01 09:00", "2026-03-01 11:30", hospitalName, "60"))
				|| sheet.contains(Arrays.asList("2", name, "2026-03-01 09:00", "2026-03-01 11:30", hospitalName, "60")));

		// Deleting the morning visit leaves only the afternoon one, with expenses 80.
		mvc.perform(post("/api/proprietaryaccompanyhospitalize/" + morning + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/proprietaryaccompanyhospitalize/query").session(admin).param("member.pkMember", m))
				.andExpect(jsonPath("$[*].expenses", contains(80.0)));
	}

	@Test
	public void visitStartingWithAnotherButEndingLaterClashes() throws Exception {
		MockHttpSession admin = admin();
		long hospital = pk(post("/api/hospital/save").param("name", unique("陪诊医院")), admin, "$.pkHospital");
		String m = String.valueOf(member(unique("陪诊"), null));
		mvc.perform(visit(m, hospital, "09:00", "11:00", "50").session(admin)).andExpect(jsonPath("$.msg").value("操作成功"));
		// 09:00–12:00 starts together with 09:00–11:00 and runs an hour past its end; it is still
		// refused.
		mvc.perform(visit(m, hospital, "09:00", "12:00", "70").session(admin)).andExpect(jsonPath("$.msg").value("已存在"));
	}
}
