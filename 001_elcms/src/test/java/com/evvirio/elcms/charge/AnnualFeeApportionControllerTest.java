/*
 * Follows two yearly fees of one room's signing from being listed for apportioning to being
 * apportioned and deleted. Each fee shows up in the to-apportion query and in the contract-number
 * search until an apportion is saved for it, after which it drops out. The saved apportions are
 * then found by fee and by contract number. Deleting one removes its detail rows with it, while
 * the other stays.
 */
package com.evvirio.elcms.charge;

import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Received yearly fees listed for apportioning (by fee, searched) until spread over months: saved
 * with their monthly details, queried by fee,
 * searched by contract number, deleted with its details.
 */
public class AnnualFeeApportionControllerTest extends ChargeTestBase {

	@Test
	public void apportionsAreSavedQueriedAndDeleted() throws Exception {
		// a signing of a room: fees are listed by their room
		long sign = signing(2400, room());
		MockHttpSession admin = admin();
		long fee1 = annualFee(admin, sign, "2016-01-02", "2017-01-01", 2400, 2400);
		long fee2 = annualFee(admin, sign, "2017-01-02", "2018-01-01", 1200, 1200);
		// fees not yet apportioned, by fee and searched by contract number
		String contractNo = contractNo(sign), f1 = String.valueOf(fee1);
		// The fee key is sent both as pkAnnualFees and as annualFees.pkAnnualFees, and exactly the
		// first fee must come back.
		mvc.perform(get("/api/annualfees/querybyapportion").session(admin).param("pkAnnualFees", f1).param("annualFees.pkAnnualFees", f1))
				.andExpect(jsonPath("$[*].annualFees.pkAnnualFees", contains((int) fee1)));
		// Both fees belong to the same signing, so searching its contract number lists both while
		// neither is apportioned.
		mvc.perform(get("/api/annualfees/searchbyapportion").session(admin).param("s", contractNo))
				.andExpect(jsonPath("$[*].annualFees.pkAnnualFees", hasItems((int) fee1, (int) fee2)));

		// Apportions the first fee into two items of 1200, dated 2016-02-01 and 2016-03-01, and
		// sends the refund key as blank.
		long app1 = pk(post("/api/annualfeeapportion/save").param("annualFees.pkAnnualFees", String.valueOf(fee1))
				.param("annualFeesRefund.pkAnnualFeesRefund", "").param("apportionFrequency", "2")
				.param("beginDate", "2016-01-02").param("endDate", "2017-01-01")
				.param("itemsList[0].apportionMoney", "1200").param("itemsList[0].chargeApportion", "1200")
				.param("itemsList[0].date", "2016-02-01").param("itemsList[1].apportionMoney", "1200")
				.param("itemsList[1].chargeApportion", "1200").param("itemsList[1].date", "2016-03-01"), admin,
				"$.pkAnnualFeesApportion");
		// Apportions the second fee with a single 1200 item and no chargeApportion value.
		long app2 = pk(post("/api/annualfeeapportion/save").param("annualFees.pkAnnualFees", String.valueOf(fee2))
				.param("annualFeesRefund.pkAnnualFeesRefund", "").param("apportionFrequency", "1")
				.param("beginDate", "2017-01-02").param("endDate", "2018-01-01")
				.param("itemsList[0].apportionMoney", "1200").param("itemsList[0].date", "2017-02-01"), admin,
				"$.pkAnnualFeesApportion");
		// The first apportion's detail rows must sum to 2400, that is 1200 plus 1200 from its two
		// items. The sum is read as a Double, hence the 0.001 tolerance.
		assertEquals(2400.0, jdbc.queryForObject(
				"select sum(apportionMoney) from charge_annualfeesapportiondetail where pkAnnualFeesApportion = ?",
				Double.class, app1), 0.001);

		// Filtering by the first fee returns its apportion and not the one made for the second
		// fee.
		mvc.perform(get("/api/annualfeeapportion/query").session(admin).param("annualFees.pkAnnualFees",
				String.valueOf(fee1)).param("fetchProperties", "*,annualFees"))
				.andExpect(jsonPath("$[*].pkAnnualFeesApportion", hasItem((int) app1)))
				.andExpect(jsonPath("$[*].pkAnnualFeesApportion", not(hasItem((int) app2))));

		// Once apportioned, the first fee leaves the to-apportion list, which now comes back empty
		// for it.
		mvc.perform(get("/api/annualfees/querybyapportion").session(admin).param("pkAnnualFees", f1).param("annualFees.pkAnnualFees", f1))
				.andExpect(jsonPath("$", hasSize(0)));
		// The second fee, now apportioned too, is gone from the search by contract number.
		mvc.perform(get("/api/annualfees/searchbyapportion").session(admin).param("s", contractNo))
				.andExpect(jsonPath("$[*].annualFees.pkAnnualFees", not(hasItem((int) fee2))));
		// The apportion search by the same contract number finds both apportions.
		mvc.perform(get("/api/annualfeeapportion/search").session(admin).param("s", contractNo(sign)))
				.andExpect(jsonPath("$[*].pkAnnualFeesApportion", hasItems((int) app1, (int) app2)));

		mvc.perform(post("/api/annualfeeapportion/" + app1 + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// Deleting the first apportion also removed its detail rows, while the second apportion
		// row stays.
		assertEquals(0, count("select count(*) from charge_annualfeesapportiondetail where pkAnnualFeesApportion = ?", app1));
		assertEquals(1, count("select count(*) from charge_annualfeesapportion where pkAnnualFeesApportion = ?", app2));
	}
}
