/*
 * Drives the shared approval flow with a yearly fee refund. It defines a flow for the refund model
 * and its service, creates a signing, a yearly fee and a refund, then submits, rejects, resubmits
 * and abandons the refund. Each submission creates a pending process step, an Approval action
 * whose pkFather is that step, and a message to the WeChat work server started before the tests. A
 * rejection sends the refund back to Initial and the instance to NotApproved, and abandoning
 * removes the step's action.
 */
package com.evvirio.elcms.fp;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.net.URI;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.charge.ChargeTestBase;
import com.evvirio.elcms.wechat.standin.WechatStandIn;

/**
 * The approval flow other domains submit to, driven with a yearly fee refund: its checker told
 * (a to-do, sent on to the WeChat work stand-in that wechat.qy.server.url names), rejected (back
 * to the applicant), submitted again and abandoned.
 */
public class ApprovalControllerTest extends ChargeTestBase {
	/**
	 * Shared by every test in the class; it is started once before them and stopped once after
	 * them.
	 */
	private static WechatStandIn wechat;

	@BeforeClass
	public static void startWechat() throws Exception {
		URI url = URI.create(System.getProperty("wechat.qy.server.url"));
		// Listens on the port and path of the configured URL, dropping the path's last character,
		// so a path that ends in a slash is served without it.
		wechat = new WechatStandIn(url.getPort(), url.getPath().substring(0, url.getPath().length() - 1));
	}

	@AfterClass
	public static void stopWechat() {
		wechat.stop();
	}

	@Test
	public void submittedRecordIsPendingRejectedAndAbandoned() throws Exception {
		long room = room();
		MockHttpSession admin = admin();
		long define = approvalFlow(admin, "AnnualFeesRefund", "com.evvirio.elcms.charge.model.AnnualFeesRefund",
				"com.evvirio.elcms.charge.service.impl.AnnualFeesRefundServiceImpl");
		long fee = annualFee(admin, signing(2000, room), "2016-01-02", "2017-01-01", 2000, 2000);
		long refund = pk(post("/api/annualfeesrefund/save").param("annualFees.pkAnnualFees", String.valueOf(fee))
				.param("annualFees.version", String.valueOf(version("charge_annualfees", "pkAnnualFees", fee)))
				.param("annualCheckOutFee", "500").param("refundReason", unique("退")), admin, "$.pkAnnualFeesRefund");
		String r = String.valueOf(refund);
		String number = jdbc.queryForObject("select number from cm_room where pkRoom = ?", String.class, room);

		mvc.perform(post("/api/annualfeesrefund/submit").session(admin).param("pkAnnualFeesRefund", r));
		long step = pendingStep(define, refund);
		// The to-do title names the room number read above, and both the action and the WeChat
		// message must carry it exactly.
		String told = "您好，房间号为" + number + "的房间申请了年费退款，请您尽快审批！";
		assertEquals(1, count("select count(*) from sm_action where type = 'Approval' and pkFather = ? and title = ?", step, told));
		// The test matches index 1 of each received message against admin and index 3 against the
		// title.
		Assert.assertTrue(wechat.getReceived().stream().anyMatch(m -> "admin".equals(m[1]) && told.equals(m[3])));

		// a decision that names no step
		mvc.perform(post("/api/approval/approval").session(admin).param("status", "Pass"))
				.andExpect(status().is(600)).andExpect(jsonPath("$.exMessage").value("对不起，您没有权限进行审批！"));

		// Rejecting returns the refund model in the answer.
		decide(admin, step, "NotPass").andExpect(jsonPath("$.model.pkAnnualFeesRefund").value((int) refund));
		assertEquals("NotPass", jdbc.queryForObject("select status from fp_approvalprocess where pkApprovalProcess = ?",
				String.class, step));
		assertEquals("Initial", jdbc.queryForObject("select flowStatus from charge_annualfeesrefund where"
				+ " pkAnnualFeesRefund = ?", String.class, refund));
		assertEquals("NotApproved", jdbc.queryForObject("select i.flowStatus from fp_approvalinstance i join"
				+ " fp_approvalprocess p on p.pkApprovalInstance = i.pkApprovalInstance where p.pkApprovalProcess = ?",
				String.class, step));

		// Resubmitting after a rejection puts the refund back in Approvaling and opens a new
		// pending step.
		mvc.perform(post("/api/annualfeesrefund/submit").session(admin).param("pkAnnualFeesRefund", r))
				.andExpect(jsonPath("$.flowStatus.key").value("Approvaling"));
		long again = pendingStep(define, refund);
		assertEquals(1, count("select count(*) from sm_action where type = 'Approval' and pkFather = ?", again));
		// The abandon call names the step, its current version and the same step as next, along
		// with a note that is echoed in the answer.
		mvc.perform(post("/api/approval/abandonapproval").session(admin).param("pkApprovalProcess",
				String.valueOf(again)).param("version", String.valueOf(version("fp_approvalprocess",
						"pkApprovalProcess", again))).param("note", "放弃").param("nextApprovalprocesspk",
								String.valueOf(again))).andExpect(jsonPath("$.note").value("放弃"));
		assertEquals(0, count("select count(*) from sm_action where type = 'Approval' and pkFather = ?", again));

		// approvalTest marks the model Approved straight away, given its id and class name.
		mvc.perform(post("/api/approval/approvalTest").session(admin).param("modelId", r)
				.param("modelClass", "com.evvirio.elcms.charge.model.AnnualFeesRefund"))
				.andExpect(jsonPath("$.flowStatus.key").value("Approved"));
	}
}
