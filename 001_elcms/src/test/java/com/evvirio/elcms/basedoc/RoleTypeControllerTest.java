/*
 * Makes a nurse role and a doctor role, tags them with role types directly in bd_roletype, and
 * adds three users. One user has the nurse role, one has the nurse role plus role 2, and one has
 * the doctor role. The roletype listing is then checked for whom it includes and leaves out,
 * matching users by code.
 */
package com.evvirio.elcms.basedoc;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Users by role type: holders of a nurse role are listed, unless they also hold role 1, 2 or 7;
 * holders of a doctor role are not listed as nurses.
 */
public class RoleTypeControllerTest extends BasedocTestBase {

	@Test
	public void usersAreListedByTheTypeOfTheirRoles() throws Exception {
		MockHttpSession admin = admin();
		long nurseRole = postJson(admin, "/api/role/save", "name", unique("护士角色")).get("pkRole").asLong();
		long doctorRole = postJson(admin, "/api/role/save", "name", unique("医生角色")).get("pkRole").asLong();
		// role types have no mapping of their own
		jdbc.update("insert into bd_roletype (type, version, pkRole) values ('Nurse', 0, ?)", nurseRole);
		jdbc.update("insert into bd_roletype (type, version, pkRole) values ('Doctor', 0, ?)", doctorRole);
		String nurse = unique("nurse"), lead = unique("nlead"), doctor = unique("doc");
		user(admin, nurse, String.valueOf(nurseRole));
		// Role 2 is passed as a key as it stands. Holding it alongside the nurse role must keep
		// this user out of the Nurse list.
		user(admin, lead, String.valueOf(nurseRole), "2");
		user(admin, doctor, String.valueOf(doctorRole));

		// The listing must succeed, include the plain nurse, and exclude both the user holding
		// role 2 and the doctor.
		mvc.perform(get("/api/user/roletype").session(admin).param("roletype", "Nurse")).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].code", hasItem(nurse))).andExpect(jsonPath("$[*].code", not(hasItem(lead))))
				.andExpect(jsonPath("$[*].code", not(hasItem(doctor))));
		// The Doctor list must hold the doctor and not the plain nurse, so the two types select
		// different users.
		mvc.perform(get("/api/user/roletype").session(admin).param("roletype", "Doctor"))
				.andExpect(jsonPath("$[*].code", hasItem(doctor))).andExpect(jsonPath("$[*].code", not(hasItem(nurse))));
	}

	/**
	 * Adds a user with the given roles, sent as repeated roles parameters, and requires the
	 * response to echo the code. The listings above are matched on that code.
	 */
	private void user(MockHttpSession admin, String code, String... roles) throws Exception {
		mvc.perform(post("/api/user/add").session(admin).param("code", code).param("name", "用户" + code)
				.param("password", "Passw0rd1").param("roles", roles)).andExpect(jsonPath("$.code").value(code));
	}
}
