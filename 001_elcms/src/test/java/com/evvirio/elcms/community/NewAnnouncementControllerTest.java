/*
 * Follows screen announcements through approval. Two are submitted, one linked to an activity
 * room, and both are approved in one call. The second is then sent back, which the database shows
 * as Initial. An empty selection gets a prompt message instead. The status query returns the
 * approved one with its approver and room, and the second is still found by search. It is edited
 * and resubmitted, then deleted.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Screen announcements: submitted, approved or sent back, queried by status, searched, deleted.
 */
public class NewAnnouncementControllerTest extends CommunityTestBase {

	@Test
	public void announcementsAreApprovedOrSentBackAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String a = unique("开放日"), b = unique("演出");
		long ar = activityRoom(admin, unique("na"), a + "礼堂");
		// Only pa has an activity room and a disabledTime, so the room name can later be checked
		// on the approved row.
		long pa = pk(ref(post("/api/newannouncement/save").param("title", a).param("content", a + "欢迎参观").param("flowStatus", "Submit")
				.param("disabledTime", "2099-01-01"), "activityRoom", "cm_activityroom", "pkActivityRoom", ar), admin, "$.pkNewAnnouncement");
		long pb = pk(post("/api/newannouncement/save").param("title", b).param("content", b + "晚会").param("flowStatus", "Submit"),
				admin, "$.pkNewAnnouncement");

		// pks takes several keys joined by commas, so both announcements are approved by one
		// request.
		mvc.perform(post("/api/newannouncement/approval").session(admin).param("pks", pa + "," + pb)).andExpect(jsonPath("$.msg").value("审批通过"));
		// Rebutting pb after its approval leaves pa as the only Approval row among the two.
		mvc.perform(post("/api/newannouncement/rebut").session(admin).param("pks", String.valueOf(pb))).andExpect(jsonPath("$.msg").value("驳回完成"));
		// nothing chosen
		mvc.perform(post("/api/newannouncement/approval").session(admin).param("pks", "")).andExpect(jsonPath("$.msg").value("请选择一条申请单进行审核"));
		// A rebutted announcement is stored with flowStatus Initial.
		assertEquals("Initial", jdbc.queryForObject("select flowStatus from cm_newannouncement where pkNewAnnouncement = ?", String.class, pb));

		// approver.pkUser is 1 because the admin session's user performed the approval.
		mvc.perform(get("/api/newannouncement/query").session(admin).param("title", a).param("flowStatus", "Approval")
				.param("fetchProperties", "pkNewAnnouncement,approver.pkUser,activityRoom.name"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].approver.pkUser").value(1))
				.andExpect(jsonPath("$[0].activityRoom.name").value(a + "礼堂"));
		// pb no longer counts under Approval after being sent back.
		mvc.perform(get("/api/newannouncement/query").session(admin).param("title", b).param("flowStatus", "Approval")).andExpect(jsonPath("$", hasSize(0)));
		mvc.perform(get("/api/newannouncement/search").session(admin).param("s", b).param("fetchProperties", "pkNewAnnouncement"))
				.andExpect(jsonPath("$[*].pkNewAnnouncement", hasItem((int) pb)));

		// edited after being sent back
		body(post("/api/newannouncement/save").param("pkNewAnnouncement", String.valueOf(pb))
				.param("version", version("cm_newannouncement", "pkNewAnnouncement", pb)).param("content", b + "晚会改期").param("flowStatus", "Submit"), admin);
		// The stored content is read straight from cm_newannouncement to confirm the edit.
		assertEquals(b + "晚会改期", jdbc.queryForObject("select content from cm_newannouncement where pkNewAnnouncement = ?", String.class, pb));

		mvc.perform(post("/api/newannouncement/" + pb + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/newannouncement/query").session(admin).param("title", b)).andExpect(jsonPath("$", hasSize(0)));
	}
}
