/*
 * Drives one deposit refund end to end through the deposit refund endpoints, checking each stage
 * in the JSON replies and the stored rows. A room is set to Empty, then a customer, an approval
 * flow for the refund model and two charged deposits are set up, so one application can be carried
 * through and the other deleted. The steps run in order: submit, decide the pending step, confirm.
 * The flow status is asserted between them, and the delete comes last so the final query sees only
 * the confirmed application.
 */
package com.evvirio.elcms.charge;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * A deposit refund: applied for, submitted to its approval flow, approved, confirmed (room freed,
 * customer back to prospective); another deposit's application deleted.
 */
public class DepositRefundApplyControllerTest extends ChargeTestBase {

	@Test
	public void refundIsApprovedAndConfirmed() throws Exception {
		long room = room();
		// The room status is set before the deposit is saved, so the check after confirm compares
		// against a known starting value.
		jdbc.update("update cm_room set status = 'Empty' where pkRoom = ?", room);
		String name = unique("客丙");
		long customer = customer(name);
		MockHttpSession admin = admin();
		long define = approvalFlow(admin, "DepositRefund", "com.evvirio.elcms.charge.model.DepositRefundApply",
				"com.evvirio.elcms.charge.service.impl.DepositRefundApplyManagerImpl");
		long deposit = pk(post("/api/deposit/savedeposit").param("customer", String.valueOf(customer))
				.param("room", String.valueOf(room)).param("realDeposit", "8000")
				.param("chargeTime", "2016-05-01").param("chargeStatus", "Charged"), admin, "$.pkDeposit");
		// The second deposit has no room and a realDeposit of 1; its application exists only to be
		// deleted at the end.
		long deposit2 = pk(post("/api/deposit/savedeposit").param("customer", String.valueOf(customer(unique("客丁"))))
				.param("realDeposit", "1").param("chargeTime", "2016-05-02").param("chargeStatus", "Charged"), admin,
				"$.pkDeposit");
		String d = String.valueOf(deposit);

		mvc.perform(post("/api/depositrefundapply/refund").session(admin).param("pkDeposit", d).param("refundAmount", "8000"))
				.andExpect(jsonPath("$.msg").value("新增会籍定金退款申请成功"));
		mvc.perform(post("/api/depositrefundapply/refund").session(admin).param("pkDeposit", String.valueOf(deposit2))
				.param("refundAmount", "1"));
		// The refundAmount filter picks the 8000 application of the first deposit; the second
		// deposit's application is looked up by its own deposit key.
		long apply = jdbc.queryForObject("select pkDepositRefundApply from charge_depositrefundapply where pkDeposit = ?"
				+ " and refundAmount = 8000", Long.class, deposit);
		long other = jdbc.queryForObject("select pkDepositRefundApply from charge_depositrefundapply where pkDeposit = ?",
				Long.class, deposit2);

		// The version is read from the table just before submit, so the request carries the
		// application's current value.
		mvc.perform(post("/api/depositrefundapply/submit").session(admin).param("pkDepositRefundApply", String.valueOf(apply))
				.param("version", String.valueOf(version("charge_depositrefundapply", "pkDepositRefundApply", apply))))
				.andExpect(jsonPath("$.msg").value("预约金退款提交成功"));
		assertEquals("Approvaling", jdbc.queryForObject("select flowStatus from charge_depositrefundapply"
				+ " where pkDepositRefundApply = ?", String.class, apply));
		// Passing the pending step of this flow and application moves flowStatus from Approvaling
		// to Approved.
		decide(admin, pendingStep(define, apply), "Pass");
		assertEquals("Approved", jdbc.queryForObject("select flowStatus from charge_depositrefundapply"
				+ " where pkDepositRefundApply = ?", String.class, apply));

		mvc.perform(post("/api/depositrefundapply/confirm").session(admin).param("pkDepositRefundApply", String.valueOf(apply)))
				.andExpect(jsonPath("$.msg").value("预约金退款确认成功"));
		// Confirm is checked by its effects on other tables: the room row reads Empty and the
		// customer row reads Purpose.
		assertEquals("Empty", jdbc.queryForObject("select status from cm_room where pkRoom = ?", String.class, room));
		assertEquals("Purpose", jdbc.queryForObject("select status from sale_customer where pkCustomer = ?", String.class,
				customer));

		// The search text 8000.0 is the amount as a double; hasItem lets rows left by earlier runs
		// also match.
		mvc.perform(get("/api/depositrefundapply/search").session(admin).param("s", "8000.0"))
				.andExpect(jsonPath("$[*].pkDepositRefundApply", hasItem((int) apply)));

		mvc.perform(post("/api/depositrefundapply/" + other + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除会籍定金退款申请成功"));
		// After the delete, the first deposit has exactly one application, with refunedConfirm
		// true and amount 8000.0, the field spelled as the reply spells it.
		mvc.perform(get("/api/depositrefundapply/query").session(admin).param("deposit.pkDeposit", d))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].refunedConfirm").value(true))
				.andExpect(jsonPath("$[0].refundAmount").value(8000.0));
	}
}
