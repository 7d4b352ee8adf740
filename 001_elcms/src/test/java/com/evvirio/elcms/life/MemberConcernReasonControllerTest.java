/*
 * Saves two concern reasons with the admin session, finds them by exact name and by search,
 * renames one through the same save endpoint, and deletes the other. Both names go through unique,
 * so the filters below meet only rows of this run. The renamed reason is then looked up under its
 * old name, which shows that the save changed the row rather than adding one.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Reasons for concern: added, found by name and by search, renamed, deleted.
 */
public class MemberConcernReasonControllerTest extends HappinessTestBase {

	@Test
	public void reasonsAreSavedQueriedRenamedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String alone = unique("独居"), ill = unique("术后");
		long pkAlone = pk(post("/api/memberconcernreason/save").param("name", alone), admin, "$.pkMemberConcernReason");
		long pkIll = pk(post("/api/memberconcernreason/save").param("name", ill), admin, "$.pkMemberConcernReason");
		// The name filter returns only the reason named ill.
		mvc.perform(get("/api/memberconcernreason/query").session(admin).param("name", ill))
				.andExpect(jsonPath("$[*].pkMemberConcernReason", containsInAnyOrder((int) pkIll)));
		// hasItem, since the search may also match reasons from other runs.
		mvc.perform(get("/api/memberconcernreason/search").session(admin).param("s", alone))
				.andExpect(jsonPath("$[*].pkMemberConcernReason", hasItem((int) pkAlone)));

		String old = unique("高龄");
		// Posting the save with pkAlone and a new name renames that reason, and the reply carries
		// the new name.
		mvc.perform(ref(post("/api/memberconcernreason/save"), "", "life_memberconcernreason", "pkMemberConcernReason", pkAlone)
				.session(admin).param("name", old)).andExpect(jsonPath("$.name").value(old));
		// No reason keeps the old name, so the earlier save changed the existing row.
		mvc.perform(get("/api/memberconcernreason/query").session(admin).param("name", alone)).andExpect(jsonPath("$", hasSize(0)));

		mvc.perform(post("/api/memberconcernreason/" + pkIll + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, the name of ill finds nothing.
		mvc.perform(get("/api/memberconcernreason/query").session(admin).param("name", ill)).andExpect(jsonPath("$", hasSize(0)));
	}
}
