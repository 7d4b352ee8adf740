package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * A member's health record: added, queried by building, living alone, insurance, age, read with
 * its details, searched, deleted.
 */
public class HealthDataControllerTest extends HealthTestBase {

	@Test
	public void healthRecordsAreAddedQueriedAndDeleted() throws Exception {
		long a = member(unique("健康"), null);
		String m = String.valueOf(a);
		MockHttpSession admin = admin();
		long insurance = pk(post("/api/medicalinsurance/save").param("name", unique("医保")), admin, "$.pkMedicalInsurance");
		long hospital = pk(post("/api/hospital/save").param("name", unique("签约医院")), admin, "$.pkHospital");
		String note = unique("独居需关注");
		long record = pk(post("/api/healthdata/add").param("member", m).param("memMedicalInsurance", String.valueOf(insurance))
				.param("memberHospitals", String.valueOf(hospital)).param("livingAlone", "true").param("nurseLevel", "2")
				.param("description", note), admin, "$.pkHealthData");
		String building = String.valueOf(jdbc.queryForObject("select r.pkBuilding from mem_member m join sale_membersigning s"
				+ " on s.pkMemberSigning = m.pkMemberSigning join cm_room r on r.pkRoom = s.pkRoom where m.pkMember = ?", Long.class, a));

		mvc.perform(get("/api/healthdata/query").session(admin).param("pkBuilding", building))
				.andExpect(jsonPath("$[*].pkHealthData", contains((int) record)));
		mvc.perform(get("/api/healthdata/livingAlone").session(admin).param("livingAloneStatus", "true").param("description", note))
				.andExpect(jsonPath("$[*].pkHealthData", contains((int) record)));
		mvc.perform(get("/api/healthdata/livingAlone").session(admin).param("livingAloneStatus", "false").param("description", note))
				.andExpect(jsonPath("$", empty()));
		mvc.perform(get("/api/healthdata/queryHealthdataAndDetail/" + m).session(admin).param("fetchProperties", "healthdata,healthdata.*")).andExpect(jsonPath("$.healthdata.description").value(note));
		mvc.perform(get("/api/healthdata/querymedicalinsurance").session(admin).param("pkMedicalInsurance", String.valueOf(insurance))
				.param("pkBuilding", building)).andExpect(jsonPath("$[*].pkHealthData", contains((int) record)));
		mvc.perform(get("/api/healthdata/queryLivingALone").session(admin).param("pkBuilding", building).param("fetchProperties", "pkMember"))
				.andExpect(jsonPath("$[*].pkMember", contains(a)));
		mvc.perform(get("/api/healthdata/queryAdvancedAge").session(admin).param("pkBuilding", building).param("fetchProperties", "pkMember"))
				.andExpect(jsonPath("$[*].pkMember", contains(a)));
		mvc.perform(get("/api/healthdata/search").session(admin).param("s", note)).andExpect(jsonPath("$").isArray());

		mvc.perform(post("/api/healthdata/" + record + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/healthdata/query").session(admin).param("pkBuilding", building)).andExpect(jsonPath("$", empty()));
	}
}
