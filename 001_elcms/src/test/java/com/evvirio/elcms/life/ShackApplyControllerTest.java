/*
 * Runs a guest stay through its life as an administrator. An approval setting for a huge number of
 * days is created first. Two members of a new building each apply, a for one night and b for four.
 * a's application is submitted, which approves it at once, and approving or rebutting it again is
 * refused. A new application for a is blocked, and the stay is postponed with a reminder and then
 * finished. b's application is deleted. The helpers read the newest key and the joined status
 * straight from life_shackapply, since save returns only a message.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Guests staying with members: applied for, found by member; a stay shorter than any approval
 * threshold is approved on submission; a member with an approved stay cannot apply again; the
 * stay is postponed (with a reminder to confirm its end), finished, and an application deleted.
 */
public class ShackApplyControllerTest extends HappinessTestBase {

	/**
	 * Picks the largest pkShackApply of the member, which is the one just saved when keys grow
	 * with each insert.
	 */
	private long apply(long pkMember) {
		return jdbc.queryForObject("select max(pkShackApply) from life_shackapply where pkMember = ?", Long.class, pkMember);
	}

	/**
	 * Joins status and flowStatus with '/', writing '-' for a null one; a null flowStatus with
	 * status Finish gives "Finish/-".
	 */
	private String status(long pk) {
		return jdbc.queryForObject("select concat(ifnull(status, '-'), '/', ifnull(flowStatus, '-')) from life_shackapply"
				+ " where pkShackApply = ?", String.class, pk);
	}

	@Test
	public void staysAreAppliedApprovedPostponedFinishedAndDeleted() throws Exception {
		long building = building(unique("借宿楼"));
		MockHttpSession admin = admin();
		// an approver is set (for stays of more days than any real one)
		pk(post("/api/shackapplyapprovesetting/save").param("approver", "1")
				.param("days", String.valueOf(2000000 + ThreadLocalRandom.current().nextInt(1000000))), admin,
				"$.pkShackApplyApproveSetting");
		long a = member(unique("甲"), room(building, unique("S"))), b = member(unique("乙"), room(building, unique("S")));
		// The whole body is compared, so save must answer with exactly the msg object. a's stay
		// begins and ends on 2031-9-1.
		assertEquals("{\"msg\":\"成功\"}", body(post("/api/shackapply/save").param("creator", "1").param("member", String.valueOf(a))
				.param("date", "2031-9-1").param("endDate", "2031-9-1").param("number", "2").param("nexus", "儿子"), admin));
		// b stays from 2031-9-1 to 2031-9-4 and is never submitted, so it can be deleted at the
		// end.
		mvc.perform(post("/api/shackapply/save").session(admin).param("creator", "1").param("member", String.valueOf(b)).param("date", "2031-9-1")
				.param("endDate", "2031-9-4").param("number", "1").param("nexus", "女儿")).andExpect(jsonPath("$.msg").value("成功"));
		long pkA = apply(a), pkB = apply(b);

		mvc.perform(get("/api/shackapply/query").session(admin).param("member", String.valueOf(a)))
				.andExpect(jsonPath("$[*].pkShackApply", containsInAnyOrder((int) pkA)));
		mvc.perform(get("/api/shackapply/querybymem").session(admin).param("pkMember", String.valueOf(b)))
				.andExpect(jsonPath("$[*].pkShackApply", containsInAnyOrder((int) pkB)));

		// a one-night stay needs no approver
		mvc.perform(ref(post("/api/shackapply/submit"), "", "life_shackapply", "pkShackApply", pkA).session(admin));
		// With no approver needed, both status and flowStatus read Approval right after submit.
		assertEquals("Approval/Approval", status(pkA));
		// No approval is pending for this session, so approving and rebutting are both refused,
		// with the reason in msg.
		mvc.perform(post("/api/shackapply/approval").session(admin).param("pk", String.valueOf(pkA)))
				.andExpect(jsonPath("$.msg").value("没有审批权限"));
		mvc.perform(post("/api/shackapply/rebut").session(admin).param("pk", String.valueOf(pkA)))
				.andExpect(jsonPath("$.msg").value("驳回失败！没有权限或者你已审批过"));
		// a's approved stay is not finished yet, so a new application for a is refused even for a
		// later date.
		mvc.perform(post("/api/shackapply/save").session(admin).param("creator", "1").param("member", String.valueOf(a)).param("date", "2031-9-5")
				.param("endDate", "2031-9-5")).andExpect(jsonPath("$.msg").value("该会员已有未完成的申请单"));

		// Postponing to 2031-9-3 sets status to Postpone and writes one sm_action row tied to the
		// application by pkFather and fatherType.
		mvc.perform(post("/api/shackapply/postpone").session(admin).param("pkShackApply", String.valueOf(pkA))
				.param("endDate", "2031-9-3")).andExpect(jsonPath("$.status.key").value("Postpone"));
		assertEquals(1, count("select count(*) from sm_action where pkFather = ? and fatherType = 'ShackApply'", pkA));
		mvc.perform(post("/api/shackapply/" + pkA + "/finish").session(admin));
		// finish changes status only; flowStatus stays Approval.
		assertEquals("Finish/Approval", status(pkA));

		// The delete is checked by its message and by counting the row.
		mvc.perform(post("/api/shackapply/" + pkB + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from life_shackapply where pkShackApply = ?", pkB));
	}
}
