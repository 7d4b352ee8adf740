/*
 * Exercises the yearly fee endpoints of a signing through MockMvc with an admin session and checks
 * the stored rows through JDBC. The first test walks one fee through its life in order: saved as
 * Charged, an overlapping period refused, account confirmation to Receiving, invoicing, the next
 * period pushed, the query and search views, the pushed period deleted, then the building, member,
 * add and refund views. Each step reads rows the one before left. The second test sends another
 * user's key with confirm and invoice and checks that the admin's key is stored instead.
 */
package com.evvirio.elcms.charge;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Yearly fees of a signing: charged, confirmed as received, invoiced, the next period pushed,
 * queried and searched by status, a period that overlaps a paid one refused, deleted; the periods
 * to charge of a building, those of a member, and the ones a refund can be asked for.
 */
public class AnnualFeesControllerTest extends ChargeTestBase {

	@Test
	public void feesAreChargedConfirmedInvoicedAndPushed() throws Exception {
		// The 3000 given to the signing is what the pushed period is later due.
		long sign = signing(3000, room());
		MockHttpSession admin = admin();
		String payerName = unique("付");
		long payer = payer(sign, payerName);
		jdbc.update("update sale_membersigning set houseingNotIn = 0 where pkMemberSigning = ?", sign);
		// The keys are kept as strings because they are sent as request parameters many times.
		String s = String.valueOf(sign), p = String.valueOf(payer);

		// The period ends the day before its anniversary, so the next one can start exactly a year
		// after this one began; 2800 is taken of the 3000 due.
		long fee = pk(post("/api/annualfees/save").param("payer.pkPayer", p).param("payer.version", "0")
				.param("payer.memberSigning.pkMemberSigning", s).param("beginDate", "2016-01-02")
				.param("endDate", "2017-01-01").param("dueAnnualFees", "3000").param("realAnnualFees", "2800")
				.param("chargeStatus", "Charged").param("invoiceStatus", "UnInvoice").param("refund", "false"), admin,
				"$.pkAnnualFees");
		// The fee row stores the signing key itself, taken from the payer's signing sent in the
		// request.
		assertEquals(s, jdbc.queryForObject("select pkMemberSigning from charge_annualfees where pkAnnualFees = ?",
				String.class, fee));

		// a second period that starts before the paid one ends
		mvc.perform(post("/api/annualfees/save").session(admin).param("payer.pkPayer", p).param("payer.version", "0")
				.param("payer.memberSigning.pkMemberSigning", s)
				.param("beginDate", "2016-06-01").param("endDate", "2017-06-01").param("dueAnnualFees", "3000")
				.param("chargeStatus", "Charged").param("refund", "false")).andExpect(status().is(600))
				.andExpect(jsonPath("$.exMessage").value("您指定的收费时间区间已存在收费，请修改时间区间！"));

		// Account confirmation moves the fee from Charged to Receiving; like each update here it
		// sends the version read just before.
		mvc.perform(post("/api/annualfees/accountConfirm").session(admin).param("pkAnnualFees", String.valueOf(fee))
				.param("pkUser", "1").param("version", String.valueOf(version("charge_annualfees", "pkAnnualFees", fee))))
				.andExpect(jsonPath("$.chargeStatus.key").value("Receiving"));
		// Invoicing records amount and time and sets Invoiced, while the charge status stays
		// Receiving, as the query below relies on.
		mvc.perform(post("/api/annualfees/invoice").session(admin).param("pkAnnualFees", String.valueOf(fee))
				.param("invoiceAmount", "2800").param("invoiceTime", "2016-01-05").param("pkUser", "1")
				.param("version", String.valueOf(version("charge_annualfees", "pkAnnualFees", fee))))
				.andExpect(jsonPath("$.invoiceStatus.key").value("Invoiced"));

		// the next period: a year later, due the signing's yearly fee
		mvc.perform(post("/api/annualfees/payment").session(admin).param("pkAnnualFees", String.valueOf(fee)))
				.andExpect(status().isOk());
		// The pushed period is the signing's only other fee row, found by leaving out the original
		// key.
		Map<String, Object> next = jdbc.queryForMap("select pkAnnualFees, date(beginDate) b, dueAnnualFees, chargeStatus"
				+ " from charge_annualfees where pkMemberSigning = ? and pkAnnualFees <> ?", sign, fee);
		// It begins on the day after the original ends, so the two periods neither overlap nor
		// leave a gap.
		assertEquals("2017-01-02", next.get("b").toString());
		assertEquals(3000.0, ((Number) next.get("dueAnnualFees")).doubleValue(), 0.001);
		assertEquals("UnCharge", next.get("chargeStatus"));
		// The original row is flagged ifCreateNext once its next period exists.
		assertEquals(true, jdbc.queryForObject("select ifCreateNext from charge_annualfees where pkAnnualFees = ?",
				Boolean.class, fee));

		// Only the original is Receiving, so the filter returns one row, with both received and
		// invoiced amounts at 2800.
		mvc.perform(get("/api/annualfees/query").session(admin).param("memberSigning.pkMemberSigning", s)
				.param("chargeStatus", "Receiving")).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].realAnnualFees").value(2800.0))
				.andExpect(jsonPath("$[0].invoiceAmount").value(2800.0));
		// Search matches the signing's contract number and still applies the charge status filter.
		mvc.perform(get("/api/annualfees/search").session(admin).param("s", contractNo(sign)).param("chargeStatus", "Receiving"))
				.andExpect(jsonPath("$[*].pkAnnualFees", contains((int) fee)));
		// The Receiving fee comes back while the pushed, UnCharge period is left out.
		mvc.perform(get("/api/annualfees/queryByChargeStatus").session(admin).param("memberSigning.pkMemberSigning", s)
				.param("chargeStatus", "Receiving")).andExpect(jsonPath("$[*].pkAnnualFees", hasItem((int) fee)))
				.andExpect(jsonPath("$[*].pkAnnualFees", not(hasItem(((Number) next.get("pkAnnualFees")).intValue()))));
		// the period covering today: received fees of the signing that began before today
		mvc.perform(get("/api/annualfees/annualfeesrefund").session(admin).param("memberSigning.pkMemberSigning", s))
				.andExpect(jsonPath("$", hasSize(0)));
		// checkoutroom answers with a single fee, the pushed period still UnCharge.
		mvc.perform(get("/api/annualfees/checkoutroom").session(admin).param("memberSigning.pkMemberSigning", s))
				.andExpect(jsonPath("$.chargeStatus.key").value("UnCharge"));

