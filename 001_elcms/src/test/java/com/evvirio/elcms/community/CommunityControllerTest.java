/*
 * Exercises the community endpoints under a newly added organisation. Two communities are added
 * through a helper that reads each key back by name, then queried by organisation and by name, one
 * is updated with a JSON body, and the other is deleted. Database reads after the update check the
 * stored address and that the organisation link survives.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Communities of an organisation: added, queried, updated, deleted.
 */
public class CommunityControllerTest extends WebTestBase {

	/**
	 * Posts the add form with the organisation key and checks the echoed name. The key is then
	 * read by name, which requires that name to match exactly one cm_community row.
	 */
	private Long community(MockHttpSession admin, String name, Long pkOrg) throws Exception {
		mvc.perform(post("/api/community/add").session(admin).param("name", name).param("zipCode", "200000")
				.param("address", "长寿路1号").param("membersLimit", "300").param("organization", pkOrg.toString()))
				.andExpect(jsonPath("$.name").value(name));
		return jdbc.queryForObject("select pkCommunity from cm_community where name = ?", Long.class, name);
	}

	@Test
	public void communitiesAreAddedQueriedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String orgName = unique("社区公司");
		// The organisation's key is read back by name, since the add response is not used here.
		mvc.perform(post("/api/organization/add").session(admin).param("name", orgName));
		Long pkOrg = jdbc.queryForObject("select pkOrganization from cm_organization where name = ?", Long.class, orgName);
		String first = unique("康乐苑"), second = unique("颐和园");
		Long pkFirst = community(admin, first, pkOrg);
		Long pkSecond = community(admin, second, pkOrg);

		// hasSize(2) holds only because this organisation is new and has just these two
		// communities.
		mvc.perform(get("/api/community/query").session(admin).param("organization", pkOrg.toString()))
				.andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[*].name", hasItem(first)));
		// A name filter returns exactly the second community, matched by key.
		mvc.perform(get("/api/community/query").session(admin).param("name", second)).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].pkCommunity").value(pkSecond.intValue()));

		// The update body carries version 0 and leaves out the organisation.
		String json = "{\"pkCommunity\":" + pkFirst + ",\"version\":0,\"name\":\"" + first + "\",\"zipCode\":\"200001\","
				+ "\"address\":\"长寿路2号\",\"membersLimit\":500}";
		mvc.perform(post("/api/community/update").session(admin).contentType(MediaType.APPLICATION_JSON_UTF8).content(json))
				.andExpect(jsonPath("$.membersLimit").value(500));
		Map<String, Object> row = jdbc.queryForMap("select address, membersLimit, pkOrganization from cm_community where pkCommunity = ?", pkFirst);
		Assert.assertEquals("长寿路2号", row.get("address"));
		// The organisation key is still stored after an update that did not send it. Both longs
		// are compared through the double overload with delta 0.
		Assert.assertEquals(pkOrg, ((Number) row.get("pkOrganization")).longValue(), 0);

		// The delete is followed by a query by organisation to show the second community is gone.
		mvc.perform(post("/api/community/" + pkSecond + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/community/query").session(admin).param("organization", pkOrg.toString()))
				.andExpect(jsonPath("$[*].name", not(hasItem(second))));
	}
}
