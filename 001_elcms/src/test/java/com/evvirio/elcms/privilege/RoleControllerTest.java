/*
 * Covers role maintenance as admin. In the first test two roles are saved and read back by name
 * and under a maxResults limit, and the dropdown and unadmin lists are compared on role 1. One
 * menu item is granted to the first role and is still there after a later save of that role, and
 * the second role is deleted. The second test grants an empty menu list and expects no
 * sm_role_menuitem rows for the role.
 */
package com.evvirio.elcms.privilege;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Roles: save, query, privilege, dropdown, delete.
 */
public class RoleControllerTest extends WebTestBase {

	@Test
	public void rolesAreSavedQueriedGrantedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String a = unique("角色A"), b = unique("角色B");
		mvc.perform(post("/api/role/save").session(admin).param("name", a).param("description", "a"))
				.andExpect(jsonPath("$.name").value(a));
		mvc.perform(post("/api/role/save").session(admin).param("name", b)).andExpect(jsonPath("$.name").value(b));
		Long pkA = jdbc.queryForObject("select pkRole from sm_role where name = ?", Long.class, a);

		mvc.perform(get("/api/role/query").session(admin).param("name", a)).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].pkRole").value(pkA.intValue()));
		// maxResults 2 caps the list at two entries, although the table holds at least the two new
		// roles and role 1.
		mvc.perform(get("/api/role/query").session(admin).param("maxResults", "2")).andExpect(jsonPath("$", hasSize(2)));
		// the dropdown leaves out the super administrator, department leader and all-privilege roles
		mvc.perform(get("/api/role/dropdown").session(admin)).andExpect(jsonPath("$[*].name", hasItems(a, b)))
				.andExpect(jsonPath("$[*].pkRole", not(hasItem(1))));
		// Role 1 is missing from the dropdown yet listed by unadmin/query, so the two lists differ
		// at least on it.
		mvc.perform(get("/api/role/unadmin/query").session(admin)).andExpect(jsonPath("$[*].pkRole", hasItem(1)));

		// Clearing code 91 first leaves exactly one item with that code after the save, which the
		// queryForObject below needs; JdbcTemplate.queryForObject throws when it gets zero rows or
		// more than one.
		clearMenuItems("91");
		mvc.perform(post("/api/menuitem/save").session(admin).param("code", "91").param("name", "m1").param("enabled", "true"));
		Long m1 = jdbc.queryForObject("select pkMenuItem from sm_menuitem where code = '91'", Long.class);
		mvc.perform(post("/api/role/privilege").session(admin).param("pkRole", pkA.toString()).param("pkMenuItems", m1.toString()))
				.andExpect(status().isOk());
		// queryForObject would throw if the role had more than one menu row, so this also proves
		// there is exactly one grant.
		Assert.assertEquals(m1, jdbc.queryForObject("select pkMenuItem from sm_role_menuitem where pkRole = ?", Long.class, pkA));
		// a later save keeps the granted menus
		mvc.perform(post("/api/role/save").session(admin).param("pkRole", pkA.toString()).param("name", a).param("description", "a2"));
		// The save sends no pkMenuItems, and the grant count stays at 1.
		Assert.assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from sm_role_menuitem where pkRole = ?", Integer.class, pkA));

		Long pkB = jdbc.queryForObject("select pkRole from sm_role where name = ?", Long.class, b);
		mvc.perform(post("/api/role/" + pkB + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		Assert.assertEquals(Integer.valueOf(0), jdbc.queryForObject("select count(*) from sm_role where pkRole = ?", Integer.class, pkB));
	}

	@Test
	public void privilegesAreSavedWithNoMenuItem() throws Exception {
		MockHttpSession admin = admin();
		String a = unique("角色C");
		mvc.perform(post("/api/role/save").session(admin).param("name", a));
		Long pkA = jdbc.queryForObject("select pkRole from sm_role where name = ?", Long.class, a);
		// An empty pkMenuItems string is accepted, and the response still carries the role with
		// its name.
		mvc.perform(post("/api/role/privilege").session(admin).param("pkRole", pkA.toString()).param("pkMenuItems", ""))
				.andExpect(status().isOk()).andExpect(jsonPath("$.name").value(a));
		// With nothing to grant, no sm_role_menuitem row exists for the role.
		Assert.assertEquals(Integer.valueOf(0), jdbc.queryForObject("select count(*) from sm_role_menuitem where pkRole = ?", Integer.class, pkA));
	}
}
