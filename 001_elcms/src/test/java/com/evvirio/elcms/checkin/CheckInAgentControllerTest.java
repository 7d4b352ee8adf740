/*
 * Saves two check-in agent task templates under a type unique to the run, one Before and one
 * After. It checks that query narrows by type and by dayType, that a save with the key changes the
 * stored row, and that delete removes only the chosen template.
 */
package com.evvirio.elcms.checkin;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Check-in agent task templates: saved, queried by type and day type, changed, deleted.
 */
public class CheckInAgentControllerTest extends WebTestBase {

	@Test
	public void agentTasksAreSavedQueriedChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// The unique type keeps templates from other runs out of the type query.
		String type = unique("t");
		String before = unique("准备钥匙"), after = unique("回访");
		mvc.perform(post("/api/checkinagent/save").session(admin).param("matter", before).param("type", type)
				.param("day", "3").param("dayType", "Before"))
				.andExpect(jsonPath("$.matter").value(before)).andExpect(jsonPath("$.dayType.key").value("Before"));
		mvc.perform(post("/api/checkinagent/save").session(admin).param("matter", after).param("type", type)
				.param("day", "1").param("dayType", "After"));
		// The Before template's key is found by its unique matter text.
		Long pk = jdbc.queryForObject("select pkCheckInAgent from ci_agent where matter = ?", Long.class, before);

		mvc.perform(get("/api/checkinagent/query").session(admin).param("type", type))
				.andExpect(jsonPath("$[*].matter", hasItem(before))).andExpect(jsonPath("$[*].matter", hasItem(after)));
		mvc.perform(get("/api/checkinagent/query").session(admin).param("type", type).param("dayType", "After"))
				.andExpect(jsonPath("$[*].matter", hasItem(after))).andExpect(jsonPath("$[*].matter", not(hasItem(before))));

		// The update sends version 0 for the row saved once above and raises day from 3 to 5.
		mvc.perform(post("/api/checkinagent/save").session(admin).param("pkCheckInAgent", pk.toString())
				.param("version", "0").param("matter", before).param("type", type).param("day", "5").param("dayType", "Before"))
				.andExpect(jsonPath("$.day").value(5));
		// The change is read back from ci_agent, not only from the reply.
		Map<String, Object> row = jdbc.queryForMap("select day, dayType from ci_agent where pkCheckInAgent = ?", pk);
		Assert.assertEquals(5, ((Number) row.get("day")).intValue());

		mvc.perform(post("/api/checkinagent/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, the After template of the same type is still listed.
		mvc.perform(get("/api/checkinagent/query").session(admin).param("type", type))
				.andExpect(jsonPath("$[*].matter", not(hasItem(before)))).andExpect(jsonPath("$[*].matter", hasItem(after)));
	}
}
