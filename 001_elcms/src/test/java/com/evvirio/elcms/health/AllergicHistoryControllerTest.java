/*
 * Records two allergies for a new member and then checks, in this order, the lookup by member, the
 * filter by allergy type and deletion. The first record has a date and attentions, the second only
 * a record date. After the 花生 record is deleted, only 青霉素 may be left for the member.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * A member's allergies: recorded, queried by member and type, deleted.
 */
public class AllergicHistoryControllerTest extends HealthTestBase {

	@Test
	public void allergiesAreRecordedQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long pkMember = member(unique("过敏"), null);
		String m = String.valueOf(pkMember);
		// The key of the first record is kept because the delete call below needs it; the second
		// save is made only for its row.
		long peanut = pk(post("/api/allergichistory/add").param("member.pkMember", m).param("name", "花生")
				.param("allergicType", "FOOD").param("date", "2020-05-01").param("recordDate", "2026-03-01")
				.param("attentions", "禁食坚果"), admin, "$.pkAllergicHistory");
		pk(post("/api/allergichistory/add").param("member.pkMember", m).param("name", "青霉素").param("allergicType", "MEDICINE")
				.param("recordDate", "2026-03-02"), admin, "$.pkAllergicHistory");

		mvc.perform(get("/api/allergichistory/queryByPKMember/" + m).session(admin))
				.andExpect(jsonPath("$[*].name", containsInAnyOrder("花生", "青霉素")));
		// The allergicType filter narrows the member's two records to the one of type MEDICINE.
		mvc.perform(get("/api/allergichistory/query").session(admin).param("member.pkMember", m).param("allergicType", "MEDICINE"))
				.andExpect(jsonPath("$[*].name", contains("青霉素")));

		mvc.perform(post("/api/allergichistory/" + peanut + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/allergichistory/queryByPKMember/" + m).session(admin)).andExpect(jsonPath("$[*].name", contains("青霉素")));
	}
}
