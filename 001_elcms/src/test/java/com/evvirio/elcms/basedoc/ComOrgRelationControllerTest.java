/*
 * Checks the community-organisation relation endpoints against two new organisations, each given
 * one community through the community-data save call. The query by organisation must return
 * exactly the community saved for it. The text search must find a community only under the
 * organisation it was saved for.
 */
package com.evvirio.elcms.basedoc;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Community-organisation relations: those of one organisation, queried and searched.
 */
public class ComOrgRelationControllerTest extends WebTestBase {

	/**
	 * Adds an organisation through the web layer and reads its key back by name. queryForObject
	 * fails unless exactly one row has that name, so the name passed in must not be shared with
	 * any other organisation.
	 */
	private Long org(MockHttpSession admin, String name) throws Exception {
		mvc.perform(post("/api/organization/add").session(admin).param("name", name));
		return jdbc.queryForObject("select pkOrganization from cm_organization where name = ?", Long.class, name);
	}

	@Test
	public void relationsAreQueriedAndSearchedPerOrganisation() throws Exception {
		MockHttpSession admin = admin();
		Long pkA = org(admin, unique("甲公司")), pkB = org(admin, unique("乙公司"));
		String north = unique("north"), south = unique("south");
		mvc.perform(post("/api/communitydata/save").session(admin).param("name", north).param("pkOrganization", pkA.toString()));
		mvc.perform(post("/api/communitydata/save").session(admin).param("name", south).param("pkOrganization", pkB.toString()));

		// contains matches the whole list in order, so the first organisation must hold this one
		// community and no other relation.
		mvc.perform(get("/api/comorgrelation/query").session(admin).param("organization", pkA.toString()).param("fetchProperties", "*,communityData.name"))
				.andExpect(jsonPath("$[*].communityData.name", contains(north)));
		mvc.perform(get("/api/comorgrelation/search").session(admin).param("s", south).param("organization", pkB.toString()).param("fetchProperties", "*,communityData.name"))
				.andExpect(jsonPath("$[*].communityData.name", contains(south)));
		// Searching the second community's name under the first organisation must not return it,
		// which shows the search is filtered by organisation and not by text alone.
		mvc.perform(get("/api/comorgrelation/search").session(admin).param("s", south).param("organization", pkA.toString()).param("fetchProperties", "*,communityData.name"))
				.andExpect(jsonPath("$[*].communityData.name", not(hasItem(south))));
	}
}
