/*
 * Exercises the health record endpoints for members made by member(), each alone in its building
 * and born in 1940. The first test adds a record linked to an insurance and a hospital. It then
 * finds the record by building, living alone, insurance, among living-alone and advanced-age
 * members, and by search, and finally deletes it. The second test saves a record with one reading
 * of a two-value type, then checks the stored reading and the yearly count.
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
		// The note is unique, so the livingAlone queries, which filter on description, can match
		// only this record.
		String note = unique("独居需关注");
		// Insurance and hospital are sent as bare keys; livingAlone set to true feeds the
		// living-alone queries below.
		long record = pk(post("/api/healthdata/add").param("member", m).param("memMedicalInsurance", String.valueOf(insurance))
				.param("memberHospitals", String.valueOf(hospital)).param("livingAlone", "true").param("nurseLevel", "2")
				.param("description", note), admin, "$.pkHealthData");
		String building = String.valueOf(jdbc.queryForObject("select r.pkBuilding from mem_member m join sale_membersigning s"
				+ " on s.pkMemberSigning = m.pkMemberSigning join cm_room r on r.pkRoom = s.pkRoom where m.pkMember = ?", Long.class, a));

		mvc.perform(get("/api/healthdata/query").session(admin).param("pkBuilding", building))
				.andExpect(jsonPath("$[*].pkHealthData", contains((int) record)));
		mvc.perform(get("/api/healthdata/livingAlone").session(admin).param("livingAloneStatus", "true").param("description", note))
				.andExpect(jsonPath("$[*].pkHealthData", contains((int) record)));
		// The same note with livingAloneStatus false gives an empty list, so the flag does the
		// filtering and not the text alone.
		mvc.perform(get("/api/healthdata/livingAlone").session(admin).param("livingAloneStatus", "false").param("description", note))
				.andExpect(jsonPath("$", empty()));
		// fetchProperties names the nested healthdata object and its fields, so its description
		// can be read from the answer.
		mvc.perform(get("/api/healthdata/queryHealthdataAndDetail/" + m).session(admin).param("fetchProperties", "healthdata,healthdata.*")).andExpect(jsonPath("$.healthdata.description").value(note));
		mvc.perform(get("/api/healthdata/querymedicalinsurance").session(admin).param("pkMedicalInsurance", String.valueOf(insurance))
				.param("pkBuilding", building)).andExpect(jsonPath("$[*].pkHealthData", contains((int) record)));
		// The member key is above 900,000,000,000, out of int range, so the JSON number is read as
		// a Long and matches a without the int cast the record keys need.
		mvc.perform(get("/api/healthdata/queryLivingALone").session(admin).param("pkBuilding", building).param("fetchProperties", "pkMember"))
				.andExpect(jsonPath("$[*].pkMember", contains(a)));
		// The 1940 birthday is what places this member among the advanced-age members of its
		// building.
		mvc.perform(get("/api/healthdata/queryAdvancedAge").session(admin).param("pkBuilding", building).param("fetchProperties", "pkMember"))
				.andExpect(jsonPath("$[*].pkMember", contains(a)));
		// Only the shape of the answer is checked: search answers an array.
		mvc.perform(get("/api/healthdata/search").session(admin).param("s", note)).andExpect(jsonPath("$").isArray());

		mvc.perform(post("/api/healthdata/" + record + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The record was the only one in its building, so after the delete the building query is
		// empty.
		mvc.perform(get("/api/healthdata/query").session(admin).param("pkBuilding", building)).andExpect(jsonPath("$", empty()));
	}

	@Test
	public void recordIsSavedWithItsReadingsAndTheYearIsCounted() throws Exception {
		long b = member(unique("健康项"), null);
		String m = String.valueOf(b);
		MockHttpSession admin = admin();
		// A type with two named values; its key forms the examData_<key>_valueN parameter names
		// below.
		long pressure = pk(post("/api/healthexamdatatype/save").param("name", unique("血压")).param("name1", "收缩压").param("name2", "舒张压"),
				admin, "$.pkHealthExamDataType");
		// value3 is sent empty and no nurseLevel is sent, yet the saved record answers level 3.
		mvc.perform(post("/api/healthdata/saveHealthDataAndItems").session(admin).param("fetchProperties", "healthData,healthData.*").param("member", m).param("description", "入住建档")
				.param("examData_" + pressure + "_value1", "125").param("examData_" + pressure + "_value2", "80")
				.param("examData_" + pressure + "_value3", "")).andExpect(jsonPath("$.healthData.nurseLevel").value(3));
		// Exactly one reading is stored with both values and source Manual, though the request
		// named no source.
		org.junit.Assert.assertEquals(1, count("select count(*) from health_examdata where pkMember = ? and pkHealthExamDataType = ?"
				+ " and value1 = '125' and value2 = '80' and source = 'Manual'", b, pressure));

		// The allergy is dated today, so it falls into the count asked for with today's date.
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		pk(post("/api/allergichistory/add").param("member.pkMember", m).param("name", "海鲜").param("allergicType", "FOOD")
				.param("date", today).param("recordDate", today), admin, "$.pkAllergicHistory");
		// The answer holds 12 numbers; the last is 1, for the allergy dated today, and the one
		// before it is 0.
		mvc.perform(get("/api/healthdata/queryHealthCount").session(admin).param("pkMember", m).param("date", today))
				.andExpect(jsonPath("$.length()").value(12)).andExpect(jsonPath("$[11]").value(1)).andExpect(jsonPath("$[10]").value(0));
	}
}
