package com.evvirio.elcms.happiness;

import static org.hamcrest.Matchers.hasItems;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Ways of congratulating (kept as base data, with no mapping of their own) are all listed.
 */
public class CongratulationControllerTest extends HappinessTestBase {

	@Test
	public void congratulationsAreListed() throws Exception {
		MockHttpSession admin = admin();
		String flowers = unique("送花"), card = unique("贺卡");
		// Both rows go in with one multi-row insert; the listing may hold other rows too, so only
		// these two are checked.
		jdbc.update("insert into hpy_congratulation (name) values (?), (?)", flowers, card);
		mvc.perform(get("/api/congratulations").session(admin)).andExpect(jsonPath("$[*].name", hasItems(flowers, card)));
	}
}
