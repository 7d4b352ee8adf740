/*
 * Checks the task-execution reports that a leader sees for the users who report to him. plan saves
 * a work plan through the API, then copies its row as a snapshot stamped at the end of the queried
 * week, with originalPk pointing back. The reports read those snapshots. A report relation makes
 * the staff user report to the lead, and the lead's own login is then used for every report.
 */
package com.evvirio.elcms.oa;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.property.PropertyTestBase;

/**
 * Task execution: finished, overdue and open plans of the users reporting to a leader counted
 * from the week's snapshots; the high-priority plans of a week listed (numbered, paged) and
 * counted; the configured first day of the week.
 */
public class TaskExecutionControllerTest extends PropertyTestBase {

	/**
	 * finish is null for an open plan, and it is then sent as an empty finishDate.
	 */
	private long plan(MockHttpSession s, long user, String content, String priority, String ratio, String finish) throws Exception {
		long pk = pk(post("/api/worktaskplan/save").param("content", content).param("user", String.valueOf(user))
				.param("startDate", "2020-01-06").param("endDate", "2020-01-08").param("priority", priority)
				.param("ratio", ratio).param("finishDate", finish == null ? "" : finish), s, "$.pkWorkTaskPlan");
		// the snapshot the week's schedule takes at the end of the week
		jdbc.update("insert into oa_worktaskplan (content, startDate, endDate, finishDate, pkUser, ratio, priority, snapshotTime, originalPk, version)"
				+ " select content, startDate, endDate, finishDate, pkUser, ratio, priority, '2020-01-12 23:45:00', pkWorkTaskPlan, 0"
				+ " from oa_worktaskplan where pkWorkTaskPlan = ?", pk);
		return pk;
	}

	@Test
	public void plansOfTheReportersAreCountedAndListed() throws Exception {
		MockHttpSession admin = admin();
		String leadCode = unique("lead"), staffCode = unique("staff");
		long lead = user(admin, leadCode), staff = user(admin, staffCode);
		// userFrom is the staff user and userTo the lead, so the lead's reports cover the staff
		// user's plans.
		body(post("/api/reportrelation/save").param("name", "周报").param("userFrom", String.valueOf(staff))
				.param("userTo", String.valueOf(lead)), admin);
		String done = unique("已完成"), open = unique("未完成"), minor = unique("次要");
		// Three plans: a High one at ratio 100 with a finish date, a High one at ratio 0, and a
		// low one at ratio 0.
		plan(admin, staff, done, "High", "100", "2020-01-07");
		plan(admin, staff, open, "High", "0", null);
		plan(admin, staff, minor, "low", "0", null);

		MockHttpSession leader = login(leadCode, "Passw0rd1");
		// Only the staff user appears, and the counts come back as strings.
		mvc.perform(get("/api/report/taskexecution").session(leader).param("start", "2020-01-06").param("end", "2020-01-12"))
				.andExpect(jsonPath("$[*].pkUser", contains((int) staff))).andExpect(jsonPath("$[0].finishTask").value("1"))
				.andExpect(jsonPath("$[0].overTimeFinish").value("2")).andExpect(jsonPath("$[0].unFinishTask").value("2"));

		// maxResults 1 returns one row of the high-priority list, numbered from 1.
		mvc.perform(get("/api/wechatreport/taskexecutionimport").session(leader).param("start", "2020-01-06")
				.param("end", "2020-01-12").param("firstResult", "0").param("maxResults", "1"))
				.andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].no").value(1));
		// The count is 2, the two High plans.
		mvc.perform(get("/api/wechatreport/taskexecutionimportnum").session(leader).param("start", "2020-01-06")
				.param("end", "2020-01-12")).andExpect(jsonPath("$.num").value(2));
		// The low filter returns only the minor plan, and fetchProperties makes its work.content
		// part of the JSON.
		mvc.perform(get("/api/report/taskexecutionimport").session(leader).param("start", "2020-01-06")
				.param("end", "2020-01-12").param("priority", "low").param("fetchProperties", "work.content"))
				.andExpect(jsonPath("$[*].work.content", contains(minor)));

		String code = unique("weekstart");
		// The parameter is stored with valueType Integer, and weekstart returns its value 5 as
		// num.
		jdbc.update("insert into sm_sysparameter (code, value, valueType) values (?, ?, ?)", code, "5", "java.lang.Integer");
		mvc.perform(get("/api/wechatreport/weekstart").session(leader).param("code", code)).andExpect(jsonPath("$.num").value(5));
	}
}
