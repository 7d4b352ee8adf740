package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Contact of members living alone, per building: members through /api/member/save; the
 * advance-alone actions are made by a schedule, so they are inserted with jdbc into the tables
 * the report reads (sm_action, sm_action_advancealone).
 */
public class AdvanceAloneActionConditionControllerTest extends ReportTestBase {

	/**
	 * Inserts one action with its advance-alone row. done names the one column of phone, meet or
	 * visit that gets a date; any other value, null included, leaves all three null.
	 */
	private void action(String type, long pkBuilding, long pkMember, String done) {
		long pk = insert("insert into sm_action (type, date, pkBuilding, pkMember, title) values (?, now(), ?, ?, 'alone')", type,
				pkBuilding, pkMember);
		jdbc.update("insert into sm_action_advancealone (pkAction, phone, meet, visit) values (?, ?, ?, ?)", pk,
				"phone".equals(done) ? new Date() : null, "meet".equals(done) ? new Date() : null, "visit".equals(done) ? new Date() : null);
	}

	@Test
	public void contactsAreCountedPerBuilding() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("独居楼");
		long b = building(bname);
		long sign = signing(room(s, b, unique("R")));
		long m1 = member(s, sign, unique("甲")), m2 = member(s, sign, unique("乙")), m3 = member(s, sign, unique("丙"));
		long died = member(s, sign, unique("丁"), "status", "Died");
		// A unique type keeps actions made by other tests out of this report.
		String type = unique("AA");
		action(type, b, m1, "phone");
		action(type, b, m2, "meet");
		action(type, b, m3, null);
		action(type, b, died, "visit"); // a member who died is left out

		// The range runs from an hour before now to an hour after, so the actions dated now() fall
		// inside it.
		long from = System.currentTimeMillis() - 3600000, to = from + 2 * 3600000;
		JsonNode r = json(mvc.perform(get("/api/report/advancealoneactioncondition").session(s).param("type", type)
				.param("start", String.valueOf(from)).param("end", String.valueOf(to))).andExpect(status().isOk()).andReturn());
		Assert.assertEquals(r.toString(), 1, r.get("body").size());
		// The died member is not counted, so 3 members: phone 1 of 3 = 33.33%, meet 1 of 3 =
		// 33.33%, visit 0 = 0%, and contacted 2 of 3 = 66.67%.
		Assert.assertEquals("[\"" + bname + "\",\"3\",\"1\",\"33.33%\",\"1\",\"33.33%\",\"0\",\"0%\",\"66.67%\"]", r.get("body").get(0).toString());
		// the footer's shares are whole percents
		Assert.assertEquals("[\"总数\",\"3\",\"1\",\"33%\",\"1\",\"33%\",\"0\",\"0%\",\"66%\"]", r.get("foot").toString());

		// without a range the current month is taken; the type is required
		Assert.assertEquals(1, json(mvc.perform(get("/api/report/advancealoneactioncondition").session(s).param("type", type)).andReturn())
				.get("body").size());
		// Without a type the request is refused before any range is read.
		mvc.perform(get("/api/report/advancealoneactioncondition").session(s))
				.andExpect(jsonPath("$.exMessage").value("Required String parameter 'type' is not present"));
	}
}
