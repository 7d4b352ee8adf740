/*
 * Follows two deposits of prospective customers through the deposit mappings, checking room and
 * customer status in the tables after each step. The first deposit, d1, books a room, is
 * confirmed, corrected and moved to a second room, paid into a card contract, and refunded through
 * the approval flow before its room is freed. The second, d2, has no room and serves as the
 * contrast in queries and in the monthly summary, and it is deleted at the end. Each step depends
 * on the one before it, so the order of the calls must stay as it is.
 */
package com.evvirio.elcms.charge;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Deposits of prospective customers: charged (room booked, customer marked), a booked room refused,
 * confirmed as received, queried, searched, summed by month, corrected, moved to another room, found
 * by the card contract it was paid under, listed for refund once a refund is submitted and approved,
 * the room freed, deleted.
 */
public class DepositControllerTest extends ChargeTestBase {

	/** The page names a related record by its key alone: the program loads it. */
	private MockHttpServletRequestBuilder ref(MockHttpServletRequestBuilder req, String prop, String table, String col,
			long pk) {
		return req.param(prop, String.valueOf(pk));
	}

	/**
	 * The deposits are dated in a year taken from the clock, so that year's monthly summary most
	 * likely counts only this run's deposits.
	 */
	@Test
	public void depositsBookRoomsAndAreSummed() throws Exception {
		long room = room(), room2 = room();
		// New rooms start InUse, and only an Empty room can be booked by a deposit.
		jdbc.update("update cm_room set status = 'Empty' where pkRoom in (?, ?)", room, room2);
		String n1 = unique("客甲"), n2 = unique("客乙");
		long c1 = customer(n1), c2 = customer(n2);
		MockHttpSession admin = admin();
		String year = String.valueOf(2100 + System.nanoTime() % 800);

		// Saving a charged deposit with a room books that room as Appoint, marks the customer
		// Deposit, and copies the customer's name onto the deposit.
		long d1 = pk(ref(ref(post("/api/deposit/savedeposit"), "customer", "sale_customer", "pkCustomer", c1), "room",
				"cm_room", "pkRoom", room).param("realDeposit", "20000").param("chargeTime", year + "-03-05")
				.param("chargeStatus", "Charged"), admin, "$.pkDeposit");
		assertEquals("Appoint", jdbc.queryForObject("select status from cm_room where pkRoom = ?", String.class, room));
		assertEquals("Deposit", jdbc.queryForObject("select status from sale_customer where pkCustomer = ?", String.class, c1));
		assertEquals(n1, jdbc.queryForObject("select name from charge_deposit where pkDeposit = ?", String.class, d1));

		// Another customer cannot book the already Appoint room: the answer has status 600 and
		// carries an exception message.
		mvc.perform(ref(ref(post("/api/deposit/savedeposit"), "customer", "sale_customer", "pkCustomer", c2), "room",
				"cm_room", "pkRoom", room).session(admin).param("realDeposit", "10000").param("chargeStatus", "Charged"))
				.andExpect(status().is(600)).andExpect(jsonPath("$.exMessage").value("该房间已被预约！"));
		// The second deposit has no room, so it books nothing and can still be saved.
		long d2 = pk(ref(post("/api/deposit/savedeposit"), "customer", "sale_customer", "pkCustomer", c2)
				.param("realDeposit", "10000").param("chargeTime", year + "-03-20").param("chargeStatus", "Charged"),
				admin, "$.pkDeposit");

		// Confirmation by user 1 moves only d1 from Charged to Receiving; d2 stays Charged.
		mvc.perform(post("/api/deposit/accountConfirm").session(admin).param("pkDeposit", String.valueOf(d1))
				.param("pkUser", "1").param("version", String.valueOf(version("charge_deposit", "pkDeposit", d1))))
				.andExpect(jsonPath("$.chargeStatus.key").value("Receiving"));

		mvc.perform(get("/api/deposit/query").session(admin).param("name", n2)).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].realDeposit").value(10000.0));
		// The room-number query returns nothing for the second customer, whose deposit has no
		// room.
		mvc.perform(get("/api/deposit/queryroomnumber").session(admin).param("name", n2)).andExpect(jsonPath("$", hasSize(0)));
		mvc.perform(get("/api/deposit/querynotrefund").session(admin).param("room.pkRoom", String.valueOf(room)))
				.andExpect(jsonPath("$[*].pkDeposit", hasItem((int) d1)));
		mvc.perform(get("/api/deposit/queryapporva").session(admin).param("name", n1).param("check", "true"))
				.andExpect(jsonPath("$", hasSize(1)));

		// this year's March: both deposits charged, one of them confirmed
		String cell = "$.data[*][?(@.month == '3月' && @.status == '%s' && @.classification == '%s')].des";
		// For March, both deposits count, giving 2 and 20000 + 10000 = 30000 booked, while only
		// the confirmed d1 adds its 20000 to the confirmed total.
		mvc.perform(get("/api/report/depositSummary").session(admin).param("year", year))
				.andExpect(jsonPath(String.format(cell, "预约总额", "份数"), hasItem("2")))
				.andExpect(jsonPath(String.format(cell, "预约总额", "金额"), hasItem("30000.00")))
				.andExpect(jsonPath(String.format(cell, "确认总额", "金额"), hasItem("20000.00")));

