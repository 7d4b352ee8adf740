/*
 * Checks one yearly fee refund through the refund mappings from saving to confirmation, reading
 * the tables with jdbc after each step. The inherited helpers supply a room, the shared approval
 * flow for this business type, and a received 3000 fee. The order of calls matters: the refund
 * must be submitted before a pending step exists, approved before the accountant's action is
 * raised, and confirmed before that action is closed and the fee marked refunded. A second
 * application on the same fee is used to check the filters and the delete.
 */
package com.evvirio.elcms.charge;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * A yearly fee refund: applied for, submitted to its approval flow, approved, the accountant told,
 * confirmed (the fee marked refunded); a second application deleted.
 */
public class AnnualFeesRefundControllerTest extends ChargeTestBase {

	@Test
	public void refundIsApprovedAndConfirmed() throws Exception {
		long room = room();
		MockHttpSession admin = admin();
		long define = approvalFlow(admin, "AnnualFeesRefund", "com.evvirio.elcms.charge.model.AnnualFeesRefund",
				"com.evvirio.elcms.charge.service.impl.AnnualFeesRefundServiceImpl");
		long fee = annualFee(admin, signing(3000, room), "2016-01-02", "2017-01-01", 3000, 3000);
		String f = String.valueOf(fee), reason = unique("提前退住");

		// Sends the fee's current version with its key, and the same for user 1, so that both
		// related records are accepted.
		long refund = pk(post("/api/annualfeesrefund/save").param("annualFees.pkAnnualFees", f)
				.param("annualFees.version", String.valueOf(version("charge_annualfees", "pkAnnualFees", fee)))
				.param("annualCheckOutFee", "1250").param("refundReason", reason).param("flowStatus", "Initial")
				.param("user.pkUser", "1").param("user.version", String.valueOf(version("sm_user", "pkUser", 1))),
				admin, "$.pkAnnualFeesRefund");
		// This second application omits the user and flow status and asks for 99, so the later
		// queries can tell it apart by key and by amount.
		long other = pk(post("/api/annualfeesrefund/save").param("annualFees.pkAnnualFees", f)
				.param("annualFees.version", String.valueOf(version("charge_annualfees", "pkAnnualFees", fee)))
				.param("annualCheckOutFee", "99").param("refundReason", reason), admin, "$.pkAnnualFeesRefund");
		// A freshly saved refund is unconfirmed; the confirm step later has to change this flag.
		assertEquals(false, jdbc.queryForObject("select refundConfrim from charge_annualfeesrefund where"
				+ " pkAnnualFeesRefund = ?", Boolean.class, refund));

		mvc.perform(post("/api/annualfeesrefund/submit").session(admin).param("pkAnnualFeesRefund",
				String.valueOf(refund))).andExpect(jsonPath("$.flowStatus.key").value("Approvaling"));
		// Submitting creates an approval instance for this define and refund, and the latest step
		// still marked Initial is the one the administrator must decide.
		long step = pendingStep(define, refund);
		// Passing the only checked level returns the refund as the model and moves its flowStatus
		// to Approved.
		decide(admin, step, "Pass").andExpect(jsonPath("$.model.pkAnnualFeesRefund").value((int) refund));
		assertEquals("Pass", jdbc.queryForObject("select status from fp_approvalprocess where pkApprovalProcess = ?",
				String.class, step));
		assertEquals("Approved", jdbc.queryForObject("select flowStatus from charge_annualfeesrefund where"
				+ " pkAnnualFeesRefund = ?", String.class, refund));

		mvc.perform(post("/api/annualfeesrefund/sendMsg").session(admin).param("pkAnnualFeesRefund",
				String.valueOf(refund)));
		String number = jdbc.queryForObject("select number from cm_room where pkRoom = ?", String.class, room);
		// The task title is built from the room's number, so it is read from cm_room instead of
		// being fixed in the test.
		assertEquals(number + "房间的年费退款审批已通过，请进行确认处理！", jdbc.queryForObject("select title from sm_action"
				+ " where fatherType = 'AnnualFeesRefund' and pkFather = ? and finishDate is null", String.class, refund));
		mvc.perform(post("/api/annualfeesrefund/confirm").session(admin).param("pkAnnualFeesRefund",
				String.valueOf(refund))).andExpect(jsonPath("$.refundConfrim").value(true));
		assertEquals(true, jdbc.queryForObject("select refund from charge_annualfees where pkAnnualFees = ?",
				Boolean.class, fee));
		// After confirming, no task for this refund is left without a finishDate, so confirm
		// closes the task that sendMsg opened.
		assertEquals(0, count("select count(*) from sm_action where fatherType = 'AnnualFeesRefund' and pkFather = ?"
				+ " and finishDate is null", refund));

		// Filtering on refundConfrim=true leaves only the confirmed refund, which still carries
		// its 1250.
		mvc.perform(get("/api/annualfeesrefund/query").session(admin).param("annualFees.pkAnnualFees", f)
				.param("refundConfrim", "true")).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].annualCheckOutFee").value(1250.0));
		// Only the unconfirmed second application is deleted; the confirmed one stays listed for
		// the fee.
		mvc.perform(post("/api/annualfeesrefund/" + other + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/annualfeesrefund/query").session(admin).param("annualFees.pkAnnualFees", f))
				.andExpect(jsonPath("$[*].pkAnnualFeesRefund", hasItem((int) refund)))
				.andExpect(jsonPath("$[*].pkAnnualFeesRefund", not(hasItem((int) other))));
			// The free-text search matches the amount 1250.0, which finds the confirmed refund;
			// the other one asked for 99 and has already been deleted.
			mvc.perform(get("/api/annualfeesrefund/search").session(admin).param("s", "1250.0"))
				.andExpect(jsonPath("$[*].pkAnnualFeesRefund", hasItem((int) refund)))
				.andExpect(jsonPath("$[*].pkAnnualFeesRefund", not(hasItem((int) other))));
	}
}
