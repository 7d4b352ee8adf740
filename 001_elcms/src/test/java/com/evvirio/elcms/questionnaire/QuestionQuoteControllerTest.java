/*
 * Places two of three questions into one area of a questionnaire with a single batch save. It then
 * checks the area's quotes in order, a search by order code, the offer of quotes for questions not
 * yet quoted, the error when the type is missing, and a delete. A random order code keeps this
 * test's quotes apart from rows left by other runs.
 */
package com.evvirio.elcms.questionnaire;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Question quotes (questions placed in a questionnaire's areas): saves, query, search, offer of
 * the questions not yet quoted, delete.
 */
public class QuestionQuoteControllerTest extends QuestionnaireTestBase {

	@Test
	public void quotesPlaceQuestionsInAreas() throws Exception {
		MockHttpSession admin = admin();
		long pkType = type(admin, unique("qt"));
		long q1 = question(admin, pkType, unique("qa"), "是", "否");
		long q2 = question(admin, pkType, unique("qb"), "是", "否");
		long q3 = question(admin, pkType, unique("qc"), "是", "否");
		long pkArea = area(questionnaire(admin, pkType, unique("qn"), "身体"), "身体");
		// Seven-digit codes from 1,000,000 to 8,999,999; order + 1 also has seven digits. Neither
		// string contains the other, so a text match on order can only hit q1's quote.
		int order = ThreadLocalRandom.current().nextInt(1_000_000, 9_000_000);

		// q2 is listed first but gets order + 1, and q1 gets order. The later query returning
		// quote1 before quote2 therefore shows the results are sorted by order code, not by save
		// order.
		MockHttpServletRequestBuilder saves = post("/api/questionquote/saves").session(admin)
				.param("qilist[0].orderCode", String.valueOf(order + 1)).param("qilist[1].orderCode", String.valueOf(order));
		ref(saves, "qilist[0].question", "qt_question", "pkQuestion", q2);
		ref(saves, "qilist[0].questionArea", "qt_questionarea", "pkQuestionArea", pkArea);
		ref(saves, "qilist[1].question", "qt_question", "pkQuestion", q1);
		ref(saves, "qilist[1].questionArea", "qt_questionarea", "pkQuestionArea", pkArea);
		mvc.perform(saves).andExpect(status().isOk())
				.andExpect(jsonPath("$", hasSize(2)));
		// The batch response is only checked for its size, so each quote's key is read back by its
		// question.
		long quote1 = jdbc.queryForObject("select pkQuestionQuote from qt_questionquote where pkQuestion = ?", Long.class, q1);
		long quote2 = jdbc.queryForObject("select pkQuestionQuote from qt_questionquote where pkQuestion = ?", Long.class, q2);

		// the area's quotes in their order
		mvc.perform(get("/api/questionquote/query").session(admin).param("questionArea.pkQuestionArea",
				String.valueOf(pkArea))).andExpect(jsonPath("$[*].pkQuestionQuote", contains((int) quote1, (int) quote2)));
		// The search runs through the question-instance mapping, restricted to orderCode by
		// searchProperties.
		mvc.perform(get("/api/questioninstance/search").session(admin).param("s", String.valueOf(order))
				.param("searchProperties", "orderCode")).andExpect(jsonPath("$[*].pkQuestionQuote", contains((int) quote1)));

		// the chosen quote plus, unsaved, each question of the type that is not quoted yet
		mvc.perform(get("/api/questionquote/queryQuoteNoPk").session(admin).param("questionpks", q1 + "," + q2)
				.param("qipks", String.valueOf(quote1)).param("questionnaireType", String.valueOf(pkType)))
				.andExpect(status().isOk()).andExpect(jsonPath("$", hasSize(2)))
				.andExpect(jsonPath("$[0].pkQuestionQuote").value((int) quote1))
				.andExpect(jsonPath("$[1].pkQuestionQuote").doesNotExist())
				.andExpect(jsonPath("$[1].question.pkQuestion").value((int) q3));
		// the type is required: the program's error answer names it
		mvc.perform(get("/api/questionquote/queryQuoteNoPk").session(admin).param("qipks", String.valueOf(quote1)))
				.andExpect(jsonPath("$.exMessage", containsString("'questionnaireType' is not present")));

		// Deleting a quote leaves its question in place, as the last check confirms.
		mvc.perform(post("/api/questionquote/" + quote2 + "/delete").session(admin)).andExpect(status().isOk());
		assertEquals(0, count("select count(*) from qt_questionquote where pkQuestionQuote = ?", quote2));
		assertEquals(1, count("select count(*) from qt_question where pkQuestion = ?", q2));
	}
}
