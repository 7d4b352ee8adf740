package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Members counted by hour of rising, length of the midday rest, hour of going to bed and smoking,
 * from life data saved through /api/lifedata/add for members made through /api/member/save. The
 * figures cover every member of the database: the test checks what its own records add. Lengths
 * of rest are whole hours here: a key such as "1.5" is read by the JSON writer's property filter
 * as a path and left out of the answer.
 */
public class LifeInfoStatisticsControllerTest extends ReportTestBase {

	/**
	 * before and after are indexed like this array, so the added() checks below depend on this
	 * order.
	 */
	private static final String[] PATHS = { "getup", "lunchBreak", "sleepClock", "smoke" };

	@Test
	public void lifeHabitsAreCounted() throws Exception {
		MockHttpSession s = admin();
		long sign = signing(room(s, building(unique("生活统计楼")), unique("R")));
		long m1 = member(s, sign, unique("甲")), m2 = member(s, sign, unique("乙"));
		// The figures cover every member, so a snapshot is taken first and only the differences
		// are checked.
		JsonNode[] before = new JsonNode[PATHS.length];
		for (int i = 0; i < PATHS.length; i++)
			before[i] = json(mvc.perform(get("/api/wechat/" + PATHS[i]).session(s)).andExpect(status().isOk()).andReturn());

		// hour and min take three values each; the middle pair is blank, and the first and third
		// give the keys "4:07" and "20:53".
		mvc.perform(post("/api/lifedata/add").session(s).param("member", String.valueOf(m1)).param("smoke", "true")
				.param("lunchBreaklength", "2").param("hour", "4", "", "20").param("min", "07", "", "53")).andExpect(status().isOk());
		// "2.0" must land under the same key "2" as the first member's "2", which makes the added
		// count 2; the third pair is blank, so bed time counts only the first member.
		mvc.perform(post("/api/lifedata/add").session(s).param("member", String.valueOf(m2)).param("smoke", "false")
				.param("lunchBreaklength", "2.0").param("hour", "4", "", "").param("min", "07", "", "")).andExpect(status().isOk());

		JsonNode[] after = new JsonNode[PATHS.length];
		for (int i = 0; i < PATHS.length; i++)
			after[i] = json(mvc.perform(get("/api/wechat/" + PATHS[i]).session(s)).andExpect(status().isOk()).andReturn());
		Assert.assertEquals(2, added(before[0], after[0], "4:07"));
		Assert.assertEquals(2, added(before[1], after[1], "2"));
		Assert.assertEquals(1, added(before[2], after[2], "20:53"));
		Assert.assertEquals(1, added(before[3], after[3], "是"));
		Assert.assertEquals(1, added(before[3], after[3], "否"));
	}

	/**
	 * path() gives a missing node for an absent key and asInt() turns it into 0, so a key that
	 * first appears with this test counts up from 0.
	 */
	private static int added(JsonNode before, JsonNode after, String key) {
		return after.path(key).asInt() - before.path(key).asInt();
	}
}
