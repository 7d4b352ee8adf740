/*
 * Tests the announcement endpoints: three announcements are saved, one is edited, then reviewed
 * and listed. a and b stay in force until 2099-12-31 and c lost force on 2001-01-01, so only
 * approved announcements still in force appear in queryNotLose. Titles come from unique() so each
 * query matches one announcement.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Announcements: submitted, edited, approved or rebutted once, listed while in force, deleted.
 */
public class AnnouncementControllerTest extends CommunityTestBase {

	/**
	 * Builds a new words-only announcement; title doubles as the base of its content.
	 */
	private MockHttpServletRequestBuilder announcement(String title, String loseDate) {
		return post("/api/announcement/save").param("title", title).param("content", title + "内容")
				.param("inscribe", "物业中心").param("loseDate", loseDate).param("type", "OnlyWords");
	}

	@Test
	public void announcementsAreSubmittedApprovedListedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String a = unique("停水通知"), b = unique("停电通知"), c = unique("旧通知");
		long pa = pk(announcement(a, "2099-12-31"), admin, "$.pkAnnouncement");
		long pb = pk(announcement(b, "2099-12-31"), admin, "$.pkAnnouncement");
		long pc = pk(announcement(c, "2001-01-01"), admin, "$.pkAnnouncement");

		// A fresh announcement is expected to be in flow status Submit with creator 1, the user
		// that the admin session is expected to carry.
		mvc.perform(get("/api/announcement/query").session(admin).param("title", a).param("datatime", "0")
				.param("fetchProperties", "title,flowStatus,creator.pkUser"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].flowStatus.key").value("Submit"))
				.andExpect(jsonPath("$[0].creator.pkUser").value(1));
		// edited: the creator stays
		mvc.perform(post("/api/announcement/save").param("pkAnnouncement", String.valueOf(pa)).param("content", "改为周三停水")
				.param("version", jdbc.queryForObject("select version from cm_announcement where pkAnnouncement = ?", String.class, pa))
				.session(admin));
		mvc.perform(get("/api/announcement/query").session(admin).param("title", a).param("fetchProperties", "content,creator.pkUser"))
				.andExpect(jsonPath("$[0].content").value("改为周三停水")).andExpect(jsonPath("$[0].creator.pkUser").value(1));

		// pk takes comma-separated keys; the message lists the titles in the order given, joined
		// by 、.
		mvc.perform(post("/api/announcement/approval").session(admin).param("pk", pa + "," + pc))
				.andExpect(jsonPath("$.msg").value("公告" + a + "、" + c + "的申请单审核通过"));
		mvc.perform(post("/api/announcement/rebut").session(admin).param("pk", String.valueOf(pb)))
				.andExpect(jsonPath("$.msg").value("公告" + b + "的申请单审核未通过"));
		// a second review of the same announcement
		mvc.perform(post("/api/announcement/approval").session(admin).param("pk", String.valueOf(pb)))
				.andExpect(jsonPath("$.msg").value("申请单已审核"));

		// approved and still in force: a; approved but lost: c; rebutted: b
		mvc.perform(get("/api/announcement/queryNotLose").session(admin).param("title", a).param("fetchProperties", "title,approver.pkUser"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].approver.pkUser").value(1));
		mvc.perform(get("/api/announcement/queryNotLose").session(admin).param("title", c)).andExpect(jsonPath("$", hasSize(0)));
		mvc.perform(get("/api/announcement/queryNotLose").session(admin).param("title", b)).andExpect(jsonPath("$", hasSize(0)));

		// The rebutted announcement can still be deleted.
		mvc.perform(post("/api/announcement/" + pb + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/announcement/query").session(admin).param("title", b)).andExpect(jsonPath("$", hasSize(0)));
	}
}
