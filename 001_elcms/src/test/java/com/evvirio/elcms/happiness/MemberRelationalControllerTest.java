/*
 * Checks relations between members. Two relation types are set up, and four members are housed in
 * one room of a new building. One member is linked to two friends by a single add call and to a
 * spouse by a single save. Queries by member and type, a free-text search, a partial update and a
 * delete follow. Expected keys come from hpy_memberrelational through relation().
 */
package com.evvirio.elcms.happiness;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Relations between members: one member linked to several at once, a single relation saved,
 * queried by member and kind, described anew, found by search, deleted.
 */
public class MemberRelationalControllerTest extends HappinessTestBase {

	/**
	 * Returns the relation's key, not a count: count() runs queryForObject, which fails unless
	 * exactly one row matches. It returns an int, matching how JsonPath reads keys back.
	 */
	private int relation(long member, long other) {
		return count("select pkMemberRelational from hpy_memberrelational where pkMember = ? and pkRelationalMember = ?", member,
				other);
	}

	@Test
	public void relationsAreAddedQueriedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// Two relation types, so the friend filter below can exclude the spouse relation.
		long pkFriend = pk(post("/api/relationaltype/save").param("name", unique("好友")), admin, "$.pkRelationalType");
		long pkSpouse = pk(post("/api/relationaltype/save").param("name", unique("配偶")), admin, "$.pkRelationalType");
		// relations are listed in the order of the rooms of the related members
		long room = room(building(unique("关系楼")), unique("2"));
		// All four share one room. The relations are ordered by the related members' rooms, and
		// the building is granted to user 1.
		long me = member(unique("关系会员"), room), b = member(unique("好友会员"), room), c = member(unique("好友会员"), room);
		long wife = member(unique("配偶会员"), room);

		// add makes one relation per key in pks, each with the same type and description.
		mvc.perform(post("/api/memberrelational/add").session(admin).param("member", String.valueOf(me))
				.param("relationalType", String.valueOf(pkFriend)).param("pks", String.valueOf(b), String.valueOf(c))
				.param("description", "棋友")).andExpect(jsonPath("$.msg").value("保存"));
		String note = unique("结婚五十年");
		long pkMarriage = pk(post("/api/memberrelational/save").param("member", String.valueOf(me))
				.param("relationalType", String.valueOf(pkSpouse)).param("relationalMember", String.valueOf(wife))
				.param("description", note), admin, "$.pkMemberRelational");

		// Exactly the two friend relations, both carrying the shared description.
		mvc.perform(get("/api/memberrelational/query").session(admin).param("member", String.valueOf(me))
				.param("relationalType", String.valueOf(pkFriend)))
				.andExpect(jsonPath("$[*].pkMemberRelational", containsInAnyOrder(relation(me, b), relation(me, c))))
				.andExpect(jsonPath("$[*].description", containsInAnyOrder("棋友", "棋友")));
		// Without a type filter, all three of this member's relations appear.
		mvc.perform(get("/api/memberrelational/query").session(admin).param("member", String.valueOf(me)))
				.andExpect(jsonPath("$", hasSize(3)));
		// The search finds the marriage by its unique description.
		mvc.perform(get("/api/memberrelational/search").session(admin).param("s", note))
				.andExpect(jsonPath("$[*].pkMemberRelational", hasItem((int) pkMarriage)));

		// Only the key, version and description are sent. The answer keeps the same key.
		mvc.perform(ref(post("/api/memberrelational/save"), "", "hpy_memberrelational", "pkMemberRelational", pkMarriage)
				.session(admin).param("description", "金婚")).andExpect(jsonPath("$.description").value("金婚"))
				.andExpect(jsonPath("$.pkMemberRelational").value((int) pkMarriage));
		// The relation type was not sent, yet it stays the spouse type.
		assertEquals(pkSpouse, count("select pkRelationalType from hpy_memberrelational where pkMemberRelational = ?", pkMarriage));

		mvc.perform(post("/api/memberrelational/" + pkMarriage + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// Two friend relations are left after the marriage is deleted.
		mvc.perform(get("/api/memberrelational/query").session(admin).param("member", String.valueOf(me)))
				.andExpect(jsonPath("$", hasSize(2)));
	}
}
