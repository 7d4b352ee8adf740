/*
 * Tests the interest group endpoints with two groups that share one member: painters, with a
 * Headman and a Leaguer, and singers, with that Leaguer alone. Member rows are sent as indexed
 * list[n] parameters on the same save as the group, and are counted directly in
 * hpy_meminterestgroup. Listing, search by member name and type, the one-per-description listing,
 * an update that drops a member and a delete that takes member rows along are checked in that
 * order.
 */
package com.evvirio.elcms.happiness;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.jayway.jsonpath.JsonPath;

/**
 * Interest groups with their members: saved, listed only when they have leaders, found by search,
 * listed once per description, a member dropped on update, deleted with their members.
 */
public class InterestGroupControllerTest extends HappinessTestBase {

	@Test
	public void groupsAreSavedListedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String fellowName = unique("组员");
		long head = member(unique("组长")), fellow = member(fellowName);
		String description = unique("书画");
		String painters = unique("书画组"), singers = unique("合唱组");
		// list[0] and list[1] become two member rows of the group in the same save, which the
		// count of 2 below confirms.
		long pkPainters = pk(post("/api/interestgroup/save").param("name", painters).param("type", "Handwork")
				.param("description", description).param("users", "1")
				.param("list[0].member", String.valueOf(head)).param("list[0].memRole", "Headman").param("list[0].status", "Normal")
				.param("list[1].member", String.valueOf(fellow)).param("list[1].memRole", "Leaguer").param("list[1].status", "Normal"),
				admin, "$.pkInterestGroup");
		long pkSingers = pk(post("/api/interestgroup/save").param("name", singers).param("type", "Sing")
				.param("description", " " + description + " ").param("list[0].member", String.valueOf(fellow))
				.param("list[0].memRole", "Leaguer").param("list[0].status", "Normal"), admin, "$.pkInterestGroup");
		assertEquals(2, count("select count(*) from hpy_meminterestgroup where pkInterestGroup = ?", pkPainters));

		// a group without leaders is not listed
		mvc.perform(get("/api/interestgroup/query").session(admin).param("name", painters))
				.andExpect(jsonPath("$[*].pkInterestGroup", containsInAnyOrder((int) pkPainters)));
		// singers has only a Leaguer and no Headman, so query leaves it out while search still
		// finds it.
		mvc.perform(get("/api/interestgroup/query").session(admin).param("name", singers)).andExpect(jsonPath("$", hasSize(0)));
		mvc.perform(get("/api/interestgroup/search").session(admin).param("s", singers))
				.andExpect(jsonPath("$[*].pkInterestGroup", hasItem((int) pkSingers)));
		// both groups have the fellow; the group's fields narrow the search
		mvc.perform(get("/api/interestgroup/search").session(admin).param("s", fellowName))
				.andExpect(jsonPath("$[*].pkInterestGroup", hasItems((int) pkPainters, (int) pkSingers)));
		// Adding type Sing keeps singers and drops painters, even though both groups contain the
		// fellow.
		mvc.perform(get("/api/interestgroup/search").session(admin).param("s", fellowName).param("type", "Sing"))
				.andExpect(jsonPath("$[*].pkInterestGroup", hasItem((int) pkSingers)))
				.andExpect(jsonPath("$[*].pkInterestGroup", not(hasItem((int) pkPainters))));
		// the two descriptions differ only in spaces: the first group stands for both
		List<Object> same = JsonPath.read(body(get("/api/interestgroup/queryBydescription"), admin),
				"$[?(@.description && @.description =~ /\\s*" + description + "\\s*/)].pkInterestGroup");
		// The pattern allows any spaces around the description, so it would match both groups if
		// both were listed; finding one shows only one is.
		assertEquals(1, same.size());

		// the fellow leaves the painters
		long headRow = jdbc.queryForObject(
				"select pkMemberInterestGroup from hpy_meminterestgroup where pkInterestGroup = ? and pkMember = ?", Long.class,
				pkPainters, head);
		// ref points the save at the existing painters row and at the head's existing member row
		// as list[0]; the fellow is not sent, so its row goes, leaving one. name is not sent
		// either, yet the response still carries it.
		mvc.perform(ref(ref(post("/api/interestgroup/save"), "", "hpy_interestgroup", "pkInterestGroup", pkPainters),
				"list[0]", "hpy_meminterestgroup", "pkMemberInterestGroup", headRow).session(admin)
				.param("remarks", "每周三活动").param("list[0].member", String.valueOf(head))
				.param("list[0].memRole", "Headman").param("list[0].status", "Normal"))
				.andExpect(jsonPath("$.remarks").value("每周三活动")).andExpect(jsonPath("$.name").value(painters));
		assertEquals(1, count("select count(*) from hpy_meminterestgroup where pkInterestGroup = ?", pkPainters));

		// Deleting singers removes its member rows as well as the group row.
		mvc.perform(post("/api/interestgroup/" + pkSingers + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from hpy_meminterestgroup where pkInterestGroup = ?", pkSingers));
		assertEquals(0, count("select count(*) from hpy_interestgroup where pkInterestGroup = ?", pkSingers));
	}
}
