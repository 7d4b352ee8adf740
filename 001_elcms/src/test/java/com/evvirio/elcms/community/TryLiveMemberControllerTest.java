/*
 * Builds one card type, two cards and a try-living batch, links each card to the batch through a
 * sale registration, and creates three accounts: two on the first card and one on the second.
 * Every query endpoint is then checked against that known split. After that the test edits a
 * description, moves an ID card number from one account to another, and deletes an account. All
 * requests share one admin session, and the CommunityTestBase helpers create the rows. The delete
 * of the third account comes last so that every earlier query still sees all three.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Try-living accounts on experience cards: saved, queried by card, time and batch (grouped per
 * card), searched, fetched, given an ID card number (taken from another account that had it),
 * deleted.
 */
public class TryLiveMemberControllerTest extends CommunityTestBase {

	@Test
	public void accountsAreSavedQueriedGroupedByCardAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// The unique tag keeps this run's card names apart from rows other tests leave behind, so
		// exact-order matches such as contains(tag + "A", tag + "B") can hold.
		String tag = unique("tm"), day = day();
		long type = cardType(admin, true);
		long c1 = card(admin, type, tag + "A"), c2 = card(admin, type, tag + "B");
		long batch = tryLiveBatch(admin, tag, day)[1];
		// Each card is joined to the batch through a registration of its own, and the per-batch
		// grouping in queryOfCard below depends on these links.
		body(saleReg(customer(admin, tag + "甲"), batch, c1, day, tag), admin);
		body(saleReg(customer(admin, tag + "乙"), batch, c2, day, tag), admin);
		String zhang = unique("zhang"), li = unique("li"), wang = unique("wang");
		// m1 and m2 go on c1 and m3 goes on c2. The queries below rely on this split: by card c1
		// they return two names, and by card c2 they return only m3.
		long m1 = tryLiveMember(admin, zhang, c1, day);
		long m2 = tryLiveMember(admin, li, c1, day);
		long m3 = tryLiveMember(admin, wang, c2, day);

		// Names the properties, nested paths included, that the JSON responses are asked to carry;
		// the jsonPath checks read only these.
		String fetch = "pkMember,description,personalInfo.name,card.name";
		mvc.perform(get("/api/trylivemember/query").session(admin).param("card", String.valueOf(c1)).param("fetchProperties", fetch))
				.andExpect(jsonPath("$[*].personalInfo.name", containsInAnyOrder(zhang, li)));
		mvc.perform(get("/api/trylivemember/querybycard").session(admin).param("pkMemberShipCard", String.valueOf(c2)).param("fetchProperties", fetch))
				.andExpect(jsonPath("$[*].pkMember", contains((int) m3)));
		// Start and end are both the local midnight of the same day in milliseconds, so the window
		// covers the one day on which all three accounts were created.
		long start = new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
		mvc.perform(get("/api/trylivemember/querybytime").session(admin).param("start", String.valueOf(start)).param("end", String.valueOf(start))
				.param("fetchProperties", fetch)).andExpect(jsonPath("$[*].pkMember", containsInAnyOrder((int) m1, (int) m2, (int) m3)));
		// the accounts of the batch's cards, one entry per card with its people
		mvc.perform(get("/api/trylivemember/queryOfCard").session(admin).param("tryLiveBatch", String.valueOf(batch))
				.param("fetchProperties", "card.name,personalInfos.name"))
				.andExpect(jsonPath("$[*].card.name", contains(tag + "A", tag + "B")))
				.andExpect(jsonPath("$[0].personalInfos[*].name", containsInAnyOrder(zhang, li)));
		// Searching by the third person's name returns one card group, c2's, with that person
		// first.
		mvc.perform(get("/api/trylivemember/search").session(admin).param("s", wang).param("fetchProperties", "card.name,personalInfos.name"))
				.andExpect(jsonPath("$[*].card.name", contains(tag + "B"))).andExpect(jsonPath("$[0].personalInfos[0].name").value(wang));
		mvc.perform(get("/api/trylivemember/searchMember").session(admin).param("s", li).param("fetchProperties", fetch))
				.andExpect(jsonPath("$[*].pkMember", contains((int) m2)));
		mvc.perform(get("/api/trylivemember/" + m1).session(admin).param("fetchProperties", fetch))
				.andExpect(jsonPath("$.personalInfo.name").value(zhang));

		// Passing pkMember makes this save an update of m1. The change is read straight from the
		// table, not through the controller.
		body(post("/api/trylivemember/save").param("pkMember", String.valueOf(m1))
				.param("personalInfo.name", zhang).param("card", String.valueOf(c1)).param("description", tag + "改"), admin);
		assertEquals(tag + "改", jdbc.queryForObject("select description from cm_trylivemember where pkMember = ?", String.class, m1));

		// The first six digits of nanoTime give a number that differs between runs. The response
		// shows it stored left-padded with twelve zeros, so 6 digits become 18 characters.
		String id = String.valueOf(System.nanoTime()).substring(0, 6);
		mvc.perform(post("/api/trylivemember/saveIdCardNo").session(admin).param("pkMember", String.valueOf(m1)).param("idCardNo", id)
				.param("fetchProperties", "idCardNo")).andExpect(jsonPath("$.idCardNo").value("000000000000" + id));
		// the same number given to a second account is taken from the first
		body(post("/api/trylivemember/saveIdCardNo").param("pkMember", String.valueOf(m2)).param("idCardNo", id), admin);
		// Once m2 has been given the same number, m1's column holds the empty string instead of
		// the number.
		assertEquals("", jdbc.queryForObject("select idCardNo from cm_trylivemember where pkMember = ?", String.class, m1));

		mvc.perform(post("/api/trylivemember/" + m3 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// c2 had only m3, so after the delete querybycard for c2 returns an empty array.
		mvc.perform(get("/api/trylivemember/querybycard").session(admin).param("pkMemberShipCard", String.valueOf(c2))).andExpect(jsonPath("$", hasSize(0)));
	}
}
