/*
 * Saves a cause for each of two to-dos that action creates on a new building. The causes are
 * queried by to-do and date range, and the first is updated and then deleted, with the delete
 * checked in cm_incompletetaskcause.
 */
package com.evvirio.elcms.schedule;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.property.PropertyTestBase;

/**
 * Causes of unfinished to-dos: saved for a to-do, queried by to-do and date range, updated,
 * deleted.
 */
public class IncompleteTaskCauseControllerTest extends PropertyTestBase {

	@Test
	public void causesAreSavedQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long building = building(admin, unique("F栋"));
		long first = action(admin, building, unique("送药"), "2026-10-01 09:00");
		long second = action(admin, building, unique("巡房"), "2026-10-02 09:00");
		long pk = pk(post("/api/incompletetaskcause/save").param("action", String.valueOf(first)).param("date", "2026-10-01 18:00")
				.param("cause", "老人外出"), admin, "$.pkIncompleteTaskCause");
		pk(post("/api/incompletetaskcause/save").param("action", String.valueOf(second)).param("date", "2026-10-02 18:00")
				.param("cause", "人手不足"), admin, "$.pkIncompleteTaskCause");

		// The range 10-02 to 10-03 holds the second cause, dated 10-02 18:00, but not the first,
		// dated 10-01 18:00. So the same range on the first to-do returns nothing.
		mvc.perform(get("/api/incompletetaskcause/query").session(admin).param("action", String.valueOf(second))
				.param("date", "2026-10-02").param("dateEnd", "2026-10-03")).andExpect(jsonPath("$[*].cause", contains("人手不足")));
		mvc.perform(get("/api/incompletetaskcause/query").session(admin).param("action", String.valueOf(first))
				.param("date", "2026-10-02").param("dateEnd", "2026-10-03")).andExpect(jsonPath("$.length()").value(0));

		// The key with version 0 makes this save an update; it keeps the action and the date and
		// changes only the cause.
		mvc.perform(post("/api/incompletetaskcause/save").session(admin).param("pkIncompleteTaskCause", String.valueOf(pk))
				.param("version", "0").param("action", String.valueOf(first)).param("date", "2026-10-01 18:00").param("cause", "老人就医"));
		// Without dates, the query on the first to-do holds only the updated cause, so the update
		// did not add a second row.
		mvc.perform(get("/api/incompletetaskcause/query").session(admin).param("action", String.valueOf(first)))
				.andExpect(jsonPath("$[*].cause", contains("老人就医")));

		mvc.perform(post("/api/incompletetaskcause/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		Assert.assertEquals(0, count("select count(*) from cm_incompletetaskcause where pkIncompleteTaskCause = ?", pk));
	}
}
