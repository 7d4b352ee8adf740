/*
 * Saves two questionnaire types, then checks a query by name, an update of the second type and a
 * delete of the first. The last checks confirm the update and the delete touched only their own
 * rows.
 */
package com.evvirio.elcms.questionnaire;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Questionnaire types: save, query, update, delete.
 */
public class QuestionnaireTypeControllerTest extends QuestionnaireTestBase {

	@Test
	public void typesAreSavedQueriedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String a = unique("qta"), b = unique("qtb");
		long pkA = type(admin, a), pkB = type(admin, b);

		// The name filter returns one row, type A, with the description the type helper builds
		// from its name.
		mvc.perform(get("/api/questionnairetype/query").session(admin).param("name", a)).andExpect(status().isOk())
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].pkQuestionnaireType").value((int) pkA))
				.andExpect(jsonPath("$[0].description").value("类型 " + a));

		// The stored version is read rather than assumed, so the update matches whatever version
		// the save produced.
		Integer version = jdbc.queryForObject("select version from qt_questionnairetype where pkQuestionnaireType = ?",
				Integer.class, pkB);
		// Key plus version updates type B in place. keyValue stays b and only the name changes, as
		// the response echoes.
		mvc.perform(post("/api/questionnairetype/save").session(admin).param("pkQuestionnaireType", String.valueOf(pkB))
				.param("version", String.valueOf(version)).param("name", b + "x").param("keyValue", b))
				.andExpect(status().isOk()).andExpect(jsonPath("$.name").value(b + "x"));

		// The delete answers with the message "删除成功" in its JSON.
		mvc.perform(post("/api/questionnairetype/" + pkA + "/delete").session(admin)).andExpect(status().isOk())
				.andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from qt_questionnairetype where pkQuestionnaireType = ?", pkA));
		// B keeps its new name after A is deleted.
		assertEquals(b + "x", jdbc.queryForObject("select name from qt_questionnairetype where pkQuestionnaireType = ?",
				String.class, pkB));
	}
}
