/*
 * Walks one batch visit through its life against two fresh visit ways. The query by way is checked
 * before and after the first visit is moved from one way to the other, and then the visit is
 * deleted.
 */
package com.evvirio.elcms.sale;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkin.CheckInTestBase;

/**
 * Batch visits, made one of the visit ways: saved, queried by way, changed, deleted.
 */
public class BatchVisitControllerTest extends CheckInTestBase {

	@Test
	public void batchVisitsAreSavedQueriedChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long phone = pk(mvc.perform(post("/api/visitway/save").session(admin).param("name", unique("电话"))), "pkVisitWay");
		long door = pk(mvc.perform(post("/api/visitway/save").session(admin).param("name", unique("上门"))), "pkVisitWay");
		String first = unique("节日问候"), second = unique("参观样板间");
		long pk = pk(mvc.perform(post("/api/batchvisit/save").session(admin).param("visitWay", String.valueOf(phone)).param("content", first)
				.param("visitDate", "2026-12-10")), "pkBatchVisit");
		mvc.perform(post("/api/batchvisit/save").session(admin).param("visitWay", String.valueOf(door)).param("content", second)
				.param("visitDate", "2026-12-11"));

		// The phone query must list the first visit and leave out the second, which was saved
		// under the door way.
		mvc.perform(get("/api/batchvisit/query").session(admin).param("visitWay", String.valueOf(phone)))
				.andExpect(jsonPath("$[*].content", hasItem(first))).andExpect(jsonPath("$[*].content", not(hasItem(second))));

		// Only the key, the version 0 that the test expects for a record saved once, and the new
		// way are sent. The answer still carries the first content, which shows that the unsent
		// fields are kept rather than cleared.
		mvc.perform(post("/api/batchvisit/save").session(admin).param("pkBatchVisit", String.valueOf(pk)).param("version", "0")
				.param("visitWay", String.valueOf(door))).andExpect(jsonPath("$.content").value(first));
		mvc.perform(get("/api/batchvisit/query").session(admin).param("visitWay", String.valueOf(door)))
				.andExpect(jsonPath("$[*].content", hasItem(first))).andExpect(jsonPath("$[*].content", hasItem(second)));

		mvc.perform(post("/api/batchvisit/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The delete is confirmed in sale_batchvisit itself, not only by the message.
		Assert.assertEquals(0, (int) jdbc.queryForObject("select count(*) from sale_batchvisit where pkBatchVisit = ?", Integer.class, pk));
	}
}
