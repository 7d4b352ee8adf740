/*
 * Creates two cards of a new card type: one from createCard and one added as Using. It checks that
 * each card endpoint splits them by status, key or name. The free card is kept to the end, so the
 * last query can show that deleting the used card left the other one in place.
 */
package com.evvirio.elcms.sale;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkin.CheckInTestBase;

/**
 * Membership cards: added of a card type, queried by type and status, the free ones not yet
 * signed listed, searched, deleted.
 */
public class MemberShipCardControllerTest extends CheckInTestBase {

	@Test
	public void cardsAreAddedQueriedByStatusAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long type = createCardType(admin);
		String free = createCard(admin, type).get("name").asText();
		// The free card's key is looked up by name, so this needs the name to match exactly one
		// row.
		long pkFree = jdbc.queryForObject("select pkMemberShipCard from sale_membershipcard where name = ?", Long.class, free);
		String used = unique("c");
		// The card is added with cardStatus Using, the value the status filters below use to
		// separate it from the free card.
		long pkUsed = pk(mvc.perform(post("/api/card/add").session(admin).param("name", used).param("cardType", String.valueOf(type))
				.param("cardStatus", "Using").param("toBeStatus", "Normal")), "pkMemberShipCard");

		mvc.perform(get("/api/card/query").session(admin).param("cardType", String.valueOf(type)).param("cardStatus", "Using"))
				.andExpect(jsonPath("$[*].name", hasItem(used))).andExpect(jsonPath("$[*].name", not(hasItem(free))));
		// pkMemberShipCards filters by key alone and gives exactly the free card.
		mvc.perform(get("/api/card/query").session(admin).param("pkMemberShipCards", String.valueOf(pkFree)))
				.andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].name").value(free));
		// The used card is found by its name and is expected first in the result.
		mvc.perform(get("/api/trylivesalereg/queryOfCard").session(admin).param("name", used)).andExpect(jsonPath("$[0].pkMemberShipCard").value((int) pkUsed));
		// Both cards of the new type are counted, whatever their status.
		mvc.perform(get("/api/membershipcard/queryCardByCardType").session(admin).param("cardType", String.valueOf(type)))
				.andExpect(jsonPath("$.length()").value(2));
		// The card from createCard counts as not signed, and the Using one does not.
		mvc.perform(get("/api/card/notmemsigned").session(admin))
				.andExpect(jsonPath("$[*].name", hasItem(free))).andExpect(jsonPath("$[*].name", not(hasItem(used))));
		mvc.perform(get("/api/card/queryCardByStatus/Using").session(admin))
				.andExpect(jsonPath("$[*].name", hasItem(used))).andExpect(jsonPath("$[*].name", not(hasItem(free))));
		// The search by the used card's name must not also hit the free one, so the two names must
		// not overlap.
		mvc.perform(get("/api/membershipcard/search").session(admin).param("s", used))
				.andExpect(jsonPath("$[*].pkMemberShipCard", hasItem((int) pkUsed))).andExpect(jsonPath("$[*].name", not(hasItem(free))));

		mvc.perform(post("/api/card/" + pkUsed + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/card/query").session(admin).param("cardType", String.valueOf(type)))
				.andExpect(jsonPath("$[*].name", not(hasItem(used)))).andExpect(jsonPath("$[*].name", hasItem(free)));
	}
}
