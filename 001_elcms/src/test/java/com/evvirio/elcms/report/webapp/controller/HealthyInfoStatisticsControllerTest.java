/*
 * Checks the WeChat health figure endpoints, each an object of counts keyed by category. The
 * figures cover the whole database, so the self-care and blood-type Other counts are read first
 * and only the increase is asserted. Three new members share a disease under a unique name, one of
 * them marked Died, and a second history of the same disease for one member must be refused with
 * its message. The remaining endpoints are only checked to return objects.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The WeChat health figures of current members: members made through /api/member/save in a room
 * made through /api/room/save, diseases through /api/disease/add, /api/diseasedetail/save and
 * /api/diseasehistory/add; a new member without health data counts under "Other".
 */
public class HealthyInfoStatisticsControllerTest extends ReportTestBase {

	/**
	 * GETs /api/wechat/ followed by the figure name, and expects 200 and a JSON body.
	 */
	private JsonNode figures(MockHttpSession s, String what) throws Exception {
		return json(mvc.perform(get("/api/wechat/" + what).session(s)).andExpect(status().isOk()).andReturn());
	}

	@Test
	public void membersAreCountedByHealthFigures() throws Exception {
		MockHttpSession s = admin();
		// A missing key reads as 0 through path, so the baselines work on an empty database too.
		int selfCare = figures(s, "selfcarestatus").path("Other").asInt(), blood = figures(s, "bloodtype").path("Other").asInt();
		long sign = signing(room(s, building(unique("健康统计楼")), unique("R")));
		// The extra name/value pair gives the third member the Died status.
		long a = member(s, sign, unique("甲")), b = member(s, sign, unique("乙")), c = member(s, sign, unique("丙"), "status", "Died");
		String d1 = unique("关节炎");
		long detail = diseaseDetail(s, d1);
		diseaseHistory(s, a, detail);
		// the same disease twice for one member is refused
		mvc.perform(post("/api/diseasehistory/add").session(s).param("member", String.valueOf(a)).param("diseaseDetail", String.valueOf(detail))
				.param("diseaseStatus", "BEILL").param("diseaseDegree", "COMMONLY").param("diseaseTime", "2025-07-01"))
				.andExpect(jsonPath("$.exMessage", containsString("疾病史中已经存在" + d1 + "疾病，请勿重复添加！")));
		diseaseHistory(s, b, detail);
		diseaseHistory(s, c, detail); // died: not counted

		// The disease name is unique, so its count is exactly the two living members; the Died
		// member is left out.
		Assert.assertEquals(2, figures(s, "disease").path(d1).asInt());
		// Only the two living members add to Other: 2 more than the baseline.
		Assert.assertEquals(selfCare + 2, figures(s, "selfcarestatus").path("Other").asInt());
		Assert.assertEquals(blood + 2, figures(s, "bloodtype").path("Other").asInt());
		for (String what : new String[] { "medicalinsurance", "height", "weight" })
			Assert.assertTrue(what, figures(s, what).isObject());
	}
}
