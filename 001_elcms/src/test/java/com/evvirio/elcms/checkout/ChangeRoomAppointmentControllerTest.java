/*
 * Runs a change-room appointment through save, query, submit, search and delete in one MockMvc
 * test, after approvalFlow has made sure a ChangeRoomAppointment approval definition exists. The
 * first appointment, on signing a with a building and floor, is the one submitted. The second,
 * carrying only a reason, is the one deleted. Distinct reasons and the two signings' room numbers
 * let each filter be checked to include one appointment and exclude the other.
 */
package com.evvirio.elcms.checkout;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkout.service.impl.ChangeRoomAppointmentManagerImpl;

/**
 * Appointments to change room: made for signed rooms, queried, submitted for approval (the
 * approver gets a task), deleted.
 */
public class ChangeRoomAppointmentControllerTest extends CheckOutTestBase {

	@Test
	public void appointmentIsMadeSubmittedAndDeleted() throws Exception {
		Signing a = sign("2027-03-10"), b = sign("2027-03-11");
		MockHttpSession admin = session;
		// ChangeRoomAppointmentManagerImpl becomes the callback class only if no definition for
		// the type exists yet.
		approvalFlow(admin, "ChangeRoomAppointment", ChangeRoomAppointmentManagerImpl.class);
		String reason = unique("楼层太高"), other = unique("想要朝南");
		long first = pk(mvc.perform(post("/api/changeroomappointment/save").session(admin).param("memberSigning", String.valueOf(a.pkMemberSigning))
				.param("changeReason", reason).param("building", String.valueOf(a.pkBuilding)).param("floors", "2")
				.param("flowStatus", "Initial")), "pkChangeRoomAppointment");
		long second = pk(mvc.perform(post("/api/changeroomappointment/save").session(admin).param("memberSigning", String.valueOf(b.pkMemberSigning))
				.param("changeReason", other).param("flowStatus", "Initial")), "pkChangeRoomAppointment");
		// The save request sends no createDate, yet the row must hold one. queryForObject throws
		// if the row is missing, and the assert rejects a null date.
		Assert.assertNotNull(jdbc.queryForObject("select createDate from co_changeroomappointment where pkChangeRoomAppointment = ?", java.util.Date.class, first));

		mvc.perform(get("/api/changeroomappointment/query").session(admin).param("changeReason", reason))
				.andExpect(jsonPath("$[*].pkChangeRoomAppointment", hasItem((int) first)))
				.andExpect(jsonPath("$[*].pkChangeRoomAppointment", not(hasItem((int) second))));

		// Submitting moves the first appointment to Approvaling and gives user 1 one approval
		// task, found through the process, instance and definition of the type.
		mvc.perform(post("/api/changeroomappointment/submit").session(admin).param("pkChangeRoomAppointment", String.valueOf(first)))
				.andExpect(jsonPath("$.flowStatus.key").value("Approvaling"));
		Assert.assertEquals(1, approvalTasks("ChangeRoomAppointment", first));
		// The flowStatus and memberSigning filters are combined, and the submitted appointment
		// must match both.
		mvc.perform(get("/api/changeroomappointment/query").session(admin).param("flowStatus", "Approvaling").param("memberSigning", String.valueOf(a.pkMemberSigning)))
				.andExpect(jsonPath("$[*].pkChangeRoomAppointment", hasItem((int) first)));
		// Searching a's room number finds only the first appointment, so the search matches the
		// room of the appointment's signing.
		mvc.perform(get("/api/changeroomappointment/search").session(admin).param("s", a.roomNumber))
				.andExpect(jsonPath("$[*].pkChangeRoomAppointment", hasItem((int) first)))
				.andExpect(jsonPath("$[*].pkChangeRoomAppointment", not(hasItem((int) second))));

		// The second appointment was never submitted. Its delete returns the success message and
		// removes the row.
		mvc.perform(post("/api/changeroomappointment/" + second + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("成功"));
		Assert.assertEquals(0, (int) jdbc.queryForObject("select count(*) from co_changeroomappointment where pkChangeRoomAppointment = ?", Integer.class, second));
	}
}
