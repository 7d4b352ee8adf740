/*
 * Creates a critical disease with one detail and a non-critical disease with two, then checks the
 * detail queries by disease, by criticality, by search text and by member. One detail gets a
 * member history. That detail is renamed through a JSON update, and its history later blocks its
 * deletion, while the unused detail is deleted.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

/**
 * Disease details: saved under a disease, queried by disease, critical ones, a member's, searched,
 * updated, deleted.
 */
public class DiseaseDetailControllerTest extends HealthTestBase {

	@Test
	public void detailsAreSavedQueriedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long pkStroke = disease(admin, unique("脑卒中"), true);
		long pkSkin = disease(admin, unique("皮肤病"), false);
		String infarct = unique("脑梗"), eczema = unique("湿疹"), rash = unique("皮疹");
		long pkInfarct = diseaseDetail(admin, pkStroke, infarct);
		long pkEczema = diseaseDetail(admin, pkSkin, eczema);
		long pkRash = diseaseDetail(admin, pkSkin, rash);

		// Filtering on the skin disease returns exactly its two details, in any order.
		mvc.perform(get("/api/diseasedetail/query").session(admin).param("disease.pkDisease", String.valueOf(pkSkin)))
				.andExpect(jsonPath("$[*].name", containsInAnyOrder(eczema, rash)));
		// querycritical lists the infarct, under the critical disease, but not the eczema.
		mvc.perform(get("/api/diseasedetail/querycritical").session(admin))
				.andExpect(jsonPath("$[*].name", hasItem(infarct))).andExpect(jsonPath("$[*].name", not(hasItem(eczema))));
		// hasItem lets the search return other matches besides the rash detail.
		mvc.perform(get("/api/diseasedetail/search").session(admin).param("s", rash))
				.andExpect(jsonPath("$[*].pkDiseaseDetail", hasItem((int) pkRash)));

		long m = member(unique("病种"), null);
		diseaseHistory(admin, m, pkEczema, "BEILL", "2026-02-01");
		// After the member's single history, querybymember lists exactly that detail.
		mvc.perform(get("/api/diseasedetail/querybymember").session(admin).param("pkMember", String.valueOf(m)))
				.andExpect(jsonPath("$[*].name", contains(eczema)));

		String renamed = unique("慢性湿疹");
		// The JSON carries the detail's version 0 and its parent disease by pk and version, and
		// the reply shows the new name.
		mvc.perform(post("/api/diseasedetail/update").session(admin).contentType(MediaType.APPLICATION_JSON)
				.content("{\"pkDiseaseDetail\":" + pkEczema + ",\"version\":0,\"name\":\"" + renamed + "\",\"disease\":{\"pkDisease\":"
						+ pkSkin + ",\"version\":0}}")).andExpect(jsonPath("$.name").value(renamed));
		// The rename keeps the detail under the same disease, now listed beside the rash.
		mvc.perform(get("/api/diseasedetail/query").session(admin).param("disease.pkDisease", String.valueOf(pkSkin)))
				.andExpect(jsonPath("$[*].name", containsInAnyOrder(renamed, rash)));

		// The renamed detail is still held by the member's history, so the delete is refused with
		// exMessage.
		mvc.perform(post("/api/diseasedetail/" + pkEczema + "/delete").session(admin))
				.andExpect(jsonPath("$.exMessage").value("数据已经被引用，无法被删除"));
		// The rash detail has no history, so it deletes, and the renamed detail is all that
		// remains under the disease.
		mvc.perform(post("/api/diseasedetail/" + pkRash + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/diseasedetail/query").session(admin).param("disease.pkDisease", String.valueOf(pkSkin)))
				.andExpect(jsonPath("$[*].name", contains(renamed)));
	}
}
