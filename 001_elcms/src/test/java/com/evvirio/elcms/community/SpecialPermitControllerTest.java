/*
 * Tests the special permit endpoints as an admin with three new users. Two get a permit through
 * the batch endpoint, and the third through a single save with permit false. userquery, which
 * looks users up by code, must then leave all three out. It must show the third user again once
 * that user's permit is deleted. The single permit is also switched to true by saving it again
 * with its key.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Special permits of users: granted in a batch or one by one, queried, the users still without one
 * listed, changed, deleted.
 */
public class SpecialPermitControllerTest extends CommunityTestBase {

	/**
	 * Adds a user with role "3" and no building, and returns its key, read from sm_user by code.
	 */
	private long user(MockHttpSession admin, String code) throws Exception {
		body(post("/api/user/add").param("code", code).param("name", "用户" + code).param("password", "Passw0rd1").param("roles", "3"), admin);
		return jdbc.queryForObject("select pkUser from sm_user where code = ?", Long.class, code);
	}

	@Test
	public void permitsAreGrantedQueriedChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String a = unique("spa"), b = unique("spb"), c = unique("spc");
		long ua = user(admin, a), ub = user(admin, b), uc = user(admin, c);
		// Before any permit exists the user is found by code, and contains requires it to be the
		// only match.
		mvc.perform(get("/api/specialpermit/userquery").session(admin).param("code", a).param("fetchProperties", "pkUser,code"))
				.andExpect(jsonPath("$[*].pkUser", contains((int) ua)));

		// pkUser is given twice, once per user, so both get a permit in one call.
		mvc.perform(post("/api/specialpermit/specialpermitAdd").session(admin).param("pkUser", String.valueOf(ua), String.valueOf(ub)))
				.andExpect(jsonPath("$.msg").value("操作成功"));
		long pc = pk(post("/api/specialpermit/save").param("user", String.valueOf(uc)).param("permit", "false"), admin, "$.pkSpecialPermit");

		String fetch = "pkSpecialPermit,permit,user.code";
		// The batch grant stores permit as true.
		mvc.perform(get("/api/specialpermit/query").session(admin).param("user", String.valueOf(ub)).param("fetchProperties", fetch))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].permit").value(true)).andExpect(jsonPath("$[0].user.code").value(b));
		// users with a permit of any kind are left out
		mvc.perform(get("/api/specialpermit/userquery").session(admin).param("code", a)).andExpect(jsonPath("$", hasSize(0)));
		// The third user's permit is false, yet that user is still left out.
		mvc.perform(get("/api/specialpermit/userquery").session(admin).param("code", c)).andExpect(jsonPath("$", hasSize(0)));

		// Saving with pkSpecialPermit changes that permit and adds no other, since the query below
		// finds exactly pc.
		body(post("/api/specialpermit/save").param("pkSpecialPermit", String.valueOf(pc)).param("user", String.valueOf(uc)).param("permit", "true"), admin);
		mvc.perform(get("/api/specialpermit/query").session(admin).param("user", String.valueOf(uc)).param("permit", "true").param("fetchProperties", fetch))
				.andExpect(jsonPath("$[*].pkSpecialPermit", contains((int) pc)));

		// granting to nobody is refused: the users are required
		mvc.perform(post("/api/specialpermit/specialpermitAdd").session(admin)).andExpect(jsonPath("$.exMessage").value("Required User[] parameter 'pkUser' is not present"));

		mvc.perform(post("/api/specialpermit/" + pc + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Deleting the permit puts the third user back in the userquery results.
		mvc.perform(get("/api/specialpermit/userquery").session(admin).param("code", c).param("fetchProperties", "pkUser,code"))
				.andExpect(jsonPath("$[*].pkUser", contains((int) uc)));
	}
}
