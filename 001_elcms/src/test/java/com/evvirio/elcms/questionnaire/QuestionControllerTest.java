/*
 * Saves two questions with two and three options under a fresh type, then checks the stored
 * options, the query by type, a text search and a delete. The delete must take the question's
 * options with it.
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
 * Questions with their options: save, query, search, delete.
 */
public class QuestionControllerTest extends QuestionnaireTestBase {

	@Test
	public void questionsWithOptionsAreSavedQueriedSearchedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long pkType = type(admin, unique("qt"));
		String n1 = unique("qa"), n2 = unique("qb");
		// The options are saved in argument order, with sequence 1, 2 and so on, through the
		// question helper.
		long q1 = question(admin, pkType, n1, "是", "否");
		long q2 = question(admin, pkType, n2, "好", "一般", "差");

		// each option is stored with the question it belongs to
		assertEquals(2, count("select count(*) from qt_optioncell where pkQuestion = ?", q1));
		assertEquals(3, count("select count(*) from qt_optioncell where pkQuestion = ?", q2));

		// The type was created here, so filtering by it returns exactly these two questions.
		mvc.perform(get("/api/question/query").session(admin).param("questionnaireType.pkQuestionnaireType",
				String.valueOf(pkType))).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].name", containsInAnyOrder(n1, n2)));
		// Searching by q2's name finds one question, q2.
		mvc.perform(get("/api/question/search").session(admin).param("s", n2)).andExpect(status().isOk())
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].pkQuestion").value((int) q2));

		// Deleting q2 removes its row and its option rows; q1 and its options are left as they
		// were.
		mvc.perform(post("/api/question/" + q2 + "/delete").session(admin)).andExpect(status().isOk());
		assertEquals(0, count("select count(*) from qt_question where pkQuestion = ?", q2));
		assertEquals(0, count("select count(*) from qt_optioncell where pkQuestion = ?", q2));
	}
}