		mvc.perform(get("/api/report/depositSummaryCount").session(admin)).andExpect(content().string("0"));
		mvc.perform(get("/api/deposit/search").session(admin).param("s", n1))
				.andExpect(jsonPath("$[*].pkDeposit", hasItem((int) d1)));

		// corrected, moved to another room (the old one freed, the new one booked)
		mvc.perform(post("/api/deposit/save").session(admin).param("pkDeposit", String.valueOf(d1))
				.param("version", String.valueOf(version("charge_deposit", "pkDeposit", d1))).param("realDeposit", "25000"))
				.andExpect(jsonPath("$.realDeposit").value(25000.0)).andExpect(jsonPath("$.name").value(n1));
		// Moving the deposit takes the new and the old room, and the asserts below show the old
		// room set back to Empty and the new one to Appoint.
		mvc.perform(post("/api/deposit/updateRoom").session(admin).param("pkDeposit", String.valueOf(d1))
				.param("version", String.valueOf(version("charge_deposit", "pkDeposit", d1))).param("room", String.valueOf(room2))
				.param("oldroom", String.valueOf(room))).andExpect(jsonPath("$.room.pkRoom").value((int) room2));
		assertEquals("Empty", jdbc.queryForObject("select status from cm_room where pkRoom = ?", String.class, room));
		assertEquals("Appoint", jdbc.queryForObject("select status from cm_room where pkRoom = ?", String.class, room2));

		// the deposit paid under a card contract, found by the contract
		long[] cc = cardContract();
		// Creates the contract's fee record and sets the contract's membership fee with jdbc, so
		// that d1's 25000 can be entered as a detail under that contract.
		long fees = pk(post("/api/membershipcontractfees/save").param("memberShipContract", String.valueOf(cc[1]))
				.param("chargeStatus", "UnCharge").param("invoiceStatus", "UnInvoiced"), admin, "$.pkMembershipContractFees");
		jdbc.update("update sale_membershipcontract set memberShipFees = 300000 where pkMembershipContract = ?", cc[1]);
		mvc.perform(post("/api/membershipcontractfeesdetail/saveInFees").session(admin)
				.param("memberShipContractFees.pkMembershipContractFees", String.valueOf(fees))
				.param("memberShipContractFees.version", String.valueOf(version("charge_membershipcontractfees",
						"pkMembershipContractFees", fees))).param("deposit", String.valueOf(d1))
				.param("realFees", "25000").param("chargeMode", "Transfer").param("chargeTime", "2016-09-01")
				.param("version", "0").param("detilVersion", "0").param("dchargeStatus", "Charged").param("isDeposit", "false"))
				.andExpect(jsonPath("$.pkMembershipContractFeesDetail").exists());
		// Once d1 is used in a detail of the contract, the deposit is found by the contract's key.
		mvc.perform(get("/api/deposit/querybymembersigning").session(admin).param("pkMembershipContract", String.valueOf(cc[1])))
				.andExpect(jsonPath("$.pkDeposit").value((int) d1));

		// a refund asked for and submitted is in the refund list; approved, in the approved one
		long define = approvalFlow(admin, "DepositRefund", "com.evvirio.elcms.charge.model.DepositRefundApply",
				"com.evvirio.elcms.charge.service.impl.DepositRefundApplyManagerImpl");
		// The refund application is read back from the table by its deposit, since its key is not
		// taken from the response here.
		mvc.perform(post("/api/depositrefundapply/refund").session(admin).param("pkDeposit", String.valueOf(d1))
				.param("refundAmount", "25000"));
		long apply = jdbc.queryForObject("select pkDepositRefundApply from charge_depositrefundapply where pkDeposit = ?",
				Long.class, d1);
		// An application that has not been submitted does not yet put the deposit in the refund
		// list.
		mvc.perform(get("/api/deposit/searchrefund").session(admin).param("s", n1))
				.andExpect(jsonPath("$[*].pkDeposit", not(hasItem((int) d1))));
		mvc.perform(post("/api/depositrefundapply/submit").session(admin).param("pkDepositRefundApply", String.valueOf(apply))
				.param("version", String.valueOf(version("charge_depositrefundapply", "pkDepositRefundApply", apply))));
		// After submission the deposit is listed for refund but not yet as approved.
		mvc.perform(get("/api/deposit/searchrefund").session(admin).param("s", n1))
				.andExpect(jsonPath("$[*].pkDeposit", hasItem((int) d1)));
		mvc.perform(get("/api/deposit/searchapproved").session(admin).param("s", n1))
				.andExpect(jsonPath("$[*].pkDeposit", not(hasItem((int) d1))));
		// Passing the single pending step makes d1 appear in the approved list.
		decide(admin, pendingStep(define, apply), "Pass");
		mvc.perform(get("/api/deposit/searchapproved").session(admin).param("s", n1))
				.andExpect(jsonPath("$[*].pkDeposit", hasItem((int) d1)));

		// Freeing the room acts on the deposit's current room, room2, after the move.
		mvc.perform(post("/api/deposit/changeroomstatus").session(admin).param("pkDeposit", String.valueOf(d1)));
		assertEquals("Empty", jdbc.queryForObject("select status from cm_room where pkRoom = ?", String.class, room2));
		// The roomless d2 is deleted, and the count confirms that its row is gone.
		mvc.perform(post("/api/deposit/" + d2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from charge_deposit where pkDeposit = ?", d2));
	}
}
