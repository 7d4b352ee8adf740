/*
 * Takes two card-return applications, one per signing, through query, search, approval, rebuttal,
 * confirmation and delete in one MockMvc test. Each proposer is the personal-info key of a member
 * newly added to the signing, looked up with personalInfo, and the approval and rebut messages
 * embed that member's name. Both applications start as Submit. After approval the first can no
 * longer be rebutted, so the order matters: approve first, fail to rebut first, rebut second, then
 * confirm first. Confirmation succeeds once and is refused when repeated.
 */
package com.evvirio.elcms.checkout;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Card returns: applied for by a card owner, queried, searched, approved or rebutted only while
 * submitted, confirmed once.
 */
public class CheckOutCardControllerTest extends CheckOutTestBase {

	@Test
	public void cardReturnIsApprovedRebuttedAndConfirmed() throws Exception {
		Signing a = sign("2027-03-10"), b = sign("2027-03-11");
		MockHttpSession admin = session;
		String alice = unique("赵"), bob = unique("钱");
		// The member names go through unique, and the success messages below are matched against
		// them.
		long pa = personalInfo(addMember(admin, a.pkMemberSigning, alice)), pb = personalInfo(addMember(admin, b.pkMemberSigning, bob));
		String reason = unique("reason");
		// Only the first application sets createDate and checkOutCardDate explicitly. Its reason
		// is the only value the query and search below filter on.
		long first = pk(mvc.perform(post("/api/checkoutcardapply/save").session(admin).param("membershipContract", String.valueOf(a.pkContract))
				.param("proposer", String.valueOf(pa)).param("flowStatus", "Submit").param("checkOutCardReason", reason)
				.param("createDate", "2026-12-01").param("checkOutCardDate", "2027-01-01")), "pkCheckOutCardApply");
		long second = pk(mvc.perform(post("/api/checkoutcardapply/save").session(admin).param("membershipContract", String.valueOf(b.pkContract))
				.param("proposer", String.valueOf(pb)).param("flowStatus", "Submit").param("checkOutCardReason", unique("reason"))),
				"pkCheckOutCardApply");

		mvc.perform(get("/api/checkoutcardapply/query").session(admin).param("checkOutCardReason", reason))
				.andExpect(jsonPath("$[*].pkCheckOutCardApply", hasItem((int) first)))
				.andExpect(jsonPath("$[*].pkCheckOutCardApply", not(hasItem((int) second))));
		// The free-text search on the reason must find the first application only.
		mvc.perform(get("/api/checkoutcardapply/search").session(admin).param("s", reason))
				.andExpect(jsonPath("$[*].pkCheckOutCardApply", hasItem((int) first)))
				.andExpect(jsonPath("$[*].pkCheckOutCardApply", not(hasItem((int) second))));

		// An empty pk yields the ask-to-select message instead of approving anything.
		mvc.perform(post("/api/checkoutcardapply/approval").session(admin).param("pk", "")).andExpect(jsonPath("$.msg").value("请选择一条申请单进行审批"));
		// Approving the first application returns a message built around alice's name, the member
		// whose personal info is its proposer.
		mvc.perform(post("/api/checkoutcardapply/approval").session(admin).param("pk", String.valueOf(first)))
				.andExpect(jsonPath("$.msg").value("审批" + alice + "的申请成功"));
		// only a submitted application can be rebutted
		mvc.perform(post("/api/checkoutcardapply/rebut").session(admin).param("pk", String.valueOf(first))).andExpect(jsonPath("$.msg").value("驳回失败"));
		// The second application is still Submit, so rebutting it succeeds. The query below then
		// finds it under flowStatus Reject.
		mvc.perform(post("/api/checkoutcardapply/rebut").session(admin).param("pk", String.valueOf(second)))
				.andExpect(jsonPath("$.msg").value("驳回" + bob + "的申请成功"));
		mvc.perform(get("/api/checkoutcardapply/query").session(admin).param("flowStatus", "Reject").param("membershipContract", String.valueOf(b.pkContract)))
				.andExpect(jsonPath("$[*].pkCheckOutCardApply", hasItem((int) second)));

		// The parameter really is named pkpkCheckOutCardApply for this endpoint. Success is
		// checked in the message and in the Confirmed flowStatus in the table.
		mvc.perform(post("/api/checkoutcardapply/confirm").session(admin).param("pkpkCheckOutCardApply", String.valueOf(first)))
				.andExpect(jsonPath("$.msg").value("确认成功"));
		Assert.assertEquals("Confirmed", jdbc.queryForObject("select flowStatus from co_checkoutcardapply where pkCheckOutCardApply = ?", String.class, first));
		// Repeating the confirmation yields an exMessage instead of a second success.
		mvc.perform(post("/api/checkoutcardapply/confirm").session(admin).param("pkpkCheckOutCardApply", String.valueOf(first)))
				.andExpect(jsonPath("$.exMessage").value("该退卡申请已经确认，请重新选择！"));

		// The rebutted second application is deleted, and the count confirms that its row is gone.
		mvc.perform(post("/api/checkoutcardapply/" + second + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		Assert.assertEquals(0, (int) jdbc.queryForObject("select count(*) from co_checkoutcardapply where pkCheckOutCardApply = ?", Integer.class, second));
	}

	/**
	 * Maps a member key to its pkPersonalInfo. queryForObject throws if no member row exists, and
	 * unboxing fails if the column is null.
	 */
	private long personalInfo(long pkMember) {
		return jdbc.queryForObject("select pkPersonalInfo from mem_member where pkMember = ?", Long.class, pkMember);
	}
}
