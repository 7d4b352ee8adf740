/*
 * Pays three consecutive yearly fees of 3000 on one signing through the fee save mapping. It then
 * checks a transfer dated 2016-07-01 that carries the first two fees. Confirming that transfer
 * turns it into refund rows: the 2017 fee, which lies wholly after the date, is refunded in full
 * at 3000, and the 2016 fee, which spans the date, gets the remainder of the 4500, which is 4500 −
 * 3000 = 1500. A second, unconfirmed transfer is kept apart by the status filter and then deleted.
 * Last, a separate signing is checked in the list of signings offered for transfer, after its
 * search index has been rebuilt.
 */
package com.evvirio.elcms.charge;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * A transfer of a signing's paid yearly fees: saved over the fees it carries, confirmed (refund
 * rows split over the fees: later periods in full, the spanning one the rest), queried; a second
 * transfer deleted.
 */
public class AnnualFeesTransferControllerTest extends ChargeTestBase {

	@Test
	public void transferIsConfirmedIntoRefunds() throws Exception {
		long sign = signing(3000, room());
		long payer = payer(sign, unique("付"));
		MockHttpSession admin = admin();
		long a = paidFee(admin, payer, sign, "2016-01-02", "2017-01-01", 3000);
		long b = paidFee(admin, payer, sign, "2017-01-02", "2018-01-01", 3000);
		long c = paidFee(admin, payer, sign, "2018-01-02", "2019-01-01", 3000);
		String s = String.valueOf(sign);

		// Both keys are sent under the one fees parameter, and each becomes a row in
		// charge_fees_transfer, as the following count shows.
		long t = pk(post("/api/annualfeestransfer/savetransfer").param("memberSigning.pkMemberSigning", s)
				.param("beginDate", "2016-07-01").param("transferTime", "2016-07-01").param("transferFees", "4500")
				.param("description", "过户").param("fees", String.valueOf(a), String.valueOf(b)), admin,
				"$.pkAnnualFeesTransfer");
		// Carries only fee c and is never confirmed, so the Confirmed query below must leave it
		// out.
		long t2 = pk(post("/api/annualfeestransfer/savetransfer").param("memberSigning.pkMemberSigning", s)
				.param("beginDate", "2017-03-01").param("transferTime", "2017-03-01").param("transferFees", "100")
				.param("fees", String.valueOf(c)), admin, "$.pkAnnualFeesTransfer");
		assertEquals(2, count("select count(*) from charge_fees_transfer where pkAnnualFeesTransfer = ?", t));
		// A transfer saved through savetransfer is recorded as created by hand.
		assertEquals("Handwork", jdbc.queryForObject("select createType from charge_annualfeestransfer"
				+ " where pkAnnualFeesTransfer = ?", String.class, t));

		mvc.perform(post("/api/annualfeestransfer/confirm").session(admin).param("pkAnnualFeesTransfer",
				String.valueOf(t))).andExpect(jsonPath("$.transferStatus.key").value("Confirmed"));
		// Fee b runs from 2017-01-02, after the transfer date, so the whole 3000 comes back.
		assertEquals(3000.0, jdbc.queryForObject("select annualCheckOutFee from charge_annualfeesrefund"
				+ " where pkAnnualFees = ? and annualFeesRefundFrom = 'Transfer'", Double.class, b), 0.001);
		// Fee a spans 2016-07-01 and receives what is left of transferFees: 4500 − 3000 = 1500.
		assertEquals(1500.0, jdbc.queryForObject("select annualCheckOutFee from charge_annualfeesrefund"
				+ " where pkAnnualFees = ? and annualFeesRefundFrom = 'Transfer'", Double.class, a), 0.001);

		// Only t is confirmed, so the filter returns one row with its 4500.
		mvc.perform(get("/api/annualfeestransfer/querytransfer").session(admin).param("memberSigning.pkMemberSigning", s)
				.param("transferStatus", "Confirmed")).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].transferFees").value(4500.0));
		mvc.perform(post("/api/annualfeestransfer/" + t2 + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// With t2 deleted, the unfiltered query for the signing returns t alone.
		mvc.perform(get("/api/annualfeestransfer/querytransfer").session(admin).param("memberSigning.pkMemberSigning", s))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].pkAnnualFeesTransfer").value((int) t));
			// A search by the signing's contract number returns exactly the remaining transfer.
			mvc.perform(get("/api/annualfeestransfer/search").session(admin).param("s", contractNo(sign)))
				.andExpect(jsonPath("$[*].pkAnnualFeesTransfer", contains((int) t)));

		// a signing not transferred yet, paid over the day of transfer, is offered for one
		long sign2 = signing(2000, room());
		// Sets the signing's houseingNotIn column directly, the state in which this signing is
		// then expected among the offered ones.
		jdbc.update("update sale_membersigning set houseingNotIn = 1 where pkMemberSigning = ?", sign2);
		// A fresh sign-in is needed, since the room helper grants the new building to the super
		// administrator only for later sign-ins.
		admin = admin();
		paidFee(admin, payer(sign2, unique("付")), sign2, "2016-01-02", "2017-01-01", 2000);
		// signings are saved by the sale part, which indexes them: here the index is rebuilt (in the background)
		mvc.perform(post("/api/admin/reindex/com.evvirio.elcms.member.model.MemberSigning").session(admin));
		MockHttpServletRequestBuilder offered = get("/api/annualfeestransfer/queryTransferMemberSigning").session(admin)
				.param("s", contractNo(sign2)).param("transferTime", "2016-07-01");
		// The reindex runs in the background, so the offer is polled while it returns an empty
		// list, at most 60 times 500 ms, which is about 30 seconds.
		for (int i = 0; i < 60 && "[]".equals(body(offered, admin)); i++) {
			Thread.sleep(500);
		}
		// The one fee of 2000 paid before the transfer day shows up as the signing's charged
		// yearly fees.
		mvc.perform(offered).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].chargedAnnualFees").value(2000.0))
				.andExpect(jsonPath("$[0].memberSigning.pkMemberSigning").value((int) sign2));
	}
}
