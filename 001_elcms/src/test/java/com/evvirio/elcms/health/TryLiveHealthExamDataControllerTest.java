/*
 * Creates a try-live guest through its own endpoint plus an exam data type, then saves two
 * readings for the guest on consecutive days. The guest's listing must come back newest first. A
 * regular member's key is refused by the same save, and deleting the older reading leaves the
 * newer one.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Readings of try-live guests: recorded for a try-live member only (a resident is not found as
 * one), listed newest first, deleted.
 */
public class TryLiveHealthExamDataControllerTest extends HealthTestBase {

	@Test
	public void readingsOfGuestsAreRecordedListedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// The guest is created through trylivemember, so this key is what the try-live save looks
		// up.
		long guest = pk(post("/api/trylivemember/save").param("personalInfo.name", unique("试住")), admin, "$.pkMember");
		long type = pk(post("/api/healthexamdatatype/save").param("name", unique("体温")).param("name1", "体温"), admin, "$.pkHealthExamDataType");
		String g = String.valueOf(guest);
		long first = pk(post("/api/trylivehealthexamdata/save").param("member", g).param("type", String.valueOf(type)).param("value1", "36.5")
				.param("source", "Manual").param("createDate", "2026-03-01"), admin, "$.pkHealthExamData");
		pk(post("/api/trylivehealthexamdata/save").param("member", g).param("type", String.valueOf(type)).param("value1", "37.2")
				.param("source", "Manual").param("createDate", "2026-03-02"), admin, "$.pkHealthExamData");

		// The reading with the later create date, 37.2, comes before 36.5.
		mvc.perform(get("/api/trylivehealthexamdata/query").session(admin).param("member", g)).andExpect(jsonPath("$[*].value1", contains("37.2", "36.5")));
		// member() makes a regular member, so the try-live lookup fails and the answer's exMessage
		// names the TryLiveMember class.
		mvc.perform(post("/api/trylivehealthexamdata/save").session(admin).param("member", String.valueOf(member(unique("正式"), null)))
				.param("type", String.valueOf(type)).param("value1", "36.6").param("source", "Manual"))
				.andExpect(jsonPath("$.exMessage", containsString("没有找的到对象，类型：class com.evvirio.elcms.community.model.TryLiveMember")));

		// first is the 36.5 reading, so only 37.2 should remain afterwards.
		mvc.perform(post("/api/trylivehealthexamdata/" + first + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/trylivehealthexamdata/query").session(admin).param("member", g)).andExpect(jsonPath("$[*].value1", contains("37.2")));
	}
}
