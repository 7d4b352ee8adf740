/*
 * Checks the reading type endpoints. A pressure type with two value names and a weight type are
 * saved, the pressure type is queried by name, and its value names are listed. The weight type is
 * found by search and then deleted. Names come from unique(), so queries by name match only these
 * types.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Kinds of health readings: saved (never preset), queried, their value names listed, searched,
 * deleted.
 */
public class HealthExamDataTypeControllerTest extends HealthTestBase {

	@Test
	public void typesAreSavedQueriedNamedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String pressure = unique("血压"), weight = unique("体重");
		// preset is sent as true, yet the query below reads false, so save keeps a caller from
		// setting it.
		long pkPressure = pk(post("/api/healthexamdatatype/save").param("name", pressure).param("name1", "收缩压")
				.param("name2", "舒张压").param("inputNumeric1", "true").param("inputNumeric2", "true").param("preset", "true"),
				admin, "$.pkHealthExamDataType");
		long pkWeight = pk(post("/api/healthexamdatatype/save").param("name", weight).param("name1", "体重"), admin,
				"$.pkHealthExamDataType");

		mvc.perform(get("/api/healthexamdatatype/query").session(admin).param("name", pressure))
				.andExpect(jsonPath("$[*].preset", contains(false))).andExpect(jsonPath("$[*].name2", contains("舒张压")));
		// queryNames answers one entry per named value, giving the field name with its label,
		// name1 before name2.
		mvc.perform(get("/api/healthexamdatatype/queryNames").session(admin).param("pkHealthExamDataType", String.valueOf(pkPressure)))
				.andExpect(jsonPath("$[*].name", contains("name1", "name2"))).andExpect(jsonPath("$[*].value", contains("收缩压", "舒张压")));
		// hasItem is used because search may also bring back other types whose text matches.
		mvc.perform(get("/api/healthexamdatatype/search").session(admin).param("s", weight))
				.andExpect(jsonPath("$[*].pkHealthExamDataType", hasItem((int) pkWeight)));

		mvc.perform(post("/api/healthexamdatatype/" + pkWeight + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Once the weight type is deleted, the query by its name is empty.
		mvc.perform(get("/api/healthexamdatatype/query").session(admin).param("name", weight)).andExpect(jsonPath("$", empty()));
	}
}
