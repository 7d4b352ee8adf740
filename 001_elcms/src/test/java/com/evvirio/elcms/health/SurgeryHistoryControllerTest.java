/*
 * Creates one disease with two details, then records two operations for a new member, each
 * pointing at one detail. The listings must report each operation under its detail's name.
 * Deleting the hip operation must leave only the knee operation for that member.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * A member's operations: named after the disease detail, listed, deleted.
 */
public class SurgeryHistoryControllerTest extends HealthTestBase {

	@Test
	public void operationsAreRecordedListedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long pkBone = disease(admin, unique("骨科"), false);
		String hip = unique("髋关节置换"), knee = unique("膝关节置换");
		long pkHip = diseaseDetail(admin, pkBone, hip), pkKnee = diseaseDetail(admin, pkBone, knee);
		String m = String.valueOf(member(unique("手术"), null));
		// This first operation also sends a hospital, while the second one below sends none.
		long first = pk(post("/api/surgeryhistory/add").param("member", m).param("diseaseDetail", String.valueOf(pkHip))
				.param("surgeryTime", "2019-08-01").param("surgeryDegree", "SERIOUS").param("hospital", "市一院"), admin,
				"$.pkSurgeryHistory");
		pk(post("/api/surgeryhistory/add").param("member", m).param("diseaseDetail", String.valueOf(pkKnee))
				.param("surgeryTime", "2021-03-01").param("surgeryDegree", "COMMONLY"), admin, "$.pkSurgeryHistory");

		// The per-member listing must hold exactly the two detail names, in any order.
		mvc.perform(get("/api/surgeryhistory/queryByPKMember/" + m).session(admin)).andExpect(jsonPath("$[*].name", containsInAnyOrder(hip, knee)));
		// The overall listing can include other members' operations, so the check only asks that
		// the hip name is present.
		mvc.perform(get("/api/surgeryhistory/query").session(admin)).andExpect(jsonPath("$[*].name", hasItem(hip)));
		mvc.perform(post("/api/surgeryhistory/" + first + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, exactly one operation remains, named after the knee detail.
		mvc.perform(get("/api/surgeryhistory/queryByPKMember/" + m).session(admin)).andExpect(jsonPath("$[*].name", contains(knee)));
	}
}
