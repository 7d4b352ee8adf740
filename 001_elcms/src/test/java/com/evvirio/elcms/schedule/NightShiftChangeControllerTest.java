/*
 * Exercises the night-shift-change endpoints through MockMvc as an admin session. The first test
 * saves records for two guards, filters the query by the guard who took over within a
 * today-to-tomorrow window, then saves one record again with a finishing user and date and finds
 * it by the handing-over filters. The second test moves a record's start back three days with
 * JdbcTemplate and expects the handover to be refused with status 600 and a message. The tests
 * share no state, since each creates its own users.
 */
package com.evvirio.elcms.schedule;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.property.PropertyTestBase;

/**
 * Night shift changes: taken over (start stamped), queried by who took over and when, handed over
 * (end stamped).
 */
public class NightShiftChangeControllerTest extends PropertyTestBase {

	@Test
	public void nightShiftsAreTakenOverAndHandedOver() throws Exception {
		MockHttpSession admin = admin();
		long guard = user(admin, unique("guard")), other = user(admin, unique("guard"));
		// Both strings are yyyy-MM-dd, and tomorrow is now plus 86,400,000 ms, which is one day. A
		// window from today's date to tomorrow's date therefore covers records that are stamped
		// now.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
		// The record saved for guard is the one that is later handed over, and its key is sent
		// back as pkNightShiftChange. The second save, for other, is there so that the filter at
		// the next query has a record to leave out.
		long pk = pk(post("/api/nightshiftchange/save").param("startWork_user", String.valueOf(guard)).param("matters", "巡夜两次")
				.param("exchangeGoods", "钥匙一串"), admin, "$.pkNightShiftChange");
		pk(post("/api/nightshiftchange/save").param("startWork_user", String.valueOf(other)).param("matters", "无事"), admin,
				"$.pkNightShiftChange");

		// The contains matcher demands exactly one element, so this fails if other's record slips
		// through the startWork_user filter.
		mvc.perform(get("/api/nightshiftchange/query").session(admin).param("startWork_user", String.valueOf(guard))
				.param("startWorkDate", today).param("startWorkDateEnd", tomorrow))
				.andExpect(jsonPath("$[*].pkNightShiftChange", contains((int) pk)));

		// This saves the same key again with version 0, the value this test expects for a record
		// saved once. Adding finishWork_user and finishWorkDate is what hands the shift over, and
		// the response must echo nightOthers.
		mvc.perform(post("/api/nightshiftchange/save").session(admin).param("pkNightShiftChange", String.valueOf(pk)).param("version", "0")
				.param("startWork_user", String.valueOf(guard)).param("finishWork_user", String.valueOf(other))
				.param("startWorkDate", today + " 00:00").param("finishWorkDate", tomorrow + " 08:00").param("matters", "巡夜两次")
				.param("nightOthers", "平安")).andExpect(jsonPath("$.nightOthers").value("平安"));
		// Reads cm_nightshiftchange directly, so the end stamp is proven stored rather than only
		// echoed in the response.
		Assert.assertNotNull(jdbc.queryForObject("select finishWorkDate from cm_nightshiftchange where pkNightShiftChange = ?", Date.class, pk));
		// The handing-over filters, the finishing user plus a finishWorkDate window, must return
		// exactly this one record.
		mvc.perform(get("/api/nightshiftchange/query").session(admin).param("finishWork_user", String.valueOf(other))
				.param("finishWorkDate", today).param("finishWorkDateEnd", tomorrow))
				.andExpect(jsonPath("$[*].pkNightShiftChange", contains((int) pk)));
	}

	@Test
	public void aLateHandoverIsRefused() throws Exception {
		MockHttpSession admin = admin();
		long guard = user(admin, unique("guard"));
		long pk = pk(post("/api/nightshiftchange/save").param("startWork_user", String.valueOf(guard)).param("matters", "巡夜"), admin,
				"$.pkNightShiftChange");
		// taken over three days ago, so the shift ended at a noon long past
		jdbc.update("update cm_nightshiftchange set startWorkDate = ? where pkNightShiftChange = ?", new Date(System.currentTimeMillis() - 3 * 86400000L), pk);
		// Unlike the day-only query filters, finishWorkDate is sent here with hours and minutes.
		String today = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		// The finishing user is the same guard, and the only thing that differs from a normal
		// handover is the back-dated start. The refusal comes as HTTP status 600 with the reason
		// in exMessage.
		mvc.perform(post("/api/nightshiftchange/save").session(admin).param("pkNightShiftChange", String.valueOf(pk)).param("version", "0")
				.param("startWork_user", String.valueOf(guard)).param("finishWork_user", String.valueOf(guard)).param("finishWorkDate", today))
				.andExpect(status().is(600)).andExpect(jsonPath("$.exMessage").value("已超过交班时间！"));
	}
}
