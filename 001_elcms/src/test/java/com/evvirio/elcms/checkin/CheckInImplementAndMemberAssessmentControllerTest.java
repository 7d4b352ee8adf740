/*
 * Adds two members under signing a and one under signing b, then checks that the view queried with
 * ms for a returns exactly two lines, one for each of a's members, in any order.
 */
package com.evvirio.elcms.checkin;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * The check-in view of a signing: one line per member living under it, for each contract of its
 * card.
 */
public class CheckInImplementAndMemberAssessmentControllerTest extends CheckInTestBase {

	@Test
	public void viewHasALinePerMemberOfTheSigning() throws Exception {
		Signing a = sign("2027-11-10"), b = sign("2027-11-11");
		MockHttpSession admin = session;
		String first = unique("张"), second = unique("李");
		long m1 = addMember(admin, a.pkMemberSigning, first), m2 = addMember(admin, a.pkMemberSigning, second);
		// The member under b must not appear, which the length of 2 confirms.
		addMember(admin, b.pkMemberSigning, unique("王"));

		mvc.perform(get("/api/CheckInImplementAndMemberAssessmentView/query").session(admin).param("ms", String.valueOf(a.pkMemberSigning)))
				.andExpect(jsonPath("$.length()").value(2))
				.andExpect(jsonPath("$[*].member.pkMember", containsInAnyOrder((int) m1, (int) m2)));
	}
}
