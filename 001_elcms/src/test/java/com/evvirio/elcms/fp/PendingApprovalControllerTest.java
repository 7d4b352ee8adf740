/*
 * Follows one yearly fee refund into a checker's pending list. A room, an approval flow for the
 * refund model and a fresh checker user with role 2 are set up. A yearly fee of 1000 is charged
 * and a refund with a check-out fee of 100 is saved. The approval instance and its committer and
 * checker steps are then written by hand. Logged in as the checker, the list must hold just that
 * step with a message built from the room number. Once the step is decided, the list must be
 * empty.
 */
package com.evvirio.elcms.fp;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.charge.ChargeTestBase;

/**
 * A checker's pending list: a submitted yearly fee refund waits there (titled from its record) once
 * the submission before it is done, and leaves it when decided. The checker is a user of its own,
 * so only this test's step is pending for it.
 */
public class PendingApprovalControllerTest extends ChargeTestBase {

	@Test
	public void submittedStepWaitsUntilDecided() throws Exception {
		long room = room();
		MockHttpSession admin = admin();
		// The description checked on the pending entry is expected to come from this definition.
		long define = approvalFlow(admin, "AnnualFeesRefund", "com.evvirio.elcms.charge.model.AnnualFeesRefund",
				"com.evvirio.elcms.charge.service.impl.AnnualFeesRefundServiceImpl");
		String code = unique("chk");
		// The checker is a new user, so no other test's steps can show up in its pending list.
		mvc.perform(post("/api/user/add").session(admin).param("code", code).param("name", "审批" + code)
				.param("password", "Passw0rd1").param("roles", "2")).andExpect(status().isOk());
		long checker = jdbc.queryForObject("select pkUser from sm_user where code = ?", Long.class, code);
		// A yearly fee of 1000 on a signing for the room. The refund below points at it and
		// carries its current version.
		long fee = annualFee(admin, signing(1000, room), "2016-01-02", "2017-01-01", 1000, 1000);
		long refund = pk(post("/api/annualfeesrefund/save").param("annualFees.pkAnnualFees", String.valueOf(fee))
				.param("annualFees.version", String.valueOf(version("charge_annualfees", "pkAnnualFees", fee)))
				.param("annualCheckOutFee", "100"), admin, "$.pkAnnualFeesRefund");

		// the instance and its two steps, as a submission leaves them
		long instance = pk(post("/api/approvalinstance/save").param("approvalDefine.pkApprovalDefine", String.valueOf(define))
				.param("approvalDefine.version", String.valueOf(version("fp_approvaldefine", "pkApprovalDefine", define)))
				.param("modelId", String.valueOf(refund)).param("position", "0").param("flowStatus", "Approvaling")
				.param("createTime", "2016-12-01 09:00"), admin, "$.pkApprovalInstance");
		// The instance version is read once and shared by both step saves.
		String i = String.valueOf(instance), iv = String.valueOf(version("fp_approvalinstance", "pkApprovalInstance", instance));
		// Step 0 is the committed submission by user 1, and it carries a commit time.
		pk(post("/api/approvalprocess/save").param("approvalInstance.pkApprovalInstance", i).param("approvalInstance.version", iv)
				.param("sequenceNumber", "0").param("status", "Commit").param("commitTime", "2016-12-01 09:00")
				.param("checker.pkUser", "1").param("checker.version", String.valueOf(version("sm_user", "pkUser", 1))), admin,
				"$.pkApprovalProcess");
		// Step 1 is still Initial and assigned to the new checker, so it is the step that waits.
		long step = pk(post("/api/approvalprocess/save").param("approvalInstance.pkApprovalInstance", i)
				.param("approvalInstance.version", iv).param("sequenceNumber", "1").param("status", "Initial")
				.param("checker.pkUser", String.valueOf(checker))
				.param("checker.version", String.valueOf(version("sm_user", "pkUser", checker))), admin, "$.pkApprovalProcess");

		// The room number is read from the table to build the expected message text.
		String number = jdbc.queryForObject("select number from cm_room where pkRoom = ?", String.class, room);
		// The pending list belongs to the logged-in user, so the query runs under the checker's
		// own session.
		MockHttpSession me = login(code, "Passw0rd1");
		// The entry refers to the step, not the instance. Its msg embeds the number of the room
		// the refund belongs to.
		mvc.perform(get("/api/pendingapproval/query").session(me)).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].pkApprovalProcess").value((int) step))
				.andExpect(jsonPath("$[0].msg").value("您好，房间号为" + number + "的房间申请了年费退款，请您尽快审批！"))
				.andExpect(jsonPath("$[0].description").value("G3 AnnualFeesRefund"));

		// Passing the step takes it off the list, so the same query must now return nothing.
		decide(me, step, "Pass");
		mvc.perform(get("/api/pendingapproval/query").session(me)).andExpect(jsonPath("$", hasSize(0)));
	}
}
