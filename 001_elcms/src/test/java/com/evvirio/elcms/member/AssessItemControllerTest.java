/*
 * Saves an Age item and an Education item, and checks that a query by type keeps them apart and
 * that a search by description finds only the second. It then rescores the first and deletes the
 * second. Names and descriptions are unique, so queries by them see only this run's rows.
 */
package com.evvirio.elcms.member;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * Items of the check-in assessment with their scores: saved, queried by type, searched by
 * description, rescored, deleted.
 */
public class AssessItemControllerTest extends BasedocTestBase {

	@Test
	public void assessItemsAreSavedQueriedRescoredAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String i1 = unique("七十岁以下"), i2 = unique("本科"), d2 = unique("d");
		// The Age item also gets a unique description, so the search for d2 below matches p2
		// alone, which contains requires.
		long p1 = pk(postJson(admin, "/api/assessitem/save", "assessItem", i1, "assessValue", "10", "assessType", "Age",
				"description", unique("d")), "pkAssessItem");
		long p2 = pk(postJson(admin, "/api/assessitem/save", "assessItem", i2, "assessValue", "8", "assessType",
				"Education", "description", d2), "pkAssessItem");

		mvc.perform(get("/api/assessitem/query").session(admin).param("assessType", "Age"))
				.andExpect(jsonPath("$[*].pkAssessItem", hasItem((int) p1)))
				.andExpect(jsonPath("$[*].pkAssessItem", not(hasItem((int) p2))));
		mvc.perform(get("/api/assessitem/search").session(admin).param("s", d2))
				.andExpect(jsonPath("$[*].pkAssessItem", contains((int) p2)));

		// The update sends the key with version 0, the version of the row as just saved, and
		// changes the value from 10 to 12.
		mvc.perform(post("/api/assessitem/save").session(admin).param("pkAssessItem", String.valueOf(p1)).param("version", "0")
				.param("assessItem", i1).param("assessValue", "12").param("assessType", "Age"))
				.andExpect(jsonPath("$.assessValue").value(12));
		mvc.perform(get("/api/assessitem/query").session(admin).param("assessItem", i1))
				.andExpect(jsonPath("$[0].assessValue").value(12));

		mvc.perform(post("/api/assessitem/" + p2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, the Education query no longer lists p2.
		mvc.perform(get("/api/assessitem/query").session(admin).param("assessType", "Education"))
				.andExpect(jsonPath("$[*].pkAssessItem", not(hasItem((int) p2))));
	}
}
