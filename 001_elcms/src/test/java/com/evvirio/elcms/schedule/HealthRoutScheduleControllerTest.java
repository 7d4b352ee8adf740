package com.evvirio.elcms.schedule;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.property.G7TestBase;

/**
 * Doctors' rounds: planned for the floors of a building (at nine o'clock of the day), listed by
 * building, moved to another doctor, deleted; a building without residents has no rounds of its
 * members.
 */
public class HealthRoutScheduleControllerTest extends G7TestBase {

	@Test
	public void doctorsRoundsArePlannedChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long building = building(admin, unique("R栋"));
		long doctor = user(admin, unique("doc")), other = user(admin, unique("doc"));
		String b = String.valueOf(building);
		long first = pk(post("/api/doctorHealthRoutPlan/save").param("building", b).param("floors", "1,2").param("doctor", String.valueOf(doctor))
				.param("date", "2030-04-02"), admin, "$.pkDoctorRoutInsPlan");
		long second = pk(post("/api/doctorHealthRoutPlan/save").param("building", b).param("floors", "3").param("doctor", String.valueOf(doctor))
				.param("date", "2030-04-09"), admin, "$.pkDoctorRoutInsPlan");
		Assert.assertEquals("2030-04-02 09:00:00.0", jdbc.queryForObject(
				"select date from sm_doctorroutinsplan where pkDoctorRoutInsPlan = ?", String.class, first));

		mvc.perform(get("/api/doctorHealthRoutPlan/buildings").session(admin).param("building", b))
				.andExpect(jsonPath("$[*].floors", contains("1,2", "3")));

		mvc.perform(post("/api/doctorHealthRoutPlan/save").session(admin).param("pkDoctorRoutInsPlan", String.valueOf(second))
				.param("version", "0").param("building", b).param("floors", "3").param("doctor", String.valueOf(other))
				.param("date", "2030-04-10"));
		Assert.assertEquals(Long.valueOf(other), jdbc.queryForObject(
				"select pkDoctor from sm_doctorroutinsplan where pkDoctorRoutInsPlan = ?", Long.class, second));

		mvc.perform(get("/api/routinspectionplan/month/query").session(admin).param("pkBuilding", b).param("date", "2030-04-15"))
				.andExpect(jsonPath("$.length()").value(0));
		mvc.perform(get("/api/doctorHealthRoutPlan/query").session(admin).param("pkUser", String.valueOf(doctor)))
				.andExpect(jsonPath("$.length()").value(0));

		// no open rounds of members this month to move to the next planned day
		mvc.perform(post("/api/doctorHealthRoutPlan/next").session(admin).param("pkBuilding", b)).andExpect(jsonPath("$.length()").value(0));

		mvc.perform(post("/api/doctorHealthRoutPlan/" + first + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/doctorHealthRoutPlan/buildings").session(admin).param("building", b))
				.andExpect(jsonPath("$[*].floors", contains("3")));
	}
}
