/*
 * Creates organisations through the add endpoint and reads their keys back by name. It then
 * switches one to Setting and blocks the other up, and checks that the status filter keeps them
 * apart. The theme is served per signed-in user: a user of the first organisation gets its
 * customization's theme, and the admin gets the default. The second organisation is deleted and
 * its row counted gone. It extends WebTestBase directly and builds its own organisation helper.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Organisations: added, queried, enabled (setting), blocked up, their theme, deleted.
 */
public class OrganizationControllerTest extends WebTestBase {

	/**
	 * more is read as name and value pairs. An odd count throws ArrayIndexOutOfBoundsException on
	 * the last index. The key is looked up by name, so queryForObject fails unless exactly one
	 * cm_organization row has that name.
	 */
	private Long org(MockHttpSession admin, String name, String... more) throws Exception {
		org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder rq = post("/api/organization/add")
				.session(admin).param("name", name);
		for (int i = 0; i < more.length; i += 2) {
			rq.param(more[i], more[i + 1]);
		}
		mvc.perform(rq).andExpect(jsonPath("$.name").value(name));
		return jdbc.queryForObject("select pkOrganization from cm_organization where name = ?", Long.class, name);
	}

	@Test
	public void organisationsAreAddedEnabledBlockedUpAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String theme = unique("theme");
		// The customization row is inserted with jdbc and its generated key returned, so the first
		// organisation can point at a known theme.
		Number pkCustom = new SimpleJdbcInsert(jdbc).withTableName("cm_orgcustomization").usingGeneratedKeyColumns("pkOrgCustomization")
				.executeAndReturnKey(java.util.Collections.<String, Object> singletonMap("theme", theme));
		String first = unique("公司"), second = unique("服务商");
		Long pkFirst = org(admin, first, "orgCustomization", pkCustom.toString());
		Long pkSecond = org(admin, second);

		// param with two values sends pkOrganizationIn twice, which limits the query to these two
		// organisations.
		mvc.perform(get("/api/organization/query").session(admin).param("pkOrganizationIn", pkFirst.toString(), pkSecond.toString()))
				.andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[*].name", hasItem(second)));

		// Version 0 is sent because neither organisation has been changed since it was added.
		// Setting returns the organisation with status Setting and a filled enableTime.
		mvc.perform(post("/api/organization/setting").session(admin).param("pkOrganization", pkFirst.toString()).param("version", "0"))
				.andExpect(jsonPath("$.status.key").value("Setting")).andExpect(jsonPath("$.name").value(first))
				.andExpect(jsonPath("$.enableTime").isNotEmpty());
		mvc.perform(post("/api/organization/blockup").session(admin).param("pkOrganization", pkSecond.toString()).param("version", "0"))
				.andExpect(jsonPath("$.status.key").value("BlockUp")).andExpect(jsonPath("$.disableTime").isNotEmpty());
		// Filtering by Setting within the two keys keeps the first and drops the blocked-up
		// second.
		mvc.perform(get("/api/organization/query").session(admin).param("status", "Setting")
				.param("pkOrganizationIn", pkFirst.toString(), pkSecond.toString()))
				.andExpect(jsonPath("$[*].name", hasItem(first))).andExpect(jsonPath("$[*].name", not(hasItem(second))));

		// a user of the first organisation gets its theme; one without an organisation the default
		String code = unique("orgu");
		// The new user belongs to the first organisation, which links the login below to its
		// customization.
		mvc.perform(post("/api/user/add").session(admin).param("code", code).param("password", "Passw0rd1").param("roles", "3")
				.param("organization", pkFirst.toString())).andExpect(status().isOk());
		// This user's session is answered with the theme inserted above as plain text.
		mvc.perform(get("/api/organization/querytheme").session(login(code, "Passw0rd1"))).andExpect(content().string(theme));
		// The admin session gets the fixed default theme string.
		mvc.perform(get("/api/organization/querytheme").session(admin)).andExpect(content().string("evvirio"));

		mvc.perform(post("/api/organization/" + pkSecond + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The row count of 0 shows the delete removed the row, not just a status.
		Assert.assertEquals(Integer.valueOf(0), jdbc.queryForObject("select count(*) from cm_organization where pkOrganization = ?", Integer.class, pkSecond));
	}
}
