/*
 * Checks the move-house sub-form. A new record is stored as Pending whatever status is sent, and
 * saving it with sendCar set finishes the send-car task of the implement. The company name is
 * unique, so filtering by it sees exactly the two records made here.
 */
package com.evvirio.elcms.checkin;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Moving house for a check-in: a new one starts Pending whatever it is sent with; sending the car
 * finishes the send-car task of the implement.
 */
public class CheckInMoveHouseControllerTest extends CheckInTestBase {

	@Test
	public void moveIsBookedAndTheCarSent() throws Exception {
		Signing a = sign("2027-09-10");
		MockHttpSession admin = session;
		String corp = unique("搬家公司");
		saveImplement(a, "checkInMoveHouse.status", "Pending", "checkInMoveHouse.sendCar", "true", "checkInMoveHouse.corpName", corp,
				"checkInMoveHouse.address", "长寿路1号");
		long ma = subForm(a.pkCIImplement, "pkCheckInMoveHouse");
		// This save has no key and no version, so it creates a new record. Its status is forced to
		// Pending even though Pended was sent.
		mvc.perform(post("/api/checkinmovehouse/save").session(admin).param("corpName", corp).param("sendCar", "false")
				.param("status", "Pended")).andExpect(jsonPath("$.status.key").value("Pending"));

		// Only ma has sendCar true under this company name, so exactly one row comes back.
		mvc.perform(get("/api/checkinmovehouse/query").session(admin).param("corpName", corp).param("sendCar", "true"))
				.andExpect(jsonPath("$[*].pkCIMovehouse", hasItem((int) ma))).andExpect(jsonPath("$.length()").value(1));
		// Without the sendCar filter, the linked record and the stand-alone record both match.
		mvc.perform(get("/api/checkinmovehouse/query").session(admin).param("corpName", corp))
				.andExpect(jsonPath("$.length()").value(2));

		// sendCar was true on a's move, so setting a going opens one CheckInSendCar task.
		mvc.perform(post("/api/checkinimplement/changetodoing").session(admin).param("pkCIImplement", String.valueOf(a.pkCIImplement))
				.param("version", version("ci_implement", "pkCIImplement", a.pkCIImplement)));
		Assert.assertEquals(1, tasks(a.pkCIImplement, "CheckInSendCar", false));
		// Saving with a driver and status Pended finishes the send-car task. The version is read
		// again because it changes with every save.
		mvc.perform(post("/api/checkinmovehouse/save").session(admin).param("pkCIMovehouse", String.valueOf(ma))
				.param("version", jdbc.queryForObject("select version from ci_movehouse where pkCIMovehouse = ?", String.class, ma))
				.param("corpName", corp).param("sendCar", "true").param("driverName", "王师傅").param("status", "Pended"))
				.andExpect(jsonPath("$.driverName").value("王师傅"));
		Assert.assertEquals(1, tasks(a.pkCIImplement, "CheckInSendCar", true));
		// The stand-alone record is still Pending, so the Pended filter returns only ma and no
		// record with sendCar false.
		mvc.perform(get("/api/checkinmovehouse/query").session(admin).param("corpName", corp).param("status", "Pended"))
				.andExpect(jsonPath("$[*].pkCIMovehouse", hasItem((int) ma))).andExpect(jsonPath("$[*].sendCar", not(hasItem(false))));
	}
}
