package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Annual fees of the month per building and charge status: rooms through /api/room/save; the
 * signings with their annual fee, the payer and the annual-fee bills come from the sales and
 * charge flows and are inserted with jdbc into the tables the report SQL reads. The rows are the
 * apartment buildings the signed-in user may see (read at sign-in): figures of a building made
 * after signing in count only in the "全部" row.
 */
public class AnnualFeeMonthStatisticsControllerTest extends ReportTestBase {

	@Test
	public void householdsAndAmountsAreCrossedByStatus() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("年费楼");
		long b = building(bname);
		// The visible buildings are read at sign-in, so signing in again brings the new building
		// into its own row.
		s = admin(); // the new building is the administrator's from this sign-in on
		// one signing without any bill: to be charged from its annual fee
		long s1 = signing(room(s, b, unique("R")), 1000.0);
		jdbc.update("insert into charge_payer (pkMemberSigning, status, version) values (?, 'Normal', 0)", s1);
		// one signing with a bill of this month, already charged, running a year
		long s2 = signing(room(s, b, unique("R")), 1200.0);
		jdbc.update("insert into charge_payer (pkMemberSigning, status, version) values (?, 'Normal', 0)", s2);
		Date now = new Date();
		jdbc.update("insert into charge_annualfees (pkMemberSigning, beginDate, endDate, dueAnnualFees, realAnnualFees, chargeStatus, version)"
				+ " values (?, ?, date_add(?, interval 1 year), 1200, 1150, 'Charged', 0)", s2, now, now);

		// A day on either side of now holds the bill's beginDate, which is now.
		String from = String.valueOf(now.getTime() - 86400000L), to = String.valueOf(now.getTime() + 86400000L);
		JsonNode cross = json(mvc.perform(get("/api/report/annualFeeMonthStatistics").session(s).param("start", from).param("end", to))
				.andExpect(status().isOk()).andReturn());
		// Keys are chargeStatus key, then "_", then classification, e.g. "Charged_金额". The value
		// is the cell's des text, and cells without des are skipped.
		Map<String, String> mine = new HashMap<>();
		for (JsonNode row : cross.get("data"))
			for (JsonNode cell : row)
				if (cell.hasNonNull("building") && bname.equals(cell.get("building").path("name").asText()) && cell.hasNonNull("des"))
					mine.put(key(cell.get("chargeStatus")) + "_" + cell.get("classification").asText(), cell.get("des").asText());
		// to charge: the signing without a bill (1000) and the bill of the month (due 1200)
		Assert.assertEquals(cross.toString(), "2", mine.get("ToCharge_户数"));
		// 1000 from the signing without a bill plus the bill's due 1200 = 2200.
		Assert.assertEquals(2200.0, Double.parseDouble(mine.get("ToCharge_金额")), 0.001);
		// Only the signing without a bill is uncharged: 1 household, 1000.
		Assert.assertEquals("1", mine.get("UnCharge_户数"));
		Assert.assertEquals(1000.0, Double.parseDouble(mine.get("UnCharge_金额")), 0.001);
		// charged: counted at the amount really received
		Assert.assertEquals("1", mine.get("Charged_户数"));
		Assert.assertEquals(1150.0, Double.parseDouble(mine.get("Charged_金额")), 0.001);
		// nothing received yet; the share charged of what is due
		Assert.assertFalse(mine.containsKey("Receiving_金额"));
		// 1150 received out of 2200 due = 52.27%.
		Assert.assertEquals("52.27%", mine.get("Percent_"));

		// the flat totals hold at least this building's figures
		JsonNode count = json(mvc.perform(get("/api/report/annualFeeMonthCount").session(s).param("start", from).param("end", to)).andReturn());
		// Other buildings' figures count in the flat totals too, so only a lower bound can be
		// asserted.
		Assert.assertTrue(count.toString(), count.get("Charged_mny").asDouble() >= 1150.0);
		Assert.assertTrue(count.get("ToCharge_num").asDouble() >= 2);
		mvc.perform(get("/api/report/annualFeeMonthStatisticsCount").session(s)).andExpect(content().string("0"));
	}

	@Test
	public void buildingWithoutAnnualFeeSetCountsZero() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("无年费楼");
		long b = building(bname);
		s = admin(); // the new building is the administrator's from this sign-in on
		// A signing without an annual fee still counts as a household to charge, at 0.
		long s1 = signing(room(s, b, unique("R"))); // no annual fee set
		jdbc.update("insert into charge_payer (pkMemberSigning, status, version) values (?, 'Normal', 0)", s1);

		long now = System.currentTimeMillis();
		JsonNode cross = json(mvc.perform(get("/api/report/annualFeeMonthStatistics").session(s).param("start", String.valueOf(now - 86400000L))
				.param("end", String.valueOf(now + 86400000L))).andExpect(status().isOk()).andReturn());
		Map<String, String> mine = new HashMap<>();
		for (JsonNode cell : cells(cross))
			if (cell.hasNonNull("building") && bname.equals(cell.get("building").path("name").asText()) && cell.hasNonNull("des"))
				mine.put(key(cell.get("chargeStatus")) + "_" + cell.get("classification").asText(), cell.get("des").asText());
		Assert.assertEquals(cross.toString(), "1", mine.get("ToCharge_户数"));
		Assert.assertEquals(0.0, Double.parseDouble(mine.get("ToCharge_金额")), 0.001);
	}
}
