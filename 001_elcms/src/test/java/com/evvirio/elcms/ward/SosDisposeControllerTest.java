/*
 * Saves one call at a fresh place and adds two dispose records to it through /api/sosdispose/save.
 * It then lists, deletes and lists again, and finally posts a record without pkSos. The list is
 * matched in any order and includes a third result the test never posted.
 */
package com.evvirio.elcms.ward;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.location.LocationTestBase;

/**
 * Dispose records of an emergency call at a place: added to the call, listed with the one the
 * call was entered with, deleted; one without its call is refused.
 */
public class SosDisposeControllerTest extends LocationTestBase {

	@Test
	public void disposeRecordsAreAddedListedAndDeleted() throws Exception {
		MockHttpSession s = admin();
		long place = place(roomWithPlace(s, building(unique("处置楼")), unique("R"), "Apartment"));
		long pkSos = json(mvc.perform(post("/api/sos/save").session(s).param("sosNo", unique("SOS")).param("sosTime", "2024-05-06 07:08:09")
				.param("place", String.valueOf(place)).param("sosType", "Tel").param("alarmType", "LifeTurn")
				.param("flowStatus", "Processing").param("dataSource", "Manual")).andExpect(status().isOk()).andReturn())
				.get("pkSos").asLong();

		// d1 is sent with disposorType Informant and d2 without one; both keys come from
		// pkSosDispose in the answer.
		long d1 = json(mvc.perform(post("/api/sosdispose/save").session(s).param("pkSos", String.valueOf(pkSos))
				.param("result", "已到场").param("name", "护士甲").param("doTime", "2024-05-06 07:20:00").param("disposorType", "Informant"))
				.andExpect(status().isOk()).andReturn()).get("pkSosDispose").asLong();
		long d2 = json(mvc.perform(post("/api/sosdispose/save").session(s).param("pkSos", String.valueOf(pkSos))
				.param("result", "已送医").param("name", "护士乙").param("doTime", "2024-05-06 07:40:00"))
				.andReturn()).get("pkSosDispose").asLong();
		mvc.perform(get("/api/sosdispose/query").session(s).param("pkSos", String.valueOf(pkSos)))
				.andExpect(jsonPath("$[*].result", containsInAnyOrder("填报信息成功", "已到场", "已送医")));

		// After d1 is deleted, the list keeps the entry record and d2, and the filter expression
		// checks that the 已送医 entry still carries d2's key.
		mvc.perform(post("/api/sosdispose/" + d1 + "/delete").session(s)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/sosdispose/query").session(s).param("pkSos", String.valueOf(pkSos)))
				.andExpect(jsonPath("$[*].result", containsInAnyOrder("填报信息成功", "已送医")))
				.andExpect(jsonPath("$[?(@.result == '已送医')].pkSosDispose").value((int) d2));

		// With no pkSos the save answers with the exMessage asking for the record to be entered
		// under its call.
		mvc.perform(post("/api/sosdispose/save").session(s).param("result", "无单"))
				.andExpect(jsonPath("$.exMessage").value("请在对应的紧急求助单下填写反馈信息！"));
	}
}
