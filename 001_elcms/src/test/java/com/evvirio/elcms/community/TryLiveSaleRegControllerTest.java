/*
 * Drives the try-living sale registration endpoints over MockMvc with an admin session, checking
 * both JSON responses and database rows read through jdbc. One card type, two cards, two customers
 * and one batch are created first. Each customer is then registered on its own card, which moves
 * that card's status to Contracted. The registrations are read back by card, batch, date range,
 * full listing and text search. Then one is edited, moved to a fresh card, duplicated to hit the
 * unique key, and deleted, each step relying on the rows the earlier steps left behind.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Try-living sale registrations: saved on experience cards (which become contracted), queried by
 * card, batch and date, the cards of a batch listed, searched, changed, deleted (the card freed).
 */
public class TryLiveSaleRegControllerTest extends CommunityTestBase {

	@Test
	public void registrationsAreSavedQueriedChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("sr"), day = day();
		long type = cardType(admin, true);
		long c1 = card(admin, type, tag + "A"), c2 = card(admin, type, tag + "B");
		long cu1 = customer(admin, tag + "甲"), cu2 = customer(admin, tag + "乙");
		// The batch helper returns an array, and index 1 is taken as the batch key used for every
		// registration below.
		long batch = tryLiveBatch(admin, tag, day)[1];
		// r1 and r2 are read from the save responses; the JSON matchers below compare them as
		// ints, so they are cast down with (int).
		long r1 = pk(saleReg(cu1, batch, c1, day, tag + "沟通一"), admin, "$.pkTryLiveSaleReg");
		long r2 = pk(saleReg(cu2, batch, c2, day, tag + "沟通二"), admin, "$.pkTryLiveSaleReg");
		assertEquals("Contracted", jdbc.queryForObject("select cardStatus from sale_membershipcard where pkMemberShipCard = ?", String.class, c1));

		String fetch = "pkTryLiveSaleReg,communicateContent,customer.name,pkMembershipCard.name";
		// Here the pk parameter carries a card key, not a registration key, and the answer is the
		// single registration on card c1.
		mvc.perform(get("/api/trylivesalereg/query").session(admin).param("pk", String.valueOf(c1)).param("fetchProperties", fetch))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].customer.name").value(tag + "甲"));
		mvc.perform(get("/api/trylivesalereg/query").session(admin).param("tryLiveBatch", String.valueOf(batch)).param("fetchProperties", fetch))
				.andExpect(jsonPath("$[*].pkTryLiveSaleReg", containsInAnyOrder((int) r1, (int) r2)));
		// queryOfCardDist answers with cards rather than registrations, so the names matched are
		// the card names A and B.
		mvc.perform(get("/api/trylivesalereg/queryOfCardDist").session(admin).param("tryLiveBatch", String.valueOf(batch)))
				.andExpect(jsonPath("$[*].name", containsInAnyOrder(tag + "A", tag + "B")));
		// The range ends at 23:59:59 of the same day, so a registration saved at any time that day
		// falls inside it.
		mvc.perform(get("/api/trylivesalereg/querylist").session(admin).param("saleRegDate", day).param("saleRegDateEnd", day + " 23:59:59")
				.param("fetchProperties", fetch)).andExpect(jsonPath("$[*].pkTryLiveSaleReg", containsInAnyOrder((int) r1, (int) r2)));
		// queryall spans every registration in the database, so only the presence of r2 is
		// checked, not the whole set.
		mvc.perform(get("/api/trylivesalereg/queryall").session(admin).param("fetchProperties", "pkTryLiveSaleReg"))
				.andExpect(jsonPath("$[*].pkTryLiveSaleReg", hasItem((int) r2)));
		mvc.perform(get("/api/trylivesalereg/search").session(admin).param("s", tag + "沟通一").param("fetchProperties", fetch))
				.andExpect(jsonPath("$[*].pkTryLiveSaleReg", hasItem((int) r1)));

		// Sending pkTryLiveSaleReg turns the save into an update of r1; the card stays c1, so only
		// the text changes.
		body(saleReg(cu1, batch, c1, day, tag + "再沟通").param("pkTryLiveSaleReg", String.valueOf(r1)), admin);
		assertEquals(tag + "再沟通", jdbc.queryForObject("select communicateContent from cm_trylivesalereg where pkTryLiveSaleReg = ?", String.class, r1));
		// moved to another card: the card it held is free again
		long c3 = card(admin, type, tag + "C");
		body(saleReg(cu1, batch, c3, day, tag + "再沟通").param("pkTryLiveSaleReg", String.valueOf(r1)), admin);
		// Moving r1 from c1 to c3 released c1 and contracted c3 in the same save.
		assertEquals("Free", jdbc.queryForObject("select cardStatus from sale_membershipcard where pkMemberShipCard = ?", String.class, c1));
		assertEquals("Contracted", jdbc.queryForObject("select cardStatus from sale_membershipcard where pkMemberShipCard = ?", String.class, c3));

		// a customer registers for a batch once only (the table's unique key on batch and customer)
		mvc.perform(post("/api/trylivesalereg/save").session(admin).param("customer", String.valueOf(cu2)).param("tryLiveBatch", String.valueOf(batch))
				.param("pkMembershipCard", String.valueOf(c1))).andExpect(jsonPath("$.exMessage", startsWith("Duplicate entry '" + batch + "-" + cu2 + "'")));

		// Deleting r2 also frees c2, and the batch query afterwards returns r1 alone.
		mvc.perform(post("/api/trylivesalereg/" + r2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals("Free", jdbc.queryForObject("select cardStatus from sale_membershipcard where pkMemberShipCard = ?", String.class, c2));
		mvc.perform(get("/api/trylivesalereg/query").session(admin).param("tryLiveBatch", String.valueOf(batch)).param("fetchProperties", fetch))
				.andExpect(jsonPath("$[*].pkTryLiveSaleReg", containsInAnyOrder((int) r1)));
	}
}
