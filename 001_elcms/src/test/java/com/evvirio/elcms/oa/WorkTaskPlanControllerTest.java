/*
 * Exercises the work-task-plan endpoints. An admin creates three users, links staff to lead by a
 * report relation, and saves three plans for staff, two in a past week and one in a future week.
 * Listing a week with flg 1 returns the overdue plans, and without it the plans of a coming week.
 * queryReport and queryLeader, called from the lead's and the staff's own sessions, follow the
 * relation from each end. The test then edits a past plan through editlastweek, hands the future
 * plan to a third user, checks the reminder rows in sm_action, and deletes that plan.
 */
package com.evvirio.elcms.oa;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.evvirio.elcms.property.PropertyTestBase;

/**
 * Work task plans: planned for a user, listed by week (overdue, coming), reporters and leaders
 * found through the report relations, edited, handed to another user with reminders, deleted.
 */
public class WorkTaskPlanControllerTest extends PropertyTestBase {

	/**
	 * Saves a plan with priority High and returns its pkWorkTaskPlan. A non-null finish adds
	 * finishDate and ratio 100 so the plan counts as done; null leaves it unfinished.
	 */
	private long plan(MockHttpSession s, long user, String content, String start, String end, String finish) throws Exception {
		MockHttpServletRequestBuilder rq = post("/api/worktaskplan/save").param("content", content)
				.param("user", String.valueOf(user)).param("startDate", start).param("endDate", end).param("priority", "High");
		if (finish != null) {
			rq.param("finishDate", finish).param("ratio", "100");
		}
		return pk(rq, s, "$.pkWorkTaskPlan");
	}

	@Test
	public void plansAreListedByWeekHandedOverAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String leadCode = unique("lead"), staffCode = unique("staff");
		long lead = user(admin, leadCode), staff = user(admin, staffCode), other = user(admin, unique("other"));
		body(post("/api/reportrelation/save").param("name", "周报").param("userFrom", String.valueOf(staff))
				.param("userTo", String.valueOf(lead)), admin);

		String late = unique("逾期"), lateDone = unique("迟交"), coming = unique("下周");
		// late ends on 2020-01-08 and is never finished. lateDone, saved next, ends on the same
		// day but is finished on 2020-01-09, one day after its end. Both must therefore appear in
		// the overdue list for that week.
		long pkLate = plan(admin, staff, late, "2020-01-06", "2020-01-08", null);
		plan(admin, staff, lateDone, "2020-01-06", "2020-01-08", "2020-01-09");
		long pkComing = plan(admin, staff, coming, "2030-01-07", "2030-01-10", null);
		// The request sends no pkUserCreate, so reading 1 here shows the creator is taken from the
		// signed-in admin session.
		Assert.assertEquals(Long.valueOf(1), jdbc.queryForObject(
				"select pkUserCreate from oa_worktaskplan where pkWorkTaskPlan = ?", Long.class, pkLate));

		// overdue in the week of 2020-01-06: not finished by the end, or finished after it
		mvc.perform(get("/api/worktaskplan/query").session(admin).param("user", String.valueOf(staff))
				.param("start", "2020-01-06").param("end", "2020-01-12").param("flg", "1"))
				.andExpect(jsonPath("$[*].content", containsInAnyOrder(late, lateDone)));
		// a coming week lists the plans that end in it or later
		mvc.perform(get("/api/worktaskplan/query").session(admin).param("user", String.valueOf(staff))
				.param("start", "2030-01-07").param("end", "2030-01-13"))
				.andExpect(jsonPath("$[*].content", containsInAnyOrder(coming)));

		// queryReport from the lead's own session lists the lead together with staff, his
		// reporter. queryLeader from staff's session lists only lead, so the same relation is read
		// from both ends.
		mvc.perform(get("/api/worktaskplan/queryReport").session(login(leadCode, "Passw0rd1")))
				.andExpect(jsonPath("$[*].pkUser", containsInAnyOrder((int) lead, (int) staff)));
		mvc.perform(get("/api/worktaskplan/queryLeader").session(login(staffCode, "Passw0rd1")))
				.andExpect(jsonPath("$[*].pkUser", containsInAnyOrder((int) lead)));

		// an edit of last week's plan goes to the plan itself
		body(post("/api/worktaskplan/editlastweek").param("pkWorkTaskPlan", String.valueOf(pkLate)).param("version", "0")
				.param("content", late + "改").param("user", String.valueOf(staff)).param("startDate", "2020-01-06")
				.param("endDate", "2020-01-08").param("start", "2020-01-06").param("end", "2020-01-12"), admin);
		// The content change lands on the row at pkLate itself. The editlastweek call sends the
		// week's start and end alongside the plan fields.
		Assert.assertEquals(late + "改", jdbc.queryForObject(
				"select content from oa_worktaskplan where pkWorkTaskPlan = ?", String.class, pkLate));

		// handed to another user: the old one is told of the removal, the new one of the addition
		Integer version = jdbc.queryForObject("select version from oa_worktaskplan where pkWorkTaskPlan = ?", Integer.class, pkComing);
		mvc.perform(post("/api/worktaskplan/changeuser").session(admin).param("pkWorkTaskPlan", String.valueOf(pkComing))
				.param("version", version.toString()).param("content", coming).param("user", String.valueOf(other))
				.param("startDate", "2030-01-07").param("endDate", "2030-01-10"))
				.andExpect(jsonPath("$.content").value(coming));
		// Exactly one sm_action row whose title holds the plan content is expected for staff, who
		// lost the plan, and one for other, who received it.
		Assert.assertEquals(1, count("select count(*) from sm_action where pkTarget = ? and title like ?", staff, "%" + coming + "%"));
		Assert.assertEquals(1, count("select count(*) from sm_action where pkTarget = ? and title like ?", other, "%" + coming + "%"));
		mvc.perform(get("/api/worktaskplan/query").session(admin).param("user", String.valueOf(other))
				.param("start", "2030-01-07").param("end", "2030-01-13"))
				.andExpect(jsonPath("$[*].content", hasItem(coming)));

		// The row count drops to zero after the call, so delete removes the row rather than
		// marking it.
		mvc.perform(post("/api/worktaskplan/" + pkComing + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		Assert.assertEquals(0, count("select count(*) from oa_worktaskplan where pkWorkTaskPlan = ?", pkComing));
	}
}
