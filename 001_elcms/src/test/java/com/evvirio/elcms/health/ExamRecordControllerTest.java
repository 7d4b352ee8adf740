/*
 * Checks the follow-up visit endpoints for one member with a fresh hospital and disease detail.
 * Two visits are saved, then listed by member and by the member's building with the later
 * next-visit date first. The visits are also filtered by doctor, read by key and deleted.
 * queryNext with neither a member nor a building answers an empty list. The building key is read
 * straight from the tables that member() fills, joining member, signing and room.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Follow-up visits: recorded with the next visit date, listed per member and per building (next
 * visit first), read, deleted.
 */
public class ExamRecordControllerTest extends HealthTestBase {

	@Test
	public void followUpsAreRecordedListedAndDeleted() throws Exception {
		long a = member(unique("复诊"), null);
		String m = String.valueOf(a);
		MockHttpSession admin = admin();
		// The hospital and the disease detail exist only so the first visit can refer to them; the
		// second visit leaves out the disease detail and the remind start.
		long hospital = pk(post("/api/hospital/save").param("name", unique("复诊医院")), admin, "$.pkHospital");
		long detail = diseaseDetail(admin, disease(admin, unique("慢病"), false), unique("高血压"));
		// date is the next visit: 2026-05-10 here and 2026-06-10 for the second visit, which is
		// what decides the order queryNext returns.
		long first = pk(post("/api/examrecord/save").param("member", m).param("hospital", String.valueOf(hospital))
				.param("diseaseDetail", String.valueOf(detail)).param("doctor", "李医生").param("date", "2026-05-10")
				.param("remindStartTime", "2026-05-03").param("recordDate", "2026-04-10"), admin, "$.pkExaminationRecord");
		long second = pk(post("/api/examrecord/save").param("member", m).param("hospital", String.valueOf(hospital))
				.param("doctor", "王医生").param("date", "2026-06-10").param("recordDate", "2026-05-10"), admin, "$.pkExaminationRecord");

		// The second visit (2026-06-10) is listed before the first (2026-05-10).
		mvc.perform(get("/api/examrecord/queryNext").session(admin).param("pkMember", m))
				.andExpect(jsonPath("$[*].doctor", contains("王医生", "李医生")));
		// Each member made by member() has a building of its own, so filtering on it sees only
		// this member's visits.
		String building = String.valueOf(jdbc.queryForObject("select r.pkBuilding from mem_member m join sale_membersigning s"
				+ " on s.pkMemberSigning = m.pkMemberSigning join cm_room r on r.pkRoom = s.pkRoom where m.pkMember = ?", Long.class, a));
		mvc.perform(get("/api/examrecord/queryNext").session(admin).param("pkBuilding", building))
				.andExpect(jsonPath("$[*].pkExaminationRecord", contains((int) second, (int) first)));
		// Without pkMember or pkBuilding the answer is empty rather than every visit.
		mvc.perform(get("/api/examrecord/queryNext").session(admin)).andExpect(jsonPath("$", empty()));
		// The doctor filter keeps only the first visit.
		mvc.perform(get("/api/examrecord/query").session(admin).param("member.pkMember", m).param("doctor", "李医生"))
				.andExpect(jsonPath("$[*].pkExaminationRecord", contains((int) first)));
		mvc.perform(get("/api/examrecord/" + first).session(admin)).andExpect(jsonPath("$.doctor").value("李医生"));

		mvc.perform(post("/api/examrecord/" + first + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete only the second visit's doctor is left.
		mvc.perform(get("/api/examrecord/queryNext").session(admin).param("pkMember", m))
				.andExpect(jsonPath("$[*].doctor", contains("王医生")));
	}
}
