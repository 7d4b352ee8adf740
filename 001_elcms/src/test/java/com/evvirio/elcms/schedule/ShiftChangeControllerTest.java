/*
 * Exercises the shift-change endpoints for one new building. Two shifts are saved with different
 * head counts and queried by a day window, and the summary query is checked against their sums.
 * The first shift is then saved again with a finishing user and found by finishWorkDate, and a
 * query without any time condition must fail with status 600.
 */
package com.evvirio.elcms.schedule;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.evvirio.elcms.property.PropertyTestBase;

/**
 * Shift changes of a building: taken over (with the day's counts), queried by day, handed over,
 * summed up; a query needs a time condition.
 */
public class ShiftChangeControllerTest extends PropertyTestBase {

	/**
	 * Sets all ten count parameters on a request. Only countHouse and countMan vary, and
	 * countWoman is fixed at 3, so two shifts always sum to 6 women.
	 */
	private static MockHttpServletRequestBuilder counts(MockHttpServletRequestBuilder rq, int house, int man) {
		return rq.param("countHouse", String.valueOf(house)).param("countMan", String.valueOf(man)).param("countWoman", "3")
				.param("countNewHouse", "0").param("countNewMember", "1").param("countOut", "2").param("countInHospital", "1")
				.param("countPartner", "0").param("countDied", "0").param("countinNursingHome", "0");
	}

	@Test
	public void shiftsAreTakenOverHandedOverAndSummedUp() throws Exception {
		MockHttpSession admin = admin();
		String b = String.valueOf(building(admin, unique("G栋")));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
		// The first shift is taken over by user 1 with counts 40 and 20, and the second has 42 and
		// 21.
		long day = pk(counts(post("/api/shiftchange/save").param("building", b).param("matters", "三楼漏水").param("startWork_user", "1"), 40, 20),
				admin, "$.pkShiftChange");
		pk(counts(post("/api/shiftchange/save").param("building", b).param("matters", "无"), 42, 21), admin, "$.pkShiftChange");

		mvc.perform(get("/api/shiftchange/query").session(admin).param("building", b).param("startWorkDate", today)
				.param("startWorkDateEnd", tomorrow)).andExpect(jsonPath("$[*].matters", containsInAnyOrder("三楼漏水", "无")));
		// Element 2 of the summary holds the sums traced from the two saves: 40+42=82 houses,
		// 20+21=41 men and 3+3=6 women.
		mvc.perform(get("/api/shiftchange/queryForSummy").session(admin).param("building", b).param("startWorkDate", today)
				.param("startWorkDateEnd", tomorrow)).andExpect(jsonPath("$[2].countHouse").value(82))
				.andExpect(jsonPath("$[2].countMan").value(41)).andExpect(jsonPath("$[2].countWoman").value(6));

		// handing over the same day sets the end of the shift
		String started = jdbc.queryForObject("select startWorkDate from cm_shiftchange where pkShiftChange = ?", String.class, day);
		// The stored start is sent back as its first 16 characters, the date with hours and
		// minutes, along with version 0 and the same counts. Only matters and finishWork_user are
		// new.
		mvc.perform(counts(post("/api/shiftchange/save").session(admin).param("pkShiftChange", String.valueOf(day)).param("version", "0")
				.param("building", b).param("matters", "三楼漏水已修").param("startWorkDate", started.substring(0, 16))
				.param("finishWork_user", "1"), 40, 20)).andExpect(status().isOk());
		// Reads cm_shiftchange to prove that saving with a finishing user stamped an end date.
		Assert.assertNotNull(jdbc.queryForObject("select finishWorkDate from cm_shiftchange where pkShiftChange = ?", Date.class, day));
		// Only the handed-over shift has a finishWorkDate in the window, so exactly its new
		// matters text is expected.
		mvc.perform(get("/api/shiftchange/query").session(admin).param("building", b).param("finishWorkDate", today)
				.param("finishWorkDateEnd", tomorrow)).andExpect(jsonPath("$[*].matters", contains("三楼漏水已修")));

		// The building alone is not enough; without a start or finish date window the query is
		// refused with this message.
		mvc.perform(get("/api/shiftchange/query").session(admin).param("building", b))
				.andExpect(status().is(600)).andExpect(jsonPath("$.exMessage").value("查询交接班时，请加入时间条件"));
	}
}
