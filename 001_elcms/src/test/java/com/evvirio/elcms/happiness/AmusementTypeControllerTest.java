/*
 * Checks the amusement kind endpoints end to end. Two kinds are saved and listed, one is renamed
 * through a save that carries its key, and deletes are tried on a kind a member still uses and on
 * one nobody uses. The member's link is written straight into hpy_amusement with jdbc, not through
 * an endpoint.
 */
package com.evvirio.elcms.happiness;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Kinds of amusement: added, listed, renamed, deleted; one still chosen by a member stays.
 */
public class AmusementTypeControllerTest extends HappinessTestBase {

	@Test
	public void amusementTypesAreSavedListedRenamedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String cards = unique("扑克"), chess = unique("围棋");
		// Keys are read from the save answers at $.pkAmusementType.
		long pkCards = amusementType(admin, cards), pkChess = amusementType(admin, chess);
		mvc.perform(get("/api/amusement/query").session(admin)).andExpect(jsonPath("$[*].name", hasItems(cards, chess)));

		String bridge = unique("桥牌");
		// Renames the cards kind, so from here on pkCards carries the name bridge.
		mvc.perform(ref(post("/api/amusement/save"), "", "hpy_amusementtype", "pkAmusementType", pkCards).session(admin)
				.param("name", bridge)).andExpect(jsonPath("$.name").value(bridge));

		// a kind a member still enjoys is kept
		long pkMember = member(unique("娱乐会员"));
		// This link to chess is what makes the delete below fail with the referenced-data message
		// instead of removing the kind.
		jdbc.update("insert into hpy_amusement (pkMember, memAmusement) values (?, ?)", pkMember, pkChess);
		mvc.perform(post("/api/amusement/" + pkChess + "/delete").session(admin))
				.andExpect(jsonPath("$.exMessage").value("数据已经被引用，无法被删除"));

		mvc.perform(post("/api/amusement/" + pkCards + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The renamed kind is gone, and chess, still referenced, survives.
		mvc.perform(get("/api/amusement/query").session(admin)).andExpect(jsonPath("$[*].name", not(hasItem(bridge))))
				.andExpect(jsonPath("$[*].name", hasItem(chess)));
	}
}
