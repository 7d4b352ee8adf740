/*
 * Tests how a service's conditions are built from indicators. Three indicators are made, and a
 * service is added under a type inserted with JdbcTemplate. Indicators are attached in two calls,
 * each answering with the service's conditions. The conditions are then read, the one holding a
 * single indicator is deleted, and the rest is checked.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.jayway.jsonpath.JsonPath;

/**
 * Service grading: conditions of indicators added to a service, listed, one removed; the
 * indicators listed.
 */
public class ServiceGradeControllerTest extends CommunityTestBase {

	@Test
	public void conditionsAreAddedListedAndRemoved() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("sg");
		long i1 = pk(post("/api/svcIndicator/add").param("name", tag + "准时"), admin, "$.pkServiceIndicator");
		long i2 = pk(post("/api/svcIndicator/add").param("name", tag + "整洁"), admin, "$.pkServiceIndicator");
		long i3 = pk(post("/api/svcIndicator/add").param("name", tag + "礼貌"), admin, "$.pkServiceIndicator");
		jdbc.update("insert into cm_servicetype (code, name, version) values (?, ?, 0)", tag, tag + "保洁");
		long type = jdbc.queryForObject("select pkServiceType from cm_servicetype where code = ?", Long.class, tag);
		// The service is added with condition.type set to AND.
		long svc = pk(ref(post("/api/service/add").param("name", tag + "擦窗").param("condition.type", "AND"), "type", "cm_servicetype",
				"pkServiceType", type), admin, "$.pkService");

		// The two keys, comma-joined in pkIndic, end up in one condition that holds both
		// indicators.
		mvc.perform(post("/api/service/" + svc + "/indicators/add").session(admin).param("pkIndic", i1 + "," + i2).param("fetchProperties", "pkServiceCondition,indicators.pkServiceIndicator"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].indicators", hasSize(2)));
		// A second call with one indicator adds a second condition and does not grow the first, so
		// two are returned.
		mvc.perform(post("/api/service/" + svc + "/indicators/add").session(admin).param("pkIndic", String.valueOf(i3)).param("fetchProperties", "pkServiceCondition,indicators.pkServiceIndicator"))
				.andExpect(jsonPath("$", hasSize(2)));
		String conds = body(get("/api/service/" + svc + "/conditions").param("fetchProperties", "pkServiceCondition,indicators.pkServiceIndicator"), admin);
		List<Integer> pks = JsonPath.read(conds, "$[*].pkServiceCondition");
		// The response body is the assertion message, so a failure shows the conditions that came
		// back.
		org.junit.Assert.assertEquals(conds, 2, pks.size());
		// The JSONPath filter keeps conditions with exactly one indicator, which is the one made
		// by the second call.
		List<Integer> single = JsonPath.read(conds, "$[?(@.indicators.length() == 1)].pkServiceCondition");

		mvc.perform(post("/api/service/" + svc + "/condition/" + single.get(0) + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The remaining condition is the one holding the first two indicators.
		mvc.perform(get("/api/service/" + svc + "/conditions").session(admin).param("fetchProperties", "pkServiceCondition,indicators.pkServiceIndicator"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].indicators", hasSize(2)));
		// The indicator listing still includes the third indicator, because deleting its condition
		// leaves the indicator itself in place.
		mvc.perform(get("/api/serviceindicators").session(admin)).andExpect(jsonPath("$[*].name", hasItem(tag + "礼貌")));
	}
}
