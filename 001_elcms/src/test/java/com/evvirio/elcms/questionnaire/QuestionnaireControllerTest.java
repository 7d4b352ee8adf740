/*
 * Saves two questionnaires with two areas each under a fresh type, then checks the stored areas,
 * the query by type, a text search and a delete. The delete must take the questionnaire's areas
 * with it.
 */
package com.evvirio.elcms.questionnaire;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Questionnaires with their areas: save, query, search, delete.
 */
public class QuestionnaireControllerTest extends QuestionnaireTestBase {

	@Test
	public void questionnairesWithAreasAreSavedQueriedSearchedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long pkType = type(admin, unique("qt"));
		String n1 = unique("qna"), n2 = unique("qnb");
		// The areas are saved in argument order, with sequence 1 and 2, through the questionnaire
		// helper.
		long qn1 = questionnaire(admin, pkType, n1, "身体", "心理");
		long qn2 = questionnaire(admin, pkType, n2, "生活", "社交");

		// the areas are stored with the questionnaire they belong to
		assertEquals(2, count("select count(*) from qt_questionarea where pkQuestionnaire = ?", qn1));
		// Used as a check: area relies on queryForObject, which throws if no area of that name
		// exists under qn2.
		area(qn2, "社交");

		// Only this test's two questionnaires belong to the fresh type, so both names and no
		// others are returned.
		mvc.perform(get("/api/questionnaire/query").session(admin).param("questionnaireType.pkQuestionnaireType",
				String.valueOf(pkType))).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].name", containsInAnyOrder(n1, n2)));
		// Searching by n1 returns one row, qn1.
		mvc.perform(get("/api/questionnaire/search").session(admin).param("s", n1)).andExpect(status().isOk())
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].pkQuestionnaire").value((int) qn1));

		// Deleting qn2 removes its row and its area rows, as the next two counts show.
		mvc.perform(post("/api/questionnaire/" + qn2 + "/delete").session(admin)).andExpect(status().isOk());
		assertEquals(0, count("select count(*) from qt_questionnaire where pkQuestionnaire = ?", qn2));
		assertEquals(0, count("select count(*) from qt_questionarea where pkQuestionnaire = ?", qn2));
	}
}
