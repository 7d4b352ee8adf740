/*
 * Sets the duty managers twice and a building secretary once through the dutyuser endpoints. Each
 * result is read back through query, with fetchProperties choosing the fields, and the secretary
 * is also found by search. The second manager save shows that a new list replaces the earlier one.
 */
package com.evvirio.elcms.schedule;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.property.PropertyTestBase;

/**
 * Duty users: the duty managers chosen (the ones left out stop being on duty) and the secretaries
 * of the buildings, queried.
 */
public class DutyUserControllerTest extends PropertyTestBase {

	@Test
	public void dutyManagersAndSecretariesAreChosen() throws Exception {
		MockHttpSession admin = admin();
		String secCode = unique("sec");
		long first = user(admin, unique("mgr")), second = user(admin, unique("mgr")), secretary = user(admin, secCode);
		long building = building(admin, unique("J栋"));
		mvc.perform(post("/api/dutyuser/saveManage").session(admin).param("users", first + "," + second).param("icon", "star")
				.param("iorder", "1,2")).andExpect(jsonPath("$.msg").value("保存成功"));
		// containsInAnyOrder requires exactly these two users among all effective managers, so
		// after this saveManage no other manager is effective.
		mvc.perform(get("/api/dutyuser/query").session(admin).param("schedulType", "DutyManager").param("ifEffect", "true")
				.param("fetchProperties", "user.pkUser,iorder")).andExpect(jsonPath("$[*].user.pkUser", containsInAnyOrder((int) first, (int) second)));

		// The new list leaves out the first user, and the query below shows only the second is
		// effective, now with iorder 1 from this save.
		mvc.perform(post("/api/dutyuser/saveManage").session(admin).param("users", String.valueOf(second)).param("icon", "star")
				.param("iorder", "1"));
		mvc.perform(get("/api/dutyuser/query").session(admin).param("schedulType", "DutyManager").param("ifEffect", "true")
				.param("fetchProperties", "user.pkUser,iorder")).andExpect(jsonPath("$[*].user.pkUser", contains((int) second)))
				.andExpect(jsonPath("$[0].iorder").value(1));

		// Secretaries are sent as an indexed listCond list, each entry giving its user, building,
		// icon and order.
		mvc.perform(post("/api/dutyuser/saveSecretary").session(admin).param("listCond[0].user.pkUser", String.valueOf(secretary))
				.param("listCond[0].dutyBuilding.pkBuilding", String.valueOf(building)).param("listCond[0].icon", "moon")
				.param("listCond[0].iorder", "1")).andExpect(jsonPath("$.msg").value("保存成功"));
		// Filtered by the new building, the list holds exactly this secretary, with the icon moon.
		mvc.perform(get("/api/dutyuser/query").session(admin).param("schedulType", "Secretary").param("dutyBuilding", String.valueOf(building))
				.param("fetchProperties", "user.pkUser,icon,ifEffect")).andExpect(jsonPath("$[*].user.pkUser", contains((int) secretary)))
				.andExpect(jsonPath("$[0].icon").value("moon"));
			// Searching by the secretary's code finds exactly this secretary.
			mvc.perform(get("/api/dutyuser/search").session(admin).param("s", secCode).param("fetchProperties", "user.pkUser"))
				.andExpect(jsonPath("$[*].user.pkUser", contains((int) secretary)));
	}
}
