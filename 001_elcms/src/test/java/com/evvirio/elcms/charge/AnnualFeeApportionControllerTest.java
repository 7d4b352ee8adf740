package com.evvirio.elcms.charge;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * A received yearly fee spread over months: saved with its monthly details, queried by fee,
 * searched, deleted with its details.
 */
public class AnnualFeeApportionControllerTest extends ChargeTestBase {

	@Test
	public void apportionsAreSavedQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long sign = signing(2400, "2016-01-01");
		long fee1 = annualFee(admin, sign, "2016-01-02", "2017-01-01", 2400, 2400);
		long fee2 = annualFee(admin, sign, "2017-01-02", "2018-01-01", 1200, 1200);

		long app1 = pk(post("/api/annualfeeapportion/save").param("annualFees.pkAnnualFees", String.valueOf(fee1))
				.param("annualFeesRefund.pkAnnualFeesRefund", "").param("apportionFrequency", "2")
				.param("beginDate", "2016-01-02").param("endDate", "2017-01-01")
				.param("itemsList[0].apportionMoney", "1200").param("itemsList[0].chargeApportion", "1200")
				.param("itemsList[0].date", "2016-02-01").param("itemsList[1].apportionMoney", "1200")
				.param("itemsList[1].chargeApportion", "1200").param("itemsList[1].date", "2016-03-01"), admin,
				"$.pkAnnualFeesApportion");
		long app2 = pk(post("/api/annualfeeapportion/save").param("annualFees.pkAnnualFees", String.valueOf(fee2))
				.param("annualFeesRefund.pkAnnualFeesRefund", "").param("apportionFrequency", "1")
				.param("beginDate", "2017-01-02").param("endDate", "2018-01-01")
				.param("itemsList[0].apportionMoney", "1200").param("itemsList[0].date", "2017-02-01"), admin,
				"$.pkAnnualFeesApportion");
		assertEquals(2400.0, jdbc.queryForObject(
				"select sum(apportionMoney) from charge_annualfeesapportiondetail where pkAnnualFeesApportion = ?",
				Double.class, app1), 0.001);

		mvc.perform(get("/api/annualfeeapportion/query").session(admin).param("annualFees.pkAnnualFees",
				String.valueOf(fee1)).param("fetchProperties", "*,annualFees"))
				.andExpect(jsonPath("$[*].pkAnnualFeesApportion", hasItem((int) app1)))
				.andExpect(jsonPath("$[*].pkAnnualFeesApportion", not(hasItem((int) app2))));

		mvc.perform(post("/api/annualfeeapportion/" + app1 + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from charge_annualfeesapportiondetail where pkAnnualFeesApportion = ?", app1));
		assertEquals(1, count("select count(*) from charge_annualfeesapportion where pkAnnualFeesApportion = ?", app2));
	}
}
