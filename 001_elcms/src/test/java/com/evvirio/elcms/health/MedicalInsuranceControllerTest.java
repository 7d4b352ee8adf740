/*
 * Creates two insurance kinds, renames one through an update that carries its key and version,
 * deletes the other, and reads the full list after each step. The list is not limited to this
 * test's rows, so every check uses hasItem or not(hasItem) rather than an exact match.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Kinds of medical insurance: saved, listed, renamed, deleted.
 */
public class MedicalInsuranceControllerTest extends HealthTestBase {

	@Test
	public void insurancesAreSavedListedRenamedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String town = unique("城镇医保"), rural = unique("新农合");
		long pkTown = pk(post("/api/medicalinsurance/save").param("name", town), admin, "$.pkMedicalInsurance");
		long pkRural = pk(post("/api/medicalinsurance/save").param("name", rural), admin, "$.pkMedicalInsurance");
		// hasItems only needs both new names to appear somewhere in the list.
		mvc.perform(get("/api/medicalinsurance/query").session(admin)).andExpect(jsonPath("$[*].name", hasItems(town, rural)));

		String renamed = unique("职工医保");
		mvc.perform(post("/api/medicalinsurance/save").session(admin).param("pkMedicalInsurance", String.valueOf(pkTown))
				.param("version", "0").param("name", renamed)).andExpect(jsonPath("$.version").value(1));
		mvc.perform(get("/api/medicalinsurance/query").session(admin))
				.andExpect(jsonPath("$[*].name", hasItem(renamed))).andExpect(jsonPath("$[*].name", not(hasItem(town))));

		mvc.perform(post("/api/medicalinsurance/" + pkRural + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/medicalinsurance/query").session(admin)).andExpect(jsonPath("$[*].name", not(hasItem(rural))));
	}
}
