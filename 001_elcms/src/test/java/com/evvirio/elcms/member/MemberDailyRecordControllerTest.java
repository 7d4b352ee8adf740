/*
 * Drives the daily-record mappings through MockMvc as one signed-in admin. A room, a signing and a
 * member are created, and record() saves two records of different types on consecutive days. Each
 * query mapping is then checked against exactly which of the two primary keys it returns. Record
 * r1 is then rewritten and r2 deleted, so the later assertions depend on the earlier saves having
 * run in this order.
 */
package com.evvirio.elcms.member;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * Daily records of members: written (the writer is who is signed in), queried by member and
 * type, by date range, searched, rewritten, deleted; a query with neither a member nor a date
 * range is refused.
 */
public class MemberDailyRecordControllerTest extends BasedocTestBase {

	@Test
	public void dailyRecordsAreWrittenQueriedRewrittenAndDeleted() throws Exception {
		// The record texts t1 and t2 come from unique(), and the search further down expects only
		// r2 back for t2.
		long signing = signing(room(unique("R")));
		MockHttpSession admin = admin();
		long member = member(admin, signing, unique("卫"));
		String t1 = unique("sb"), t2 = unique("cg");
		long r1 = record(admin, member, "Life", t1, "2026-12-01");
		long r2 = record(admin, member, "Happy", t2, "2026-12-02");
		// save() sends no user, yet the row gets a pkUser taken from the session; count() reads
		// that single value, which must be 1 for the signed-in admin.
		assertEquals(1, count("select pkUser from mem_dailyrecord where pkMemberDailyRecord = ?", r1));

		mvc.perform(get("/api/memberdailyrecord/query").session(admin).param("member.pkMember", String.valueOf(member)))
				.andExpect(jsonPath("$[*].pkMemberDailyRecord", containsInAnyOrder((int) r1, (int) r2)));
		// The range starts on the second day and ends on the third, so only r2 qualifies; r1 falls
		// before the lower bound.
		mvc.perform(get("/api/memberdailyrecord/query").session(admin).param("member.pkMember", String.valueOf(member))
				.param("date", "2026-12-02").param("dateEnd", "2026-12-03"))
				.andExpect(jsonPath("$[*].pkMemberDailyRecord", contains((int) r2)));
		// Only r1 was saved with type Life, so contains() with one element also proves that r2, of
		// type Happy, is left out.
		mvc.perform(get("/api/memberdailyrecord/queryByPkmember").session(admin).param("type", "Life")
				.param("pkMember", String.valueOf(member))).andExpect(jsonPath("$[*].pkMemberDailyRecord", contains((int) r1)));
		mvc.perform(get("/api/memberdailyrecord/search").session(admin).param("s", t2))
				.andExpect(jsonPath("$[*].pkMemberDailyRecord", contains((int) r2)));
		// Type alone is refused: without member.pkMember or a date range, the mapping answers
		// status 600 with an exMessage that starts with the expected text.
		mvc.perform(get("/api/memberdailyrecord/query").session(admin).param("type", "Life")).andExpect(status().is(600))
				.andExpect(jsonPath("$.exMessage", startsWith("查询会员日志必须指定时间范围或者会员")));

		// Sending the existing pkMemberDailyRecord makes save update r1 instead of adding a row;
		// the reply echoes the lengthened record text.
		mvc.perform(post("/api/memberdailyrecord/save").session(admin).param("pkMemberDailyRecord", String.valueOf(r1))
				.param("member.pkMember", String.valueOf(member)).param("type", "Life").param("record", t1 + "半小时")
				.param("date", "2026-12-01").param("recordDate", "2026-12-01"))
				.andExpect(jsonPath("$.record").value(t1 + "半小时"));

		// After r2 is deleted, the member query must return r1 alone.
		mvc.perform(post("/api/memberdailyrecord/" + r2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/memberdailyrecord/query").session(admin).param("member.pkMember", String.valueOf(member)))
				.andExpect(jsonPath("$[*].pkMemberDailyRecord", contains((int) r1)));
	}

	/**
	 * Saves one record through postJson, with date and recordDate set to the same day, and returns
	 * the new pkMemberDailyRecord read by pk().
	 */
	private long record(MockHttpSession admin, long member, String type, String text, String date) throws Exception {
		return pk(postJson(admin, "/api/memberdailyrecord/save", "member.pkMember", String.valueOf(member), "type", type,
				"record", text, "date", date, "recordDate", date), "pkMemberDailyRecord");
	}
}
