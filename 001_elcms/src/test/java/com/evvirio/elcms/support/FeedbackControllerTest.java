/*
 * Submits two pieces of feedback as the admin and finds the first by its content. It marks the
 * first as Dealt with a result and checks the stored status, result and date. It then checks that
 * the status filters separate the two and that a deleted feedback no longer appears in the list.
 */
package com.evvirio.elcms.support;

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
 * Feedback: submitted, dealt with, queried by status, deleted.
 */
public class FeedbackControllerTest extends WebTestBase {

	@Test
	public void feedbackIsSubmittedDealtQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String first = unique("页面打不开"), second = unique("按钮无反应");
		// A new feedback is expected to get status Commited and creator pkUser 1 without sending
		// either.
		mvc.perform(post("/api/feedback/save").session(admin).param("content", first))
				.andExpect(jsonPath("$.status.key").value("Commited")).andExpect(jsonPath("$.creator.pkUser").value(1));
		mvc.perform(post("/api/feedback/save").session(admin).param("content", second));
		// The key of the first feedback is looked up by its unique content, since the save's
		// response is not read for it.
		Long pk = jdbc.queryForObject("select pkFeedback from sm_feedback where content = ?", Long.class, first);

		// Both submissions are Commited, so both contents show up under that status.
		mvc.perform(get("/api/feedback/query").session(admin).param("status", "Commited"))
				.andExpect(jsonPath("$[*].content", hasItem(first))).andExpect(jsonPath("$[*].content", hasItem(second)));

		// dealing with it: a result, the dealer and the date are kept
		mvc.perform(post("/api/feedback/save").session(admin).param("pkFeedback", pk.toString()).param("content", first)
				.param("status", "Dealt").param("dealResult", "已修复").param("creator.pkUser", "1"))
				.andExpect(jsonPath("$.dealer.pkUser").value(1));
		// Reads the row directly after the Dealt save: status and dealResult must match what was
		// sent, and dealDate must be set.
		Map<String, Object> row = jdbc.queryForMap("select status, dealResult, pkDealer, dealDate from sm_feedback where pkFeedback = ?", pk);
		Assert.assertEquals("Dealt", row.get("status"));
		Assert.assertEquals("已修复", row.get("dealResult"));
		Assert.assertNotNull(row.get("dealDate"));
		// Under Dealt only the first feedback shows, because the second is still Commited.
		mvc.perform(get("/api/feedback/feedBackQuery").session(admin).param("status", "Dealt"))
				.andExpect(jsonPath("$[*].content", hasItem(first))).andExpect(jsonPath("$[*].content", not(hasItem(second))));

		mvc.perform(post("/api/feedback/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// With no status filter, the deleted feedback's content no longer appears.
		mvc.perform(get("/api/feedback/feedBackQuery").session(admin)).andExpect(jsonPath("$[*].content", not(hasItem(first))));
	}
}
