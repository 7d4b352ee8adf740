/*
 * Follows the welcome-flowers sub-form. A new order is stored as Initial whatever status is sent.
 * Moving it to Booking opens a CheckinSendFlowers task, and moving it to Served finishes that
 * task. The implement is never set going here, so the flowers save alone creates the task.
 */
package com.evvirio.elcms.checkin;

import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Welcome flowers for a check-in: a new order starts Initial; booked (a send-flowers task opens),
 * served (the task is finished).
 */
public class CheckInOrderFlowersControllerTest extends CheckInTestBase {

	@Test
	public void flowersAreBookedAndServed() throws Exception {
		Signing a = sign("2027-10-10");
		MockHttpSession admin = session;
		// The order date is three days before the planned check-in.
		saveImplement(a, "checkInOrderflowers.status", "Initial", "checkInOrderflowers.orderFlowers", "true", "checkInOrderflowers.orderTime", "2027-10-07");
		long fa = subForm(a.pkCIImplement, "pkCIOrderFlowers");
		// This order stands alone, with no implement. It was sent as Served but is checked to have
		// been stored as Initial.
		long other = pk(mvc.perform(post("/api/checkinorderflowers/save").session(admin).param("orderFlowers", "false")
				.param("status", "Served")), "pkCIOrderFlowers");
		Assert.assertEquals("Initial", jdbc.queryForObject("select status from ci_orderflowers where pkCIOrderFlowers = ?", String.class, other));

		// Booking with a send time opens the task but does not finish it, as the two counts below
		// show.
		mvc.perform(post("/api/checkinorderflowers/save").session(admin).param("pkCIOrderFlowers", String.valueOf(fa))
				.param("version", version("ci_orderflowers", "pkCIOrderFlowers", fa))
				.param("orderFlowers", "true").param("status", "Booking").param("sendTime", "2027-10-10"))
				.andExpect(jsonPath("$.status.key").value("Booking"));
		Assert.assertEquals(1, tasks(a.pkCIImplement, "CheckinSendFlowers", false));
		Assert.assertEquals(0, tasks(a.pkCIImplement, "CheckinSendFlowers", true));
		// Filtering the query by key returns just this order, so the first element is the one to
		// check.
		mvc.perform(get("/api/checkinorderflowers/query").session(admin).param("pkCIOrderFlowers", String.valueOf(fa)))
				.andExpect(jsonPath("$[0].status.key").value("Booking"));

		// Only the status is sent here. orderFlowers is left out, yet the query below still finds
		// the order under orderFlowers true.
		mvc.perform(post("/api/checkinorderflowers/save").session(admin).param("pkCIOrderFlowers", String.valueOf(fa))
				.param("version", version("ci_orderflowers", "pkCIOrderFlowers", fa))
				.param("status", "Served"));
		Assert.assertEquals(1, tasks(a.pkCIImplement, "CheckinSendFlowers", true));
		mvc.perform(get("/api/checkinorderflowers/query").session(admin).param("status", "Served").param("orderFlowers", "true"))
				.andExpect(jsonPath("$[*].pkCIOrderFlowers", hasItem((int) fa)));
	}
}
