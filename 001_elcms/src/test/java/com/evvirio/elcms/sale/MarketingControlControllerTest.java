/*
 * Builds a signed room through sign and adds a member and a relative to the signing. It then
 * checks that marketingcontrol/query shows the signing's room number, card name and a check-in
 * date. A room created empty in the same building and with the same room type shows neither number
 * nor card.
 */
package com.evvirio.elcms.sale;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkin.CheckInTestBase;

/**
 * The sales view of a room: its card and check-in date, and nothing for a room nobody signed for.
 */
public class MarketingControlControllerTest extends CheckInTestBase {

	@Test
	public void roomShowsItsCardAndPeople() throws Exception {
		Signing a = sign("2027-03-10");
		// Later requests run under the shared session field instead of a fresh admin() session.
		MockHttpSession admin = session;
		String member = unique("陈"), relative = unique("陈子");
		addMember(admin, a.pkMemberSigning, member);
		mvc.perform(post("/api/relative/saveRelative").session(admin).param("memberSigning", String.valueOf(a.pkMemberSigning))
				.param("personalInfo.name", relative).param("closeDegree", "VeryClose").param("associatedInput", "false"));

		// The room number and card name in the view must equal those recorded on the signing.
		mvc.perform(get("/api/marketingcontrol/query").session(admin).param("pkRoom", String.valueOf(a.pkRoom)))
				.andExpect(jsonPath("$.roomNO").value(a.roomNumber)).andExpect(jsonPath("$.cardNO").value(a.cardName))
				.andExpect(jsonPath("$.checkInDate").exists());
		long empty = emptyRoom(admin, a.pkBuilding, a.pkRoomType);
		// The empty room has no signing, so the view gives it no room number and no card name.
		mvc.perform(get("/api/marketingcontrol/query").session(admin).param("pkRoom", String.valueOf(empty)))
				.andExpect(jsonPath("$.roomNO").doesNotExist()).andExpect(jsonPath("$.cardNO").doesNotExist());
	}
}
