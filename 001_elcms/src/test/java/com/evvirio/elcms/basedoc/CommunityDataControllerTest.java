/*
 * Drives the community-data endpoints for one new organisation. Two communities are saved against
 * it, then listed through the organisation's relations, searched by text, saved again, opened,
 * closed, filtered by status, paged and deleted. Each query passes the in array of both keys, so
 * other rows in the shared database cannot change the results.
 */
package com.evvirio.elcms.basedoc;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Community data: saved for an organisation (which relates them), queried, searched, opened,
 * closed, deleted.
 */
public class CommunityDataControllerTest extends WebTestBase {

	private Long org(MockHttpSession admin, String name) throws Exception {
		mvc.perform(post("/api/organization/add").session(admin).param("name", name));
		return jdbc.queryForObject("select pkOrganization from cm_organization where name = ?", Long.class, name);
	}

	/**
	 * Saves a community for the organisation and requires the response to carry an enable time
	 * already. It then reads the key back by name, which must match one row only for
	 * queryForObject to succeed.
	 */
	private Long data(MockHttpSession admin, String name, Long pkOrg) throws Exception {
		mvc.perform(post("/api/communitydata/save").session(admin).param("name", name).param("pkOrganization", pkOrg.toString()))
				.andExpect(jsonPath("$.enableTime").isNotEmpty());
		return jdbc.queryForObject("select pkCommunityData from bd_communitydata where name = ?", Long.class, name);
	}

	@Test
	public void communityDataIsSavedOpenedClosedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		Long pkOrg = org(admin, unique("物业"));
		String first = unique("east"), second = unique("west");
		Long pkFirst = data(admin, first, pkOrg);
		Long pkSecond = data(admin, second, pkOrg);
		String[] in = { pkFirst.toString(), pkSecond.toString() };

		mvc.perform(get("/api/communitydata/comorgrelation").session(admin).param("pkOrganization", pkOrg.toString()))
				.andExpect(jsonPath("$[*].name", containsInAnyOrder(first, second)));
		mvc.perform(get("/api/communitydata/search").session(admin).param("s", first)).andExpect(jsonPath("$[*].name", hasItem(first)))
				.andExpect(jsonPath("$[*].name", not(hasItem(second))));

		// saving it again for the same organisation adds no second relation
		mvc.perform(post("/api/communitydata/save").session(admin).param("pkCommunityData", pkFirst.toString()).param("version", "0")
				.param("name", first).param("pkOrganization", pkOrg.toString()));
		// The count is read straight from bd_com_org_relation. The re-save passed the first
		// community's key and version 0, so exactly one relation row must remain.
		Assert.assertEquals(Integer.valueOf(1),
				jdbc.queryForObject("select count(*) from bd_com_org_relation where pkCommunityData = ?", Integer.class, pkFirst));

		// Opening sets the status key Setting, and closing sets BlockUp with a disable time. The
		// status filter below relies on the second community being BlockUp and the first not.
		mvc.perform(post("/api/communitydata/" + pkFirst + "/open").session(admin)).andExpect(jsonPath("$.status.key").value("Setting"));
		mvc.perform(post("/api/communitydata/" + pkSecond + "/close").session(admin)).andExpect(jsonPath("$.status.key").value("BlockUp"))
				.andExpect(jsonPath("$.disableTime").isNotEmpty());
		mvc.perform(get("/api/communitydata/query").session(admin).param("pkCommunityDataIn", in).param("status", "BlockUp"))
				.andExpect(jsonPath("$[*].name", contains(second)));
		// firstResult 0 with maxResults 1 must cut the two matching rows down to one, which shows
		// that paging is applied.
		mvc.perform(get("/api/communitydata/query").session(admin).param("pkCommunityDataIn", in).param("firstResult", "0")
				.param("maxResults", "1")).andExpect(jsonPath("$", hasSize(1)));

		mvc.perform(post("/api/communitydata/" + pkSecond + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, only the first of the two keys remains, and contains requires exactly
		// that one name.
		mvc.perform(get("/api/communitydata/query").session(admin).param("pkCommunityDataIn", in)).andExpect(jsonPath("$[*].name", contains(first)));
	}
}
