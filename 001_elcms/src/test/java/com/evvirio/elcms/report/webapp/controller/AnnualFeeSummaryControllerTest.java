package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Calendar;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Annual fees month by month for one building: rooms through /api/room/save; signings, payers and
 * an annual-fee bill (charged in March, confirmed in April, invoiced in May) come from the sales
 * and charge flows and are inserted with jdbc into the tables the report SQL reads.
 */
public class AnnualFeeSummaryControllerTest extends ReportTestBase {

	@Test
	public void monthsShowReceivablePaidConfirmedAndInvoiced() throws Exception {
		MockHttpSession s = admin();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		long b = building(unique("年费汇总楼"));
		// s1 has no bill, so its 1000 is receivable in every month of the year.
		long s1 = signing(room(s, b, unique("R")), 1000.0); // no bill: receivable in every month
		jdbc.update("insert into charge_payer (pkMemberSigning, status, version) values (?, 'Normal', 0)", s1);
		long s2 = signing(room(s, b, unique("R")), 1200.0);
		long p2 = insert("insert into charge_payer (pkMemberSigning, status, version) values (?, 'Normal', 0)", s2);
		// The bill's dates pick its months: charged 15 March, confirmed 2 April, invoiced 20 May.
		// The bill runs from 10 March to 9 March of the next year.
		jdbc.update("insert into charge_annualfees (pkMemberSigning, pkPayer, beginDate, endDate, dueAnnualFees, realAnnualFees, chargeStatus,"
				+ " chargeTime, confirmTime, invoiceStatus, invoiceTime, invoiceAmount, version) values (?, ?, ?, ?, 1200, 1150, 'Receiving', ?, ?,"
				+ " 'Invoiced', ?, 1150, 0)", s2, p2, year + "-03-10", (year + 1) + "-03-09", year + "-03-15", year + "-04-02", year + "-05-20");

		JsonNode r = json(mvc.perform(get("/api/report/annualfeesummary").session(s).param("year", String.valueOf(year))
				.param("pkBuilding", String.valueOf(b))).andExpect(status().isOk()).andReturn());
		JsonNode body = r.get("body");
		// Columns: month, households, receivable, paid, confirmed, invoiced. In January only s1 is
		// receivable, because s2's bill starts in March.
		Assert.assertEquals(r.toString(), "[\"1月\",\"1\",\"1000.0\",\"0.0\",\"0.0\",\"0.0\"]", body.get(0).toString());
		// March: s1's 1000 plus the bill's due 1200 = 2200 from 2 households. The bill's real 1150
		// is paid.
		Assert.assertEquals("[\"3月\",\"2\",\"2200.0\",\"1150.0\",\"0.0\",\"0.0\"]", body.get(2).toString());
		// The confirmed column shows the bill's due 1200, not the 1150 received.
		Assert.assertEquals("[\"4月\",\"1\",\"1000.0\",\"0.0\",\"1200.0\",\"0.0\"]", body.get(3).toString());
		Assert.assertEquals("[\"5月\",\"1\",\"1000.0\",\"0.0\",\"0.0\",\"1150.0\"]", body.get(4).toString());
		// s1 counts in all 12 months and s2 only in March: 13 households, and 12 × 1000 + 1200 =
		// 13200.
		Assert.assertEquals("[\"合计\",\"13\",\"13200.0\",\"1150.0\",\"1200.0\",\"1150.0\"]", r.get("foot").toString());

		// The year is required. The building is not, so a missing year alone causes the refusal.
		mvc.perform(get("/api/report/annualfeesummary").session(s))
				.andExpect(jsonPath("$.exMessage").value("Required String parameter 'year' is not present"));
	}
}
