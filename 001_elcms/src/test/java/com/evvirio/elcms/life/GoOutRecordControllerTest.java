/*
 * Saves outings, sends a second outing and a return, and moves an outing to another member, all
 * with the admin session. After each step it checks the member's status column and the reminder
 * rows in sm_action directly with SQL. Each member is created fresh, so every status starts from
 * whatever member() leaves and is changed only by these calls. The first test uses two members so
 * that the queries by member can be shown to keep their records apart.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Date;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Members going out: the record marks the member out and asks staff to confirm the return; a
 * second outing before returning is refused; the return marks the member back; records are
 * found by member and by search, and deleted with their reminder.
 */
public class GoOutRecordControllerTest extends HappinessTestBase {

	/**
	 * Reads mem_member.status straight from the database, so the check does not depend on what any
	 * endpoint chooses to report.
	 */
	private String memberStatus(long pkMember) {
		return jdbc.queryForObject("select status from mem_member where pkMember = ?", String.class, pkMember);
	}

	@Test
	public void outingsAreRecordedReturnedQueriedAndDeleted() throws Exception {
		long room = room(building(unique("外出楼")), unique("3"));
		MockHttpSession admin = admin();
		long a = member(unique("外出会员"), room), b = member(unique("外出会员"), room);
		String companion = unique("陪同");
		// outDate and backDate are sent as epoch milliseconds in text form.
		String out = String.valueOf(new Date().getTime());
		long first = pk(post("/api/gooutrecord/save").param("member", String.valueOf(a)).param("status", "Out")
				.param("outDate", out).param("accompanyPerson", companion), admin, "$.pkGoOutRecord");
		long second = pk(post("/api/gooutrecord/save").param("member", String.valueOf(b)).param("status", "Out")
				.param("outDate", out), admin, "$.pkGoOutRecord");
		assertEquals("Out", memberStatus(a));
		// The request sends no user, yet the saved record's pkUser is expected to be 1.
		assertEquals(Long.valueOf(1), jdbc.queryForObject("select pkUser from life_gooutrecord where pkGoOutRecord = ?",
				Long.class, first));
		// Reminders are found through pkFather plus fatherType 'GoOutRecord', and saving one
		// outing must create exactly one.
		String reminders = "select count(*) from sm_action where pkFather = ? and fatherType = 'GoOutRecord'";
		assertEquals(1, count(reminders, first));

		// Member a is still Out, so a second Out save is refused with this exMessage instead of
		// adding a record.
		mvc.perform(post("/api/gooutrecord/save").session(admin).param("member", String.valueOf(a)).param("status", "Out")
				.param("outDate", out)).andExpect(jsonPath("$.exMessage").value("会员有未完成的外出申请"));

		// Member a has only the first record, because the refused save left nothing behind.
		mvc.perform(get("/api/gooutrecord/query").session(admin).param("member", String.valueOf(a)).param("status", "Out"))
				.andExpect(jsonPath("$[*].pkGoOutRecord", containsInAnyOrder((int) first)));
		mvc.perform(get("/api/gooutrecord/querybymem").session(admin).param("pkMember", String.valueOf(b)))
				.andExpect(jsonPath("$[*].pkGoOutRecord", containsInAnyOrder((int) second)));
		// hasItem rather than an exact match, because the search may also find rows from other
		// runs.
		mvc.perform(get("/api/gooutrecord/search").session(admin).param("s", companion))
				.andExpect(jsonPath("$[*].pkGoOutRecord", hasItem((int) first)));

		// a comes back
		mvc.perform(ref(post("/api/gooutrecord/save"), "", "life_gooutrecord", "pkGoOutRecord", first).session(admin)
				.param("status", "back").param("backDate", String.valueOf(new Date().getTime())))
				.andExpect(jsonPath("$.status").value("back"));
		// Saving the record as back sets the member to Normal and gives its reminder a finishDate.
		assertEquals("Normal", memberStatus(a));
		assertEquals(1, count("select count(*) from sm_action where pkFather = ? and fatherType = 'GoOutRecord'"
				+ " and finishDate is not null", first));

		mvc.perform(post("/api/gooutrecord/" + second + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Deleting the second record also removes its reminder, so the count drops from 1 to 0.
		assertEquals(0, count(reminders, second));
		mvc.perform(get("/api/gooutrecord/querybymem").session(admin).param("pkMember", String.valueOf(b)))
				.andExpect(jsonPath("$", hasSize(0)));
	}

	@Test
	public void outingMovedToAnotherMemberMarksTheFirstBack() throws Exception {
		long room = room(building(unique("外出楼")), unique("3"));
		MockHttpSession admin = admin();
		long a = member(unique("外出会员"), room), b = member(unique("外出会员"), room);
		String out = String.valueOf(new Date().getTime());
		long first = pk(post("/api/gooutrecord/save").param("member", String.valueOf(a)).param("status", "Out")
				.param("outDate", out), admin, "$.pkGoOutRecord");
		// The record saved for a is saved again with member b.
		mvc.perform(ref(post("/api/gooutrecord/save"), "", "life_gooutrecord", "pkGoOutRecord", first).session(admin)
				.param("member", String.valueOf(b)).param("status", "Out").param("outDate", out))
				.andExpect(jsonPath("$.status").value("Out"));
		// Member a falls back to Normal and b becomes Out, although a itself never sent a return.
		assertEquals("Normal", memberStatus(a));
		assertEquals("Out", memberStatus(b));
	}
}
