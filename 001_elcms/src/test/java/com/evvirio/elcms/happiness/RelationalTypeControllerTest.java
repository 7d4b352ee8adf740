/*
 * Exercises relation type endpoints. Two types are saved, then found by exact name and by search.
 * One is renamed, and the old name then matches nothing. A delete is refused while a relation made
 * through memberrelational/add still uses the other type. The renamed type is then deleted.
 */
package com.evvirio.elcms.happiness;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Kinds of relation between members: added, found by name and by search, renamed, deleted; one
 * still used by a relation stays.
 */
public class RelationalTypeControllerTest extends HappinessTestBase {

	@Test
	public void relationalTypesAreSavedQueriedRenamedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String spouse = unique("配偶"), friend = unique("好友");
		// Keys are read from the save answers at $.pkRelationalType.
		long pkSpouse = pk(post("/api/relationaltype/save").param("name", spouse), admin, "$.pkRelationalType");
		long pkFriend = pk(post("/api/relationaltype/save").param("name", friend), admin, "$.pkRelationalType");

		// The name filter must give only the friend type's key.
		mvc.perform(get("/api/relationaltype/query").session(admin).param("name", friend))
				.andExpect(jsonPath("$[*].pkRelationalType", containsInAnyOrder((int) pkFriend)));
		// Search uses the s parameter. hasItem allows other matches.
		mvc.perform(get("/api/relationaltype/search").session(admin).param("s", spouse))
				.andExpect(jsonPath("$[*].pkRelationalType", hasItem((int) pkSpouse)));

		String neighbour = unique("邻居");
		// ref sends the key and current version, so this save renames friend to neighbour.
		mvc.perform(ref(post("/api/relationaltype/save"), "", "hpy_relationaltype", "pkRelationalType", pkFriend)
				.session(admin).param("name", neighbour)).andExpect(jsonPath("$.name").value(neighbour));
		mvc.perform(get("/api/relationaltype/query").session(admin).param("name", friend)).andExpect(jsonPath("$", hasSize(0)));

		long a = member(unique("关系会员")), b = member(unique("关系会员"));
		// This relation uses the spouse type, blocking its delete below. The add's own answer is
		// not checked.
		mvc.perform(post("/api/memberrelational/add").session(admin).param("member", String.valueOf(a))
				.param("relationalType", String.valueOf(pkSpouse)).param("pks", String.valueOf(b)));
		mvc.perform(post("/api/relationaltype/" + pkSpouse + "/delete").session(admin))
				.andExpect(jsonPath("$.exMessage").value("数据已经被引用，无法被删除"));

		// pkFriend now carries the neighbour name, which the last query shows is gone.
		mvc.perform(post("/api/relationaltype/" + pkFriend + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/relationaltype/query").session(admin).param("name", neighbour)).andExpect(jsonPath("$", hasSize(0)));
	}
}
