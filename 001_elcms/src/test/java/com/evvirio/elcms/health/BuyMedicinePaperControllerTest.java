/*
 * Saves two unchecked papers under a fresh paper type with an admin session. One is re-saved as
 * checked and the other is deleted, and the query filtered by that type is checked after each
 * change.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Papers needed to buy medicine: saved by kind, checked, queried, deleted.
 */
public class BuyMedicinePaperControllerTest extends HealthTestBase {

	@Test
	public void papersAreSavedCheckedQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String type = String.valueOf(pk(post("/api/papertype/save").param("name", unique("病历本")), admin, "$.pkPaperType"));
		// Both papers share the new type, so the type filter in the queries below sees only these
		// two.
		long first = pk(post("/api/buymedicinepaper/save").param("papertype", type).param("checked", "false").param("checkPerson", "1"), admin, "$.pkBuyMedicinePaer");
		long second = pk(post("/api/buymedicinepaper/save").param("papertype", type).param("checked", "false").param("checkPerson", "1"), admin, "$.pkBuyMedicinePaer");
		mvc.perform(get("/api/buymedicinepaper/query").session(admin).param("papertype.pkPaperType", type))
				.andExpect(jsonPath("$[*].pkBuyMedicinePaer", containsInAnyOrder((int) first, (int) second)));

		// Sending the pk with version 0 makes this an update of the first paper, and the reply
		// shows checked as true.
		mvc.perform(post("/api/buymedicinepaper/save").session(admin).param("pkBuyMedicinePaer", String.valueOf(first)).param("version", "0")
				.param("papertype", type).param("checked", "true").param("checkPerson", "1")).andExpect(jsonPath("$.checked").value(true));
		// With checked=true added to the filter, only the first paper matches.
		mvc.perform(get("/api/buymedicinepaper/query").session(admin).param("papertype.pkPaperType", type).param("checked", "true"))
				.andExpect(jsonPath("$[*].pkBuyMedicinePaer", contains((int) first)));
		// Deletion goes through the pk in the path and answers with a msg.
		mvc.perform(post("/api/buymedicinepaper/" + second + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The type filter now returns only the first paper, so the delete removed exactly one row.
		mvc.perform(get("/api/buymedicinepaper/query").session(admin).param("papertype.pkPaperType", type))
				.andExpect(jsonPath("$[*].pkBuyMedicinePaer", contains((int) first)));
	}
}
