/*
 * Saves two questionnaire answers with no parameters as an administrator. It then checks that the
 * unfiltered query lists both and that filtering by pkQuestionnaireAnswer narrows the result to
 * the second alone.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItems;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Questionnaire answers (the model keeps only its key): saved and listed.
 */
public class QuestionnaireAnswerControllerTest extends HappinessTestBase {

	@Test
	public void answersAreSavedAndListed() throws Exception {
		MockHttpSession admin = admin();
		long first = pk(post("/api/questionnaireanswer/save"), admin, "$.pkQuestionnaireAnswer");
		long second = pk(post("/api/questionnaireanswer/save"), admin, "$.pkQuestionnaireAnswer");
		// hasItems rather than containsInAnyOrder, since the table may already hold answers from
		// earlier runs.
		mvc.perform(get("/api/questionnaireanswer/query").session(admin))
				.andExpect(jsonPath("$[*].pkQuestionnaireAnswer", hasItems((int) first, (int) second)));
		// containsInAnyOrder with a single key demands exactly that one row.
		mvc.perform(get("/api/questionnaireanswer/query").session(admin).param("pkQuestionnaireAnswer", String.valueOf(second)))
				.andExpect(jsonPath("$[*].pkQuestionnaireAnswer", containsInAnyOrder((int) second)));
	}
}