		// Deleting the pushed period leaves the original as the signing's one row, its confirmTime
		// still set.
		Object nextPk = next.get("pkAnnualFees");
		mvc.perform(post("/api/annualfees/" + nextPk + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(1, count("select count(*) from charge_annualfees where pkMemberSigning = ?", sign));
		assertNotNull(jdbc.queryForObject("select confirmTime from charge_annualfees where pkAnnualFees = ?",
				java.util.Date.class, fee));
		// the signings of the building whose last period ends in the months asked, as rows to charge
		String building = jdbc.queryForObject("select r.pkBuilding from cm_room r join sale_membersigning m on m.pkRoom = r.pkRoom"
				+ " where m.pkMemberSigning = ?", String.class, sign);
		// The month range spans the original period's end, so the signing comes back as one row
		// ending then and due the yearly 3000.
		mvc.perform(get("/api/annualfees/queryOrderByChargeStatus").session(admin).param("beginDate", "2016-12-01")
				.param("beginDateEnd", "2017-02-01").param("payer.memberSigning.room.building.pkBuilding", building))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].endDate").value(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2017-01-01").getTime()))
				.andExpect(jsonPath("$[0].dueAnnualFees").value(3000.0));
		// by a member of the signing: the fees beginning in a period, else the one due then (not saved)
		String member = String.valueOf(member(admin, sign, unique("住")));
		// The range covers the saved fee's first year, so that row itself is returned.
		mvc.perform(get("/api/annualfees/queryByMemerAndTimes").session(admin).param("pkMember", member)
				.param("date", "2016-01-01").param("dateEnd", "2016-12-31"))
				.andExpect(jsonPath("$[*].pkAnnualFees", contains((int) fee)));
		// No fee is saved for that later year, so one unsaved UnCharge row comes back, due 3000,
		// its begin at the start of that year rather than at the range's own start.
		mvc.perform(get("/api/annualfees/queryByMemerAndTimes").session(admin).param("pkMember", member)
				.param("date", "2019-03-01").param("dateEnd", "2019-12-31")).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].chargeStatus.key").value("UnCharge")).andExpect(jsonPath("$[0].dueAnnualFees").value(3000.0))
				.andExpect(jsonPath("$[0].beginDate").value(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2019-01-01").getTime()));
		// For a yearly cycle the suggested row carries the signing's payer and starts the day
		// after the last remaining period ends.
		mvc.perform(get("/api/annualfees/addQuery").session(admin).param("memberSigning.pkMemberSigning", s)
				.param("chargeCycle", "year")).andExpect(jsonPath("$.payer.pkPayer").value((int) payer))
				.andExpect(jsonPath("$.startDate").value(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2017-01-02").getTime()));
			// a received period covering today is one a refund can be asked for
		long current = annualFee(admin, sign, "2025-01-01", "2099-01-01", 3000, 3000);
		// The new fee's wide period covers today, so the refund search by contract number finds it
		// alone and leaves the past original out.
		mvc.perform(get("/api/annualfees/searchrefund").session(admin).param("s", contractNo(sign)))
				.andExpect(jsonPath("$[*].pkAnnualFees", contains((int) current)));
	}

	@Test
	public void theSignedInUserConfirmsAndInvoices() throws Exception {
		MockHttpSession admin = admin();
		// A fee of 3000 due and 2800 taken, saved through the helper.
		long fee = annualFee(admin, signing(3000, room()), "2016-01-02", "2017-01-01", 3000, 2800);
		String other = unique("o");
		// A second real user is added through the user endpoint, so the key sent below belongs to
		// someone other than the admin.
		mvc.perform(post("/api/user/add").session(admin).param("code", other).param("name", "用户" + other)
				.param("password", "Passw0rd1").param("roles", "3")).andExpect(status().isOk());
		String pkOther = jdbc.queryForObject("select pkUser from sm_user where code = ?", String.class, other);
		// Both keys are read back by code: the new user's to send, the admin's to expect.
		long me = jdbc.queryForObject("select pkUser from sm_user where code = ?", Long.class, ADMIN);

		// a user key sent along names no one: the signed-in user confirms and invoices
		mvc.perform(post("/api/annualfees/accountConfirm").session(admin).param("pkAnnualFees", String.valueOf(fee))
				.param("pkUser", pkOther).param("version", String.valueOf(version("charge_annualfees", "pkAnnualFees", fee))))
				.andExpect(jsonPath("$.chargeStatus.key").value("Receiving"));
		mvc.perform(post("/api/annualfees/invoice").session(admin).param("pkAnnualFees", String.valueOf(fee))
				.param("invoiceAmount", "2800").param("invoiceTime", "2016-01-05").param("pkUser", pkOther)
				.param("version", String.valueOf(version("charge_annualfees", "pkAnnualFees", fee))))
				.andExpect(jsonPath("$.invoiceStatus.key").value("Invoiced"));
		Map<String, Object> row = jdbc.queryForMap("select pkConfirm, pkInvoice from charge_annualfees where pkAnnualFees = ?", fee);
		// Both columns hold the admin's key although pkOther was sent with each request.
		assertEquals(me, ((Number) row.get("pkConfirm")).longValue());
		assertEquals(me, ((Number) row.get("pkInvoice")).longValue());
	}
}
