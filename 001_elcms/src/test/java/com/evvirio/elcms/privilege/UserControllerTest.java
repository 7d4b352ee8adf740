/*
 * Tests user management as the admin and as signed-in users. addUser creates a user with one role
 * and returns its pkUser. The first test compares what the admin and a role-2 user see in list,
 * search and role queries, checks password validation, freezes and unfreezes one user, and deletes
 * another. The second test changes a password, checking both the policy and the current password.
 * The third lists role users with no roleIn filter.
 */
package com.evvirio.elcms.privilege;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Users: list, search, by role, me, change password, freeze, validate, delete.
 */
public class UserControllerTest extends WebTestBase {

	/**
	 * The response must echo the code. The key is then read from sm_user by that code, so codes
	 * must not repeat across users.
	 */
	private Long addUser(MockHttpSession admin, String code, String password, long pkRole) throws Exception {
		mvc.perform(post("/api/user/add").session(admin).param("code", code).param("name", "用户" + code)
				.param("password", password).param("roles", String.valueOf(pkRole))).andExpect(status().isOk())
				.andExpect(jsonPath("$.code").value(code));
		return jdbc.queryForObject("select pkUser from sm_user where code = ?", Long.class, code);
	}

	@Test
	public void usersAreListedSearchedFrozenAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String lead = unique("lead"), seller = unique("sell");
		// Roles 2 and 3 are what separate the two users in the lists below: the admin's /api/users
		// holds the role-2 user and not the role-3 one.
		Long pkLead = addUser(admin, lead, "Passw0rd1", 2);
		Long pkSeller = addUser(admin, seller, "Passw0rd2", 3);

		// the super administrator sees the department leaders
		mvc.perform(get("/api/users").session(admin)).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].code", hasItem(lead))).andExpect(jsonPath("$[*].code", not(hasItem(seller))));
		mvc.perform(get("/api/user/search").session(admin).param("s", lead)).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].code", hasItem(lead)));
		// a leader sees the users of the roles asked for
		MockHttpSession leader = login(lead, "Passw0rd1");
		// From the leader's session, roleIn 3 returns the seller but not the leader himself.
		mvc.perform(get("/api/user/role").session(leader).param("roleIn", "3")).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].code", hasItem(seller))).andExpect(jsonPath("$[*].code", not(hasItem(lead))));
		mvc.perform(get("/api/users").session(leader).param("role", "3")).andExpect(jsonPath("$[*].code", hasItem(seller)));

		// A matching password returns the user with his pkUser; a wrong one returns only an error
		// msg.
		mvc.perform(get("/api/user/validate").session(admin).param("usercode", seller).param("password", "Passw0rd2"))
				.andExpect(jsonPath("$.pkUser").value(pkSeller.intValue()));
		mvc.perform(get("/api/user/validate").session(admin).param("usercode", seller).param("password", "nope"))
				.andExpect(jsonPath("$.msg").value("用户名或密码错!"));

		// freezing toggles the seal; a frozen user cannot sign in and is left out of nofreeze
		mvc.perform(post("/api/user/" + pkLead + "/freeze").session(admin)).andExpect(jsonPath("$.seal").value(true));
		// After the first freeze seal is true: nofreeze leaves lead out, and a form login with his
		// correct password is refused.
		mvc.perform(get("/api/users/nofreeze").session(admin)).andExpect(jsonPath("$[*].code", not(hasItem(lead))));
		mvc.perform(post("/j_spring_security_check").param("j_username", lead).param("j_password", "Passw0rd1"))
				.andExpect(status().isUnauthorized());
		// The same call again sets seal back to false, so freeze toggles rather than only setting.
		mvc.perform(post("/api/user/" + pkLead + "/freeze").session(admin)).andExpect(jsonPath("$.seal").value(false));

		// The user is removed from sm_user, as the count below confirms.
		mvc.perform(post("/api/user/" + pkSeller + "/delete").session(admin)).andExpect(status().isOk());
		org.junit.Assert.assertEquals(Integer.valueOf(0),
				jdbc.queryForObject("select count(*) from sm_user where pkUser = ?", Integer.class, pkSeller));
	}

	@Test
	public void changePasswordChecksCurrentPasswordAndPolicy() throws Exception {
		MockHttpSession admin = admin();
		String code = unique("pwd");
		addUser(admin, code, "Passw0rd1", 3);
		MockHttpSession me = login(code, "Passw0rd1");
		mvc.perform(get("/api/user/me").session(me)).andExpect(jsonPath("$.code").value(code));

		// The weak new password is refused with status 600 and the length policy message, even
		// though the current password is right.
		mvc.perform(post("/api/user/chgpwd").session(me).param("curPwd", "Passw0rd1").param("newPwd", "weak"))
				.andExpect(status().is(600)).andExpect(jsonPath("$.exMessage", containsString("8到32位")));
		// A wrong current password with a valid new one fails with its own message, so both checks
		// apply.
		mvc.perform(post("/api/user/chgpwd").session(me).param("curPwd", "wrong1234").param("newPwd", "Newpass123"))
				.andExpect(status().is(600)).andExpect(jsonPath("$.exMessage").value("修改密码失败"));
		// Only with the right current password and a valid new one does the change succeed, with a
		// plain-text reply.
		mvc.perform(post("/api/user/chgpwd").session(me).param("curPwd", "Passw0rd1").param("newPwd", "Newpass123"))
				.andExpect(status().isOk()).andExpect(content().string("修改密码成功"));
		// Signing in with the new password is the last check that the change was stored.
		login(code, "Newpass123");
	}

	@Test
	public void roleUsersWithoutRolesAreListed() throws Exception {
		MockHttpSession admin = admin();
		String lead = unique("lead"), seller = unique("sell");
		addUser(admin, lead, "Passw0rd1", 2);
		addUser(admin, seller, "Passw0rd2", 3);
		// With no roleIn parameter the role-2 user's list still includes the role-3 user.
		mvc.perform(get("/api/user/role").session(login(lead, "Passw0rd1"))).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].code", hasItem(seller)));
	}
}
