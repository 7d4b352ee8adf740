/*
 * Drives the hospital endpoints through MockMvc with one admin session. Two hospitals are created
 * first, and their keys and unique names feed every later request. A save without a key inserts; a
 * save carrying pkHospital and version updates, and a query after each change confirms it. The
 * order matters: the rename must come before the query by the new name, and the duplicate check
 * needs the town hospital to still exist, so it runs before the delete.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Hospitals: saved, queried by name and grade, searched, renamed, deleted; a name is taken once.
 */
public class HospitalControllerTest extends HealthTestBase {

	@Test
	public void hospitalsAreSavedQueriedSearchedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String city = unique("市一院"), town = unique("镇卫生院");
		// The key is read back from the save response at $.pkHospital and is then used as the
		// row's identity.
		long pkCity = pk(post("/api/hospital/save").param("name", city).param("hospitalGrade", "UpperThirdClass")
				.param("isCommunityHospital", "false"), admin, "$.pkHospital");
		long pkTown = pk(post("/api/hospital/save").param("name", town).param("hospitalGrade", "LowerFirstClass")
				.param("isCommunityHospital", "true"), admin, "$.pkHospital");

		// contains matches the whole list in order, so the name query must return exactly this one
		// hospital.
		mvc.perform(get("/api/hospital/query").session(admin).param("name", city))
				.andExpect(jsonPath("$[*].hospitalGrade.key", contains("UpperThirdClass")));
		mvc.perform(get("/api/hospital/search").session(admin).param("s", town))
				.andExpect(jsonPath("$[*].pkHospital", hasItem((int) pkTown)));

		String renamed = unique("市中心医院");
		// Sending pkHospital with version 0, the version of a freshly saved row, turns this save
		// into an update, and the response echoes the new name.
		mvc.perform(post("/api/hospital/save").session(admin).param("pkHospital", String.valueOf(pkCity)).param("version", "0")
				.param("name", renamed).param("hospitalGrade", "MiddleThirdClass")).andExpect(jsonPath("$.name").value(renamed));
		mvc.perform(get("/api/hospital/query").session(admin).param("name", renamed))
				.andExpect(jsonPath("$[*].hospitalGrade.key", contains("MiddleThirdClass")));

		// No key is sent, so this is an insert with a name that is already taken; the storage
		// error surfaces in exMessage.
		mvc.perform(post("/api/hospital/save").session(admin).param("name", town))
				.andExpect(jsonPath("$.exMessage", containsString("Duplicate entry")));

		mvc.perform(post("/api/hospital/" + pkTown + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/hospital/query").session(admin).param("name", town)).andExpect(jsonPath("$", empty()));
	}
}
