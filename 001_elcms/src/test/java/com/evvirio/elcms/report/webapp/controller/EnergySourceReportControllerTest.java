/*
 * Checks the energy source report, which sums utility fees per building, energy type and cash
 * type, for one month or for a whole year. generalFees() imports one month of fees, 60 for
 * electricity and 15 for water, for a room in a new building. The water line is then paid. cells()
 * collects that building's cells, keyed as energyType/cashType. The month must show both amounts
 * as to charge, the paid water as charged, electricity as uncharged, and the owner's share with
 * its difference. The whole year must show the same, and the following month nothing.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Water and electricity per building: a month's utility fees imported through
 * /api/generalfees/import for a room made through /api/room/save (its signing inserted with jdbc),
 * one line paid through /api/generalfeesdetail/pay; the month's and the year's report.
 */
public class EnergySourceReportControllerTest extends ReportTestBase {

	/**
	 * Fails with the response's exMessage when the answer carries no data.
	 */
	private Map<String, Double> cells(JsonNode r, String bname) {
		if (!r.has("data"))
			throw new AssertionError(r.path("exMessage").asText());
		Map<String, Double> m = new HashMap<>();
		for (JsonNode row : r.get("data"))
			for (JsonNode c : row)
				if (c.hasNonNull("building") && bname.equals(c.get("building").get("name").asText()))
					m.put(key(c.get("energyType")) + "/" + key(c.get("cashType")), c.get("money").asDouble());
		return m;
	}

	@Test
	public void utilityFeesAreSummedPerBuilding() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("能源楼");
		long b = building(bname);
		// The year is drawn from the clock so that separate runs seldom share it, which keeps
		// other runs' fees out of this building's month.
		int year = 3000 + (int) (System.nanoTime() % 900);
		Calendar month = Calendar.getInstance();
		// clear() resets every field, so the instant is exactly midnight at the start of March 1st
		// of that year.
		month.clear();
		month.set(year, Calendar.MARCH, 1);
		long sign = generalFees(s, b, month.getTimeInMillis(), 60, 15);
		// The water line is found by its fee of 15 among the details of this signing's fees.
		long water = jdbc.queryForObject("select d.pkGeneralFeesDetail from charge_generalfees_detail d, charge_generalfees f"
				+ " where d.pkGeneralFees = f.pkGeneralFees and f.pkMemberSigning = ? and d.fees = 15", Long.class, sign);
		mvc.perform(post("/api/generalfeesdetail/pay").session(s).param("pks", String.valueOf(water)).param("payType", "Cash"))
				.andExpect(jsonPath("$.msg").value("缴费成功"));
		// A new session is opened before reading the report.
		s = admin();

		JsonNode r = json(mvc.perform(get("/api/report/energysourcereport").session(s).param("year", String.valueOf(year)).param("month", "3"))
				.andExpect(status().isOk()).andReturn());
		Map<String, Double> m = cells(r, bname);
		// The 60 of electricity is still to charge and wholly uncharged, while the 15 of water is
		// both to charge and charged.
		Assert.assertEquals(r.toString(), 60.0, m.get("Electricity/ToCharge"), 0.001);
		Assert.assertEquals(15.0, m.get("Water/ToCharge"), 0.001);
		Assert.assertEquals(15.0, m.get("Water/Charged"), 0.001);
		Assert.assertEquals(60.0, m.get("Electricity/UnCharge"), 0.001);
		Assert.assertEquals(0.0, m.getOrDefault("Electricity/Charged", 0.0), 0.001); // nothing paid
		// the owner's share: the shared-area price of the read meter times its reading
		Double price = jdbc.queryForObject("select apartmentPrice from charge_feetype where name like '%平时用电%' order by pkChargeFeeType limit 1", Double.class);
		double share = price == null ? 0 : price * 100;
		Assert.assertEquals(share, m.get("Electricity/ApartmentPay"), 0.001);
		// The difference is the share minus the 60 billed. With a price of 0.5, the share is 50
		// and the difference is -10. With no price, both are 0.
		Assert.assertEquals(price == null ? 0 : share - 60, m.get("Electricity/Difference"), 0.001);

		// the whole year holds the same; the month after holds nothing of it
		Assert.assertEquals(60.0, cells(json(mvc.perform(get("/api/report/energysourcereport").session(s).param("year", String.valueOf(year)))
				.andReturn()), bname).get("Electricity/ToCharge"), 0.001);
		// April holds none of the March fees, so the cell is absent and defaults to 0.
		Assert.assertEquals(0.0, cells(json(mvc.perform(get("/api/report/energysourcereport").session(s).param("year", String.valueOf(year))
				.param("month", "4")).andReturn()), bname).getOrDefault("Electricity/ToCharge", 0.0), 0.001);

		// A non-numeric year comes back as an exMessage.
		mvc.perform(get("/api/report/energysourcereport").session(s).param("year", "x"))
				.andExpect(jsonPath("$.exMessage").exists());
	}
}
