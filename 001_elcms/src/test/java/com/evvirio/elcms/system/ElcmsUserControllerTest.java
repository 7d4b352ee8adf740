/*
 * Exercises the community-user endpoints through MockMvc and checks the results both in the JSON
 * answers and directly in sm_user and sm_user_role through jdbc. One test builds a department and
 * a building, adds three users through the private helper, and then covers listing, paging, lookup
 * by building and role, a partial update and a refused add. Every department, building and user
 * name comes from unique, so rows left by earlier runs do not enter the department query checked
 * with containsInAnyOrder.
 */
package com.evvirio.elcms.system;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Community users: added with department, buildings and roles, queried, found by building and
 * role, updated; without a role only the super administrator may add one.
 */
public class ElcmsUserControllerTest extends WebTestBase {

	/**
	 * Posts an add request with a fixed password and a name made of the name prefix plus the code.
	 * The trailing varargs are read as name/value pairs, more[0] being a parameter name and
	 * more[1] its value, so the list must have an even length. After checking that the answer
	 * echoes the code, the helper returns the key read back from sm_user by that code.
	 */
	private Long user(MockHttpSession session, String code, String... more) throws Exception {
		org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder rq = post("/api/user/add").session(session)
				.param("code", code).param("name", "用户" + code).param("password", "Passw0rd1");
		for (int i = 0; i < more.length; i += 2) {
			rq.param(more[i], more[i + 1]);
		}
		mvc.perform(rq).andExpect(status().isOk()).andExpect(jsonPath("$.code").value(code));
		return jdbc.queryForObject("select pkUser from sm_user where code = ?", Long.class, code);
	}

	@Test
	public void usersAreAddedWithBuildingsAndFoundByThem() throws Exception {
		MockHttpSession admin = admin();
		String dep = unique("前台部"), bld = unique("C栋");
		// The add answers are not checked here; the key is read back by the unique name instead,
		// so a failed add surfaces as an EmptyResultDataAccessException from queryForObject.
		mvc.perform(post("/api/department/add").session(admin).param("name", dep));
		Long pkDep = jdbc.queryForObject("select pkDepartment from cm_department where name = ?", Long.class, dep);
		mvc.perform(post("/api/building/add").session(admin).param("name", bld).param("useType", "Apartment"));
		Long pkBld = jdbc.queryForObject("select pkBuilding from cm_building where name = ?", Long.class, bld);

		String desk = unique("desk"), lead = unique("lead"), plain = unique("plain");
		// desk and lead both get the department and the building and differ only in role (6 versus
		// 2) and in desk's duty; desk's key is kept for the update below.
		Long pkDesk = user(admin, desk, "roles", "6", "department", pkDep.toString(), "buildings", pkBld.toString(), "duty", "接待");
		user(admin, lead, "roles", "2", "department", pkDep.toString(), "buildings", pkBld.toString());
		// the super administrator's user without a role becomes a department leader
		Long pkPlain = user(admin, plain, "department", pkDep.toString());
		// sm_user_role must hold exactly one row for this user, otherwise queryForObject fails
		// with an incorrect result size.
		Assert.assertEquals(Integer.valueOf(2), jdbc.queryForObject("select pkRole from sm_user_role where pkUser = ?", Integer.class, pkPlain));
		Map<String, Object> row = jdbc.queryForMap("select checkLoginIp, duty from sm_user where pkUser = ?", pkDesk);
		// checkLoginIp comes back true for desk although the add request never sent it.
		Assert.assertEquals(Boolean.TRUE, row.get("checkLoginIp"));

		mvc.perform(get("/api/elcmsuser/query").session(admin).param("department", pkDep.toString()))
				.andExpect(jsonPath("$[*].code", containsInAnyOrder(desk, lead, plain)));
		// With firstResult 1 and maxResults 1, the department of three users yields a single row,
		// which shows that the paging parameters are applied.
		mvc.perform(get("/api/elcmsuser/query").session(admin).param("department", pkDep.toString()).param("firstResult", "1")
				.param("maxResults", "1")).andExpect(jsonPath("$", hasSize(1)));
		// by building and role; department leaders (role 2) are left out
		mvc.perform(get("/api/user/building").session(admin).param("pkBuilding", pkBld.toString()).param("pkRole", "6"))
				.andExpect(jsonPath("$[*].code", contains(desk)));
		mvc.perform(get("/api/user/building").session(admin).param("pkBuilding", pkBld.toString()).param("pkRole", "2"))
				.andExpect(jsonPath("$", hasSize(0)));

		// an update keeps what is not sent
		mvc.perform(post("/api/user/add").session(admin).param("pkUser", pkDesk.toString())
				.param("version", jdbc.queryForObject("select version from sm_user where pkUser = ?", String.class, pkDesk)).param("duty", "主管"))
				.andExpect(jsonPath("$.code").value(desk));
		// pkDepartment was not among the update parameters, yet it must still equal pkDep. The
		// column is read through Number so the check does not depend on which numeric type the
		// driver returns.
		row = jdbc.queryForMap("select duty, pkDepartment from sm_user where pkUser = ?", pkDesk);
		Assert.assertEquals("主管", row.get("duty"));
		Assert.assertEquals(pkDep, ((Number) row.get("pkDepartment")).longValue(), 0);

		// a leader must name the role of a user he adds
		mvc.perform(post("/api/user/add").session(login(lead, "Passw0rd1")).param("code", unique("norole")).param("password", "Passw0rd1"))
				.andExpect(status().is(600)).andExpect(jsonPath("$.exMessage").value("没有为用户指定角色"));
	}
}
