/*
 * Builds a hospital, a disease with two details and a member, then records two visits for that
 * member. The first visit is linked to both details and the second to none. The test checks the
 * link table directly, reads one visit, and lists visits per member and by date range. It then
 * deletes the first visit and lists again.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * A member's hospital visits: recorded with hospital and diagnoses, read, queried by period,
 * deleted.
 */
public class MedicalRecordsControllerTest extends HealthTestBase {

	@Test
	public void visitsAreRecordedReadQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long hospital = pk(post("/api/hospital/save").param("name", unique("人民医院")), admin, "$.pkHospital");
		long pkDisease = disease(admin, unique("呼吸病"), false);
		long cough = diseaseDetail(admin, pkDisease, unique("支气管炎")), asthma = diseaseDetail(admin, pkDisease, unique("哮喘"));
		String m = String.valueOf(member(unique("就诊"), null));
		long first = pk(post("/api/medicalrecords/add").param("member", m).param("hospital", String.valueOf(hospital))
				.param("date", "2026-01-08").param("offices", "呼吸科").param("reason", "咳嗽")
				.param("diseaseDetails", String.valueOf(cough), String.valueOf(asthma)).param("recordDate", "2026-01-08"), admin,
				"$.pkMedicalRecords");
		pk(post("/api/medicalrecords/add").param("member", m).param("hospital", String.valueOf(hospital)).param("date", "2026-03-02")
				.param("offices", "心内科").param("reason", "胸闷").param("recordDate", "2026-03-02"), admin, "$.pkMedicalRecords");
		// The repeated diseaseDetails parameter gives one link row per value, so two details give
		// a count of 2.
		Assert.assertEquals(2, count("select count(*) from health_diseasedetail_medicalrecords where pkMedicalRecords = ?", first));

		mvc.perform(get("/api/medicalrecords/" + first).session(admin)).andExpect(jsonPath("$.offices").value("呼吸科"));
		// containsInAnyOrder requires both visits to come back, in either order.
		mvc.perform(get("/api/medicalrecords/queryByPKMember/" + m).session(admin)).andExpect(jsonPath("$[*].reason", containsInAnyOrder("咳嗽", "胸闷")));
		// The range starts after the first visit's date, so only the second visit falls inside it.
		mvc.perform(get("/api/medicalrecords/query").session(admin).param("member.pkMember", m).param("date", "2026-03-01")
				.param("dateEnd", "2026-03-31")).andExpect(jsonPath("$[*].reason", contains("胸闷")));

		mvc.perform(post("/api/medicalrecords/" + first + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Only the second visit is left, which shows the delete removed one record and not every
		// record of the member.
		mvc.perform(get("/api/medicalrecords/queryByPKMember/" + m).session(admin)).andExpect(jsonPath("$[*].reason", contains("胸闷")));
	}
}
