/*
 * Defines two night rounds with the admin session, finds one by code, changes the other through
 * the same save endpoint, and deletes the first one found. Both codes go through unique, so each
 * code filter meets a single row. The changed round is read back by its code at the end to show
 * that the edit held and was not lost in the delete.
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
 * Rounds of the night inspection: defined with a time and what to look at, found by code,
 * changed, deleted.
 */
public class NightInspectionDefineControllerTest extends HappinessTestBase {

	@Test
	public void roundsAreDefinedQueriedChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String first = unique("N1"), second = unique("N2");
		// workTime is sent as a date and time without seconds.
		long pkFirst = pk(post("/api/nightinspectiondefine/save").param("code", first).param("workTime", "2026-12-12 22:00")
				.param("content", "巡查走廊"), admin, "$.pkNightInspectionDefine");
		// A single-digit hour such as 2:00 is accepted as well.
		long pkSecond = pk(post("/api/nightinspectiondefine/save").param("code", second).param("workTime", "2026-12-13 2:00")
				.param("content", "检查门窗"), admin, "$.pkNightInspectionDefine");
		// Reading index 0 is safe here, because the unique code leaves one match.
		mvc.perform(get("/api/nightinspectiondefine/query").session(admin).param("code", second))
				.andExpect(jsonPath("$[*].pkNightInspectionDefine", containsInAnyOrder((int) pkSecond)))
				.andExpect(jsonPath("$[0].content").value("检查门窗"));

		// The round is saved again through its key with a later time and longer content, and the
		// reply shows the new content.
		mvc.perform(ref(post("/api/nightinspectiondefine/save"), "", "life_nightinspectiondefine", "pkNightInspectionDefine",
				pkFirst).session(admin).param("code", first).param("workTime", "2026-12-12 23:00").param("content", "巡查走廊和楼梯"))
				.andExpect(jsonPath("$.content").value("巡查走廊和楼梯"));

		mvc.perform(post("/api/nightinspectiondefine/" + pkSecond + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// The deleted round is gone by code.
		mvc.perform(get("/api/nightinspectiondefine/query").session(admin).param("code", second)).andExpect(jsonPath("$", hasSize(0)));
		// The changed round keeps its new content.
		mvc.perform(get("/api/nightinspectiondefine/query").session(admin).param("code", first))
				.andExpect(jsonPath("$[0].content").value("巡查走廊和楼梯"));
	}
}
