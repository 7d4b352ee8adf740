/*
 * Builds a type, a question with options and questionnaires, then saves answer sheets whose
 * answers point at chosen options. The first test checks the stored answer rows, the sheet queries
 * and a delete that removes the answers too. The second test calls the service bean directly to
 * find sheets by the options they chose. The sheet helper chains ref calls onto one request
 * builder, so the version of every referenced row is read from the database before the post.
 */
package com.evvirio.elcms.questionnaire;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.evvirio.elcms.questionnaire.service.IQuestionAnswerSheetService;

/**
 * Answer sheets: save with their answers, query, delete; and finding the sheets that chose all of
 * some options.
 */
public class QuestionAnswerSheetControllerTest extends QuestionnaireTestBase {

	/**
	 * Service bean injected from the test context; the option search is called on it directly
	 * rather than over HTTP.
	 */
	@Autowired
	private IQuestionAnswerSheetService sheets;

	/**
	 * Posts one answer sheet for the questionnaire, with answer i pointing at options[i] and noted
	 * "备注" + i, and returns the new sheet's key. With options (yes, other), the note on other is
	 * "备注1".
	 */
	private long sheet(MockHttpSession admin, long pkQuestionnaire, long... options) throws Exception {
		MockHttpServletRequestBuilder req = ref(post("/api/questionanswersheet/save"), "questionnaire",
				"qt_questionnaire", "pkQuestionnaire", pkQuestionnaire);
		for (int i = 0; i < options.length; i++) {
			// Each answer's option is sent as key plus version through ref, the same way the
			// questionnaire is sent.
			ref(req, "list[" + i + "].optionCell", "qt_optioncell", "pkOptionCell", options[i])
					.param("list[" + i + "].other", "备注" + i);
		}
		return pk(req, admin, "$.pkQuestionAnswerSheet");
	}

	@Test
	public void sheetsAreSavedWithAnswersQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long pkType = type(admin, unique("qt"));
		long q = question(admin, pkType, unique("qa"), "是", "否", "其他");
		long qn1 = questionnaire(admin, pkType, unique("qn"), "身体");
		long qn2 = questionnaire(admin, pkType, unique("qn"), "心理");
		long yes = option(q, "是"), other = option(q, "其他");

		long s1 = sheet(admin, qn1, yes, other);
		long s2 = sheet(admin, qn2, yes);
		// Two options were passed for s1, so it has two answer rows. The row for other, at index
		// 1, holds the note "备注1".
		assertEquals(2, count("select count(*) from qt_questionanswer where pkQuestionAnswerSheet = ?", s1));
		assertEquals("备注1", jdbc.queryForObject(
				"select other from qt_questionanswer where pkQuestionAnswerSheet = ? and pkOptionCell = ?", String.class, s1,
				other));

		// qn2 was created in this test and only s2 was saved for it, so the query returns exactly
		// s2.
		mvc.perform(get("/api/questionanswersheet/query").session(admin).param("questionnaire.pkQuestionnaire",
				String.valueOf(qn2))).andExpect(status().isOk()).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].pkQuestionAnswerSheet").value((int) s2));
		// pkQuestionAnswerSheetIn takes a comma-separated list of keys and returns both sheets.
		mvc.perform(get("/api/questionanswersheet/query").session(admin).param("pkQuestionAnswerSheetIn", s1 + "," + s2))
				.andExpect(jsonPath("$[*].pkQuestionAnswerSheet", containsInAnyOrder((int) s1, (int) s2)));

		mvc.perform(post("/api/questionanswersheet/" + s2 + "/delete").session(admin)).andExpect(status().isOk());
		// The delete removes the sheet row and, as the next check shows, its answer rows.
		assertEquals(0, count("select count(*) from qt_questionanswersheet where pkQuestionAnswerSheet = ?", s2));
		assertEquals(0, count("select count(*) from qt_questionanswer where pkQuestionAnswerSheet = ?", s2));
	}

	@Test
	public void sheetsAreFoundByAllOfTheirChosenOptions() throws Exception {
		MockHttpSession admin = admin();
		long pkType = type(admin, unique("qt"));
		long q = question(admin, pkType, unique("qa"), "是", "否");
		long qn = questionnaire(admin, pkType, unique("qn"), "身体");
		long yes = option(q, "是"), no = option(q, "否");
		long both = sheet(admin, qn, yes, no);
		long onlyYes = sheet(admin, qn, yes);

		// Only sheets holding every listed option match. With (yes, no) only both qualifies; with
		// (yes) alone both sheets do. The expected list (both, onlyYes) is in ascending order, so
		// it relies on the earlier saved sheet having the smaller key.
		assertEquals(Collections.singletonList(both), longs(sheets.getPkByoptionCellsPk(Arrays.asList(yes, no))));
		assertEquals(Arrays.asList(both, onlyYes), longs(sheets.getPkByoptionCellsPk(Arrays.asList(yes))));
	}

	/**
	 * Turns the service's untyped values into sorted longs, so the comparison ignores the numeric
	 * type and row order the service returns.
	 */
	private static java.util.List<Long> longs(java.util.List<?> values) {
		java.util.List<Long> result = new java.util.ArrayList<Long>();
		for (Object v : values) {
			result.add(((Number) v).longValue());
		}
		Collections.sort(result);
		return result;
	}
}
