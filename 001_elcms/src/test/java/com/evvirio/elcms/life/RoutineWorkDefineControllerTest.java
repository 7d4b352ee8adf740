/*
 * Defines two routine works with codes unique to this run, each with a time and content. It
 * queries one by code and rewrites the other's time and content through a save bound to its key.
 * It then deletes the queried one and confirms its code no longer matches anything.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Routine work of the day: defined with a time and content, found by code, changed, deleted.
 */
public class RoutineWorkDefineControllerTest extends HappinessTestBase {

	@Test
	public void routinesAreDefinedQueriedChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// Unique codes let each code filter below match only the rows made here.
		String morning = unique("R1"), noon = unique("R2");
		long pkMorning = pk(post("/api/routineworkdefine/save").param("code", morning).param("time", "2026-12-12 8:00")
				.param("content", "查房"), admin, "$.pkRoutineWorkDefine");
		long pkNoon = pk(post("/api/routineworkdefine/save").param("code", noon).param("time", "2026-12-12 12:00")
				.param("content", "送餐"), admin, "$.pkRoutineWorkDefine");
		// The filter yields a single row, so $[0] is that routine and its content can be checked
		// directly.
		mvc.perform(get("/api/routineworkdefine/query").session(admin).param("code", noon))
				.andExpect(jsonPath("$[*].pkRoutineWorkDefine", containsInAnyOrder((int) pkNoon)))
				.andExpect(jsonPath("$[0].content").value("送餐"));

		// Bound by ref to pkMorning, so the save changes that routine; the time moves from 8:00 to
		// 8:30.
		mvc.perform(ref(post("/api/routineworkdefine/save"), "", "life_routineworkdefine", "pkRoutineWorkDefine", pkMorning)
				.session(admin).param("code", morning).param("time", "2026-12-12 8:30").param("content", "查房并测血压"))
				.andExpect(jsonPath("$.content").value("查房并测血压"));

		mvc.perform(post("/api/routineworkdefine/" + pkNoon + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// hasSize(0) holds only because noon is unique to this run.
		mvc.perform(get("/api/routineworkdefine/query").session(admin).param("code", noon)).andExpect(jsonPath("$", hasSize(0)));
	}
}
