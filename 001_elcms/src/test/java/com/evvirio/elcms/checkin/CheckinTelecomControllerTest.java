/*
 * Drives the telecom sub-form of a check-in implement from start to finish in one MockMvc test
 * against the shared database. Two signings get telecom records through saveImplement: one is
 * Pending with a phone number, the other is NoRequiement. Their keys are read back with subForm
 * and used for get, the status queries, two saves and a delete. The saves must run in this order,
 * and each passes the version read from ci_telecom just before it, because the Pended save opens
 * the inspection task that the Acceptance save finishes.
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
 * Telecom opening of a check-in: filled on the implement, read, queried by status, handled
 * (an inspection task opens) and accepted (the task is finished).
 */
public class CheckinTelecomControllerTest extends CheckInTestBase {

	@Test
	public void telecomIsHandledAndAccepted() throws Exception {
		// Two signings with different dates give two separate implements, so each status filter
		// can be checked to include one record and leave out the other.
		Signing a = sign("2027-04-10"), b = sign("2027-04-11");
		MockHttpSession admin = session;
		saveImplement(a, "checkInTelecom.status", "Pending", "checkInTelecom.telePhoneOpened", "true", "checkInTelecom.ipTVOpened", "false", "checkInTelecom.broadbandOpened", "false", "checkInTelecom.phoneNumber", "021-5550001");
		saveImplement(b, "checkInTelecom.status", "NoRequiement", "checkInTelecom.telePhoneOpened", "false", "checkInTelecom.ipTVOpened", "false", "checkInTelecom.broadbandOpened", "false");
		long ta = subForm(a.pkCIImplement, "pkCheckInTelecom"), tb = subForm(b.pkCIImplement, "pkCheckInTelecom");

		mvc.perform(get("/api/checkintelecom/" + ta + "/get").session(admin)).andExpect(jsonPath("$.phoneNumber").value("021-5550001"));
		// Key 0 matches no record, and the test expects a body without pkCITelecom.
		mvc.perform(get("/api/checkintelecom/0/get").session(admin)).andExpect(jsonPath("$.pkCITelecom").doesNotExist());
		mvc.perform(get("/api/checkintelecom/query").session(admin).param("status", "Pending"))
				.andExpect(jsonPath("$[*].pkCITelecom", hasItem((int) ta))).andExpect(jsonPath("$[*].pkCITelecom", not(hasItem((int) tb))));
		// statusIn takes several values, so both records match here, while the single status
		// Pending above matched only ta.
		mvc.perform(get("/api/checkintelecom/query").session(admin).param("statusIn", "Pending", "NoRequiement"))
				.andExpect(jsonPath("$[*].pkCITelecom", hasItem((int) ta))).andExpect(jsonPath("$[*].pkCITelecom", hasItem((int) tb)));

		// handled with the same services: an inspection task for the room
		mvc.perform(post("/api/checkintelecom/save").session(admin).param("pkCITelecom", String.valueOf(ta)).param("version", version("ci_telecom", "pkCITelecom", ta)).param("status", "Pended")
				.param("telePhoneOpened", "true").param("ipTVOpened", "false").param("broadbandOpened", "false"))
				.andExpect(jsonPath("$.status.key").value("Pended"));
		// After the Pended save, tasks counts one CheckInTelecomInspected task for the implement
		// when called with false and none when called with true.
		Assert.assertEquals(1, tasks(a.pkCIImplement, "CheckInTelecomInspected", false));
		Assert.assertEquals(0, tasks(a.pkCIImplement, "CheckInTelecomInspected", true));
		// accepted: the inspection task is finished
		mvc.perform(post("/api/checkintelecom/save").session(admin).param("pkCITelecom", String.valueOf(ta)).param("version", version("ci_telecom", "pkCITelecom", ta)).param("status", "Acceptance")
				.param("telePhoneAcceptConfirmed", "true")).andExpect(jsonPath("$.telePhoneAcceptConfirmed").value(true));
		// The Acceptance save needed a fresh version because the Pended save had already changed
		// the row. The same task now counts under true, and the stored status is Acceptance.
		Assert.assertEquals(1, tasks(a.pkCIImplement, "CheckInTelecomInspected", true));
		Assert.assertEquals("Acceptance", jdbc.queryForObject("select status from ci_telecom where pkCITelecom = ?", String.class, ta));

		// taken off its check-in first, which points to it
		saveImplement(b, "checkInTelecom", "");
		// The delete runs only after the line above has cleared checkInTelecom on b's implement.
		// The count query then confirms that the row is gone, not just that a success message came
		// back.
		mvc.perform(post("/api/checkintelecom/" + tb + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		Assert.assertEquals(0, (int) jdbc.queryForObject("select count(*) from ci_telecom where pkCITelecom = ?", Integer.class, tb));
	}
}
