/*
 * Checks the pending-confirmation count and paging for a user limited to one building. The admin
 * creates the building, a user with roles 6 tied to it, and two actions a day apart. The user then
 * logs in and reads querylength and two pages, which show the newest action first.
 */
package com.evvirio.elcms.schedule;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.property.PropertyTestBase;

/**
 * Pending confirmations: the open to-dos without deadline of the signed-in user's buildings,
 * newest first, paged, and their number.
 */
public class PendingConfirmControllerTest extends PropertyTestBase {

	@Test
	public void openToDosOfTheUsersBuildingsArePagedAndCounted() throws Exception {
		MockHttpSession admin = admin();
		long building = building(admin, unique("H栋"));
		String code = unique("desk");
		user(admin, code, "roles", "6", "buildings", String.valueOf(building));
		String older = unique("换灯泡"), newer = unique("修门");
		action(admin, building, older, "2026-09-01 09:00");
		action(admin, building, newer, "2026-09-02 09:00");

		MockHttpSession desk = login(code, "Passw0rd1");
		// The count of 2 holds because the building is new and has only the two actions created
		// above.
		mvc.perform(get("/api/pendingconfirm/querylength").session(desk)).andExpect(jsonPath("$.count").value(2));
		// With firstResult 0 and maxResults 1 only the newer action is returned, which proves
		// newest-first ordering. Offset 1 then skips it and yields only the older one, even though
		// maxResults 5 would allow more.
		mvc.perform(get("/api/pendingconfirm/query").session(desk).param("firstResult", "0").param("maxResults", "1"))
				.andExpect(jsonPath("$[*].title", containsInAnyOrder(newer)));
		mvc.perform(get("/api/pendingconfirm/query").session(desk).param("firstResult", "1").param("maxResults", "5"))
				.andExpect(jsonPath("$[*].title", containsInAnyOrder(older)));
	}
}
