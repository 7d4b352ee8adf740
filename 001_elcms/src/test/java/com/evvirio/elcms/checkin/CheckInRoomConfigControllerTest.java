/*
 * Checks the room configuration sub-form. A new record is stored as Pending whatever status is
 * sent. Handling it as Pended with all four confirm flags set opens an inspection task, and
 * accepting it finishes that task and records who accepted it. The acceptance request sends the
 * same fields and flags again, with a version read fresh after the handling save.
 */
package com.evvirio.elcms.checkin;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Room configuration of a check-in: a new one starts Pending, handled with every item confirmed
 * (an inspection task), accepted (the task is finished).
 */
public class CheckInRoomConfigControllerTest extends CheckInTestBase {

	@Test
	public void roomConfigIsHandledAndAccepted() throws Exception {
		Signing a = sign("2027-08-10");
		MockHttpSession admin = session;
		String demand = unique("靠窗放床");
		// The field prefix is checkInRoomConfing, spelled this way on the implement.
		saveImplement(a, "checkInRoomConfing.status", "Pending", "checkInRoomConfing.individuDemand", demand, "checkInRoomConfing.keyNumber", "3");
		long ca = subForm(a.pkCIImplement, "pkCheckInRoomConfig");
		String other = unique("无");
		// A stand-alone record is sent as Pended but comes back Pending. Its unique demand text
		// keeps it out of the query below.
		mvc.perform(post("/api/checkinroomconfig/save").session(admin).param("individuDemand", other).param("status", "Pended"))
				.andExpect(jsonPath("$.status.key").value("Pending"));

		mvc.perform(get("/api/checkinroomconfig/query").session(admin).param("individuDemand", demand))
				.andExpect(jsonPath("$[*].pkCIRoomConfig", hasItem((int) ca))).andExpect(jsonPath("$[*].individuDemand", not(hasItem(other))));

		// Both the handling request and the acceptance request set all four confirmation flags to
		// true.
		String[] confirmed = { "individuDemandConfirm", "keyNumberConfirm", "fitmentPosiConfirm", "beddingConfirm" };
		org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder handle = post("/api/checkinroomconfig/save").session(admin)
				.param("pkCIRoomConfig", String.valueOf(ca)).param("version", version(ca)).param("individuDemand", demand).param("keyNumber", "3")
				.param("status", "Pended");
		for (String c : confirmed) {
			handle.param(c, "true");
		}
		// The handling save succeeds as Pended and opens exactly one CheckInConfigInspected task.
		mvc.perform(handle).andExpect(jsonPath("$.status.key").value("Pended"));
		Assert.assertEquals(1, tasks(a.pkCIImplement, "CheckInConfigInspected", false));

		org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder accept = post("/api/checkinroomconfig/acceptance").session(admin)
				.param("pkCIRoomConfig", String.valueOf(ca)).param("version", version(ca)).param("individuDemand", demand).param("keyNumber", "3");
		for (String c : confirmed) {
			accept.param(c, "true");
		}
		// Acceptance answers with plain text, not JSON, so the body string is compared.
		mvc.perform(accept).andExpect(content().string("验收成功"));
		Assert.assertEquals(1, tasks(a.pkCIImplement, "CheckInConfigInspected", true));
		// After acceptance, the record is stored as Acceptance and acceptanceUser holds user 1,
		// the super administrator that the session signs in as.
		Assert.assertEquals("Acceptance", jdbc.queryForObject("select status from ci_roomconfig where pkCIRoomConfig = ?", String.class, ca));
		Assert.assertEquals(1L, (long) jdbc.queryForObject("select acceptanceUser from ci_roomconfig where pkCIRoomConfig = ?", Long.class, ca));
	}

	/**
	 * Reads the current version of a room configuration record. Both the handling save and the
	 * acceptance must send it.
	 */
	private String version(long pk) {
		return jdbc.queryForObject("select version from ci_roomconfig where pkCIRoomConfig = ?", String.class, pk);
	}
}
