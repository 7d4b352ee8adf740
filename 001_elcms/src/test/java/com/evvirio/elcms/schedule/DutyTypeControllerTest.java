/*
 * Saves a day duty type and a night duty type, then finds them by name, in the full list and by
 * search. The day type is updated with only a new name and then deleted.
 */
package com.evvirio.elcms.schedule;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.property.PropertyTestBase;

/**
 * Duty types: saved, queried, listed, searched, updated (what is not sent is kept), deleted.
 */
public class DutyTypeControllerTest extends PropertyTestBase {

	@Test
	public void dutyTypesAreSavedQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String day = unique("白班"), night = unique("夜班");
		long pkDay = pk(post("/api/dutytype/save").param("name", day).param("ifSummary", "true"), admin, "$.pkDutyType");
		long pkNight = pk(post("/api/dutytype/save").param("name", night).param("ifSummary", "false"), admin, "$.pkDutyType");

		// contains requires exactly one match, so the name filter returns the night type alone.
		mvc.perform(get("/api/dutytype/query").session(admin).param("name", night)).andExpect(jsonPath("$[*].pkDutyType", contains((int) pkNight)));
		mvc.perform(get("/api/dutytype/queryall").session(admin))
				.andExpect(jsonPath("$[*].name", hasItem(day))).andExpect(jsonPath("$[*].name", hasItem(night)));
		mvc.perform(get("/api/dutytype/search").session(admin).param("s", day)).andExpect(jsonPath("$[*].name", hasItem(day)));

		// Only the name is sent with the key and version 0, yet ifSummary is still true in the
		// reply, so fields left out keep their stored values.
		mvc.perform(post("/api/dutytype/save").session(admin).param("pkDutyType", String.valueOf(pkDay)).param("version", "0")
				.param("name", day + "改")).andExpect(jsonPath("$.ifSummary").value(true));

		mvc.perform(post("/api/dutytype/" + pkDay + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The check uses the new name because the update replaced the old one before the delete.
		mvc.perform(get("/api/dutytype/queryall").session(admin)).andExpect(jsonPath("$[*].name", not(hasItem(day + "改"))));
	}
}
