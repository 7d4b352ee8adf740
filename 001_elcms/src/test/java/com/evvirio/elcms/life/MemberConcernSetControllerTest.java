/*
 * Saves one concern setting for member a, tied to a newly saved reason, then reads it back by
 * member and by search. It toggles the concern flag twice, lists the members of the room that have
 * no setting, and deletes the setting. The room holds members a and b only, so the list of members
 * without a setting can be checked as exactly b.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Concern settings of members: saved with the recording user, queried, searched, the concern
 * flag toggled, the members without a setting listed, deleted.
 */
public class MemberConcernSetControllerTest extends HappinessTestBase {

	@Test
	public void settingsAreSavedQueriedToggledAndDeleted() throws Exception {
		long building = building(unique("关注楼"));
		MockHttpSession admin = admin();
		long room = room(building, unique("8"));
		long a = member(unique("关注甲"), room), b = member(unique("关注乙"), room);
		// the search ORs the words of s (each Chinese character is a word): searched by a word of this run only
		String reasonName = unique("独居"), word = unique("night"), desc = "夜间多关注 " + word;
		// The setting needs a reason, so the reason is saved first and its key is passed on.
		long reason = pk(post("/api/memberconcernreason/save").param("name", reasonName), admin, "$.pkMemberConcernReason");
		long set = pk(post("/api/memberconcernset/save").param("member", String.valueOf(a))
				.param("memberConcernReason", String.valueOf(reason)).param("description", desc).param("concern", "true")
				.param("actionRate", "Week").param("date", "2026-05-01"), admin, "$.pkMemberConcernSet");
		// The request sends no user, yet the stored pkUser comes out as 1.
		Assert.assertEquals(1, count("select pkUser from life_memberconcernset where pkMemberConcernSet = ?", set));

		// fetchProperties adds the reason's name to the reply. actionRate comes back as an object
		// whose key is Week.
		mvc.perform(get("/api/memberconcernset/query").session(admin).param("member", String.valueOf(a))
				.param("fetchProperties", "*,memberConcernReason.name"))
				.andExpect(jsonPath("$[*].pkMemberConcernSet", contains((int) set)))
				.andExpect(jsonPath("$[*].memberConcernReason.name", contains(reasonName)))
				.andExpect(jsonPath("$[*].actionRate.key", contains("Week")));
		mvc.perform(get("/api/memberconcernset/search").session(admin).param("s", word))
				.andExpect(jsonPath("$[*].pkMemberConcernSet", contains((int) set)));
		// Each post to concern flips the flag: the setting was saved true, so this call gives
		// false and the next gives true again.
		mvc.perform(post("/api/memberconcernset/" + set + "/concern").session(admin)).andExpect(jsonPath("$.concern").value(false));
		mvc.perform(post("/api/memberconcernset/" + set + "/concern").session(admin)).andExpect(jsonPath("$.concern").value(true));
		// Only b comes back, because a has a setting and the room holds no one else.
		mvc.perform(get("/api/memberconcernset/queryNotConcernMember").session(admin).param("memberSigning.room.pkRoom", String.valueOf(room)))
				.andExpect(jsonPath("$[*].pkMember", contains((int) b)));

		mvc.perform(post("/api/memberconcernset/" + set + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, member a has no settings left.
		mvc.perform(get("/api/memberconcernset/query").session(admin).param("member", String.valueOf(a))).andExpect(jsonPath("$", empty()));
	}
}
