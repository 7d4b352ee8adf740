/*
 * Runs a sales target for sales user 1 through save, query, search, update and delete. The
 * effective dates are made from the clock so targets left by earlier runs do not clash. A second
 * target at another date stays throughout, and the list after the delete is checked against it.
 * The sales user list is checked against sm_user_role, and a commission query is checked to be
 * empty.
 */
package com.evvirio.elcms.sale;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkin.CheckInTestBase;

/**
 * Sales targets of a sales user: set once per effective date (a second one is refused), queried,
 * changed, deleted.
 */
public class SalesTargetControllerTest extends CheckInTestBase {

	@Test
	public void targetIsSetOncePerDateChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String described = unique("target");
		// a date no other run uses
		long n = System.nanoTime();
		// A year of 2100 to 2899, a month of 1 to 12 and a day of 1 to 28 always make a valid
		// date. For example, n = 123456789 gives year 2100 + 789, month 1 + 123456 % 12 = 1 and
		// day 1 + 1234 % 28 = 3, so date is 2889-1-3 and other is 3789-01-01. The year of other,
		// 3000 to 3799, never equals the year of date.
		String date = (2100 + n % 800) + "-" + (1 + n / 1000 % 12) + "-" + (1 + n / 100000 % 28), other = (3000 + n % 800) + "-01-01";
		mvc.perform(post("/api/salestarget/save").session(admin).param("salesUser", "1").param("effectiveDate", date)
				.param("januaryTarget", "100").param("yearTarget", "1200").param("description", described)).andExpect(jsonPath("$.msg").value("保存成功"));
		// The same user and the same date are refused with the already-set message, and the query
		// below still finds only one target at that date.
		mvc.perform(post("/api/salestarget/save").session(admin).param("salesUser", "1").param("effectiveDate", date)
				.param("yearTarget", "2400")).andExpect(jsonPath("$.msg").value("该销售人员本年销售指标已设置"));
		mvc.perform(post("/api/salestarget/save").session(admin).param("salesUser", "1").param("effectiveDate", other)
				.param("yearTarget", "600")).andExpect(jsonPath("$.msg").value("保存成功"));
		// The key is found by user, date and the first save's year target, because the save reply
		// gives only a message.
		long pk = jdbc.queryForObject("select pkSalesTarget from sale_target where pkSalesUser = 1 and yearTarget = 1200 and effectiveDate = ?", Long.class, date);

		mvc.perform(get("/api/salestarget/query").session(admin).param("salesUser", "1").param("effectiveDate", date))
				.andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].januaryTarget").value(100.0));
		mvc.perform(get("/api/salestarget/search").session(admin).param("s", described).param("fetchProperties", "pkSalesTarget"))
				.andExpect(jsonPath("$[*].pkSalesTarget", contains((int) pk)));
		// the sales users: those of the roles 3 and 17 (the keys go to UserManager.queryUsers(pkRoles))
		mvc.perform(get("/api/salestarget/querysaleuser").session(admin)).andExpect(jsonPath("$.length()")
				.value(jdbc.queryForObject("select count(distinct pkUser) from sm_user_role where pkRole in (3, 17)", Integer.class)));
		// no contract signed in that month: no commission
		mvc.perform(get("/api/salescommission/query").session(admin).param("salesUser", "1").param("monthStart", other)
				.param("monthEnd", other)).andExpect(jsonPath("$.length()").value(0));

		// Besides key, version, user and date, only yearTarget is sent. The JDBC reads below show
		// januaryTarget keeps 100, so fields left out of the request are not cleared.
		mvc.perform(post("/api/salestarget/save").session(admin).param("pkSalesTarget", String.valueOf(pk)).param("version", "0")
				.param("salesUser", "1").param("effectiveDate", date).param("yearTarget", "1500")).andExpect(jsonPath("$.msg").value("保存成功"));
		Assert.assertEquals(1500.0, jdbc.queryForObject("select yearTarget from sale_target where pkSalesTarget = ?", Double.class, pk), 1e-9);
		Assert.assertEquals(100.0, jdbc.queryForObject("select januaryTarget from sale_target where pkSalesTarget = ?", Double.class, pk), 1e-9);

		mvc.perform(post("/api/salestarget/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/salestarget/query").session(admin).param("salesUser", "1"))
				.andExpect(jsonPath("$[*].pkSalesTarget", not(hasItem((int) pk))))
				.andExpect(jsonPath("$[*].yearTarget", hasItem(600.0)));
	}
}
