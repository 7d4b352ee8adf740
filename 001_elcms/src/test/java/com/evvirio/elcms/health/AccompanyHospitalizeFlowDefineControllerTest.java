/*
 * Exercises the AccompanyHospitalize step definition endpoints in one test that depends on its
 * order. Two steps are saved sealed with rankings 91 and 92, one of them is toggled twice, and
 * then both are deleted. Unique names make each query by name match only the rows made here.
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
 * Steps of the AccompanyHospitalize flow: defined, ranked, sealed and unsealed, deleted.
 */
public class AccompanyHospitalizeFlowDefineControllerTest extends HealthTestBase {

	@Test
	public void stepsAreDefinedSealedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String check = unique("审核"), buy = unique("采购");
		long pkCheck = pk(post("/api/accompanyhospitalizeflowderfine/save").param("name", check).param("ranking", "91").param("sealed", "true"),
				admin, "$.pkAccompanyHospitalizeFlowdeFine");
		long pkBuy = pk(post("/api/accompanyhospitalizeflowderfine/save").param("name", buy).param("ranking", "92").param("sealed", "true"),
				admin, "$.pkAccompanyHospitalizeFlowdeFine");
		// The query by name returns the stored ranking, so 92 shows that the save kept the value
		// it was given.
		mvc.perform(get("/api/accompanyhospitalizeflowderfine/query").session(admin).param("name", buy)).andExpect(jsonPath("$[*].ranking", contains(92)));

		// Each seal call flips the flag. The first call turns the sealed step to false, which the
		// sealed=false query confirms, and the second call turns it back to true.
		mvc.perform(post("/api/accompanyhospitalizeflowderfine/" + pkCheck + "/seal").session(admin)).andExpect(jsonPath("$.sealed").value(false));
		mvc.perform(get("/api/accompanyhospitalizeflowderfine/query").session(admin).param("name", check).param("sealed", "false"))
				.andExpect(jsonPath("$[*].pkAccompanyHospitalizeFlowdeFine", contains((int) pkCheck)));
		mvc.perform(post("/api/accompanyhospitalizeflowderfine/" + pkCheck + "/seal").session(admin)).andExpect(jsonPath("$.sealed").value(true));

		// Both steps are deleted by the key in the path, so the last query by name must come back
		// empty.
		for (long pk : new long[] { pkCheck, pkBuy }) {
			mvc.perform(post("/api/accompanyhospitalizeflowderfine/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		}
		mvc.perform(get("/api/accompanyhospitalizeflowderfine/query").session(admin).param("name", buy)).andExpect(jsonPath("$", empty()));
	}
}
