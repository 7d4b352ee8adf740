/*
 * Exercises the department endpoints. Two departments are added, one is renamed and then sealed
 * and unsealed. The test checks which of the three query endpoints hide a sealed department, that
 * sealing is refused while a user belongs to the department, and that delete removes a row. Keys
 * are read back by name, and the final seal state is checked in the table.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Departments: added, queried, updated, sealed and unsealed (not while users belong to one), deleted.
 */
public class DepartmentControllerTest extends WebTestBase {

	/**
	 * Posts the add, checks that a new department starts unsealed, then reads its key by name.
	 */
	private Long department(MockHttpSession admin, String name) throws Exception {
		mvc.perform(post("/api/department/add").session(admin).param("name", name)).andExpect(jsonPath("$.seal").value(false));
		return jdbc.queryForObject("select pkDepartment from cm_department where name = ?", Long.class, name);
	}

	@Test
	public void departmentsAreAddedSealedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String sales = unique("销售部"), care = unique("护理部");
		Long pkSales = department(admin, sales);
		Long pkCare = department(admin, care);
		// Sent as a multi-valued pkDepartmentIn, this confines the queries to the two departments
		// made here.
		String[] in = { pkSales.toString(), pkCare.toString() };
		mvc.perform(get("/api/department/query").session(admin).param("pkDepartmentIn", in)).andExpect(jsonPath("$", hasSize(2)));

		// A JSON update with version 0 renames the care department by appending 2.
		mvc.perform(post("/api/department/update").session(admin).contentType(MediaType.APPLICATION_JSON_UTF8)
				.content("{\"pkDepartment\":" + pkCare + ",\"version\":0,\"name\":\"" + care + "2\",\"seal\":false}"))
				.andExpect(jsonPath("$.name").value(care + "2"));

		// sealing hides it from query, not from querynew/queryall; sealing again unseals
		mvc.perform(post("/api/department/" + pkCare + "/seal").session(admin)).andExpect(jsonPath("$.seal").value(true));
		// Once sealed, the department drops out of query.
		mvc.perform(get("/api/department/query").session(admin).param("pkDepartmentIn", in))
				.andExpect(jsonPath("$[*].name", not(hasItem(care + "2"))));
		// querynew still returns both departments while one is sealed, as queryall does below.
		mvc.perform(get("/api/department/querynew").session(admin).param("pkDepartmentIn", in)).andExpect(jsonPath("$", hasSize(2)));
		mvc.perform(get("/api/department/queryall").session(admin)).andExpect(jsonPath("$[*].name", hasItem(care + "2")));
		// Calling seal again flips the flag back to false.
		mvc.perform(post("/api/department/" + pkCare + "/seal").session(admin)).andExpect(jsonPath("$.seal").value(false));

		// a department a user belongs to is not sealed
		String code = unique("dep");
		// A user is created in the sales department, so that department now has a member.
		mvc.perform(post("/api/user/add").session(admin).param("code", code).param("password", "Passw0rd1").param("roles", "3")
				.param("department", pkSales.toString())).andExpect(status().isOk());
		// The seal is refused with status 600 and a message naming the department and the user
		// code.
		mvc.perform(post("/api/department/" + pkSales + "/seal").session(admin)).andExpect(status().is(600))
				.andExpect(jsonPath("$.exMessage", containsString(sales + " 在用户配置中被用户: ‘ " + code + " ’ 引用,不能被封存")));
		// The refused seal left the stored flag false.
		Assert.assertEquals(Boolean.FALSE, jdbc.queryForObject("select seal from cm_department where pkDepartment = ?", Boolean.class, pkSales));

		mvc.perform(post("/api/department/" + pkCare + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// querynew returns one department after the delete, because the sales department remains.
		mvc.perform(get("/api/department/querynew").session(admin).param("pkDepartmentIn", in)).andExpect(jsonPath("$", hasSize(1)));
	}
}
