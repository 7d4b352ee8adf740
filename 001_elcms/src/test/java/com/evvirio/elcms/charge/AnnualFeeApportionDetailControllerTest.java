/*
 * Builds one apportion of a yearly fee with a single 600 item, then adds two more detail rows
 * through the detail endpoint. It checks the listing, the text search by amount, and an update
 * that sends only the changed amount.
 */
package com.evvirio.elcms.charge;

import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * The monthly rows of an apportion: added to it, queried by it, searched by amount, one amount corrected.
 */
public class AnnualFeeApportionDetailControllerTest extends ChargeTestBase {

	@Test
	public void detailsAreAddedQueriedAndCorrected() throws Exception {
		MockHttpSession admin = admin();
		long fee = annualFee(admin, signing(1800, "2016-01-01"), "2016-01-02", "2017-01-01", 1800, 1800);
		long app = pk(post("/api/annualfeeapportion/save").param("annualFees.pkAnnualFees", String.valueOf(fee))
				.param("annualFeesRefund.pkAnnualFeesRefund", "").param("apportionFrequency", "3")
				.param("itemsList[0].apportionMoney", "600").param("itemsList[0].date", "2016-02-01"), admin,
				"$.pkAnnualFeesApportion");
		// These parameter names bind each new detail to its parent apportion. The parent's version
		// is read from the table so that each save carries the current value.
		String a = "annualfeeApportion.pkAnnualFeesApportion", v = "annualfeeApportion.version";
		String av = String.valueOf(version("charge_annualfeesapportion", "pkAnnualFeesApportion", app));
		long d2 = pk(post("/api/annualfeeapportiondetail/save").param(a, String.valueOf(app)).param(v, av)
				.param("apportionMoney", "600").param("date", "2016-03-01"), admin, "$.pkAnnualFeesApportionDetail");
		long d3 = pk(post("/api/annualfeeapportiondetail/save").param(a, String.valueOf(app)).param(v, av)
				.param("apportionMoney", "500")
				.param("date", "2016-04-01"), admin, "$.pkAnnualFeesApportionDetail");

		// There are three rows: the 600 item saved with the apportion, plus the 600 and 500 rows
		// added here. JSON amounts come back as doubles.
		mvc.perform(get("/api/annualfeeapportiondetail/query").session(admin).param(a, String.valueOf(app)))
				.andExpect(jsonPath("$", hasSize(3)))
				.andExpect(jsonPath("$[*].apportionMoney", containsInAnyOrder(600.0, 600.0, 500.0)));

		// Searching for 500.0 must find the 500 row and not a 600 one.
		mvc.perform(get("/api/annualfeeapportiondetail/search").session(admin).param("s", "500.0"))
				.andExpect(jsonPath("$[*].pkAnnualFeesApportionDetail", hasItem((int) d3)))
				.andExpect(jsonPath("$[*].pkAnnualFeesApportionDetail", not(hasItem((int) d2))));

		// the page sends only what changed: the rest is filled from the stored row
		pk(post("/api/annualfeeapportiondetail/save").param("pkAnnualFeesApportionDetail", String.valueOf(d2))
				.param("version", String.valueOf(version("charge_annualfeesapportiondetail",
						"pkAnnualFeesApportionDetail", d2)))
				.param("apportionMoney", "700"), admin, "$.pkAnnualFeesApportionDetail");
		// Raising d2 from 600 to 700 makes the rows 600 + 700 + 500 = 1800.
		assertEquals(1800.0, jdbc.queryForObject("select sum(apportionMoney) from charge_annualfeesapportiondetail"
				+ " where pkAnnualFeesApportion = ?", Double.class, app), 0.001);
		// date(date) reduces the column to its day. It must still be 2016-03-01, even though the
		// update sent no date.
		assertEquals("2016-03-01", jdbc.queryForObject("select date(date) from charge_annualfeesapportiondetail"
				+ " where pkAnnualFeesApportionDetail = ?", String.class, d2));
	}
}
