/*
 * Three independent tests drive the membership-contract endpoints. The first signs a contract on a
 * card and a room and checks the card, room and fee tables. The second checks the this-week filter
 * against a contract signed on Monday. The third attaches a personal card owner, finds the
 * contract through owner-based searches, and deletes a contract that has no owner. Each test makes
 * its own card types and cards, so the filters by type only see that test's contracts.
 */
package com.evvirio.elcms.sale;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkin.CheckInTestBase;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * Membership contracts: signed on a card and a room (the card becomes contracted, the room
 * reserved, the fee raised), queried by the card's type and by the signing period, reported
 * without a room.
 */
public class MembershipContractControllerTest extends CheckInTestBase {

	@Test
	public void contractIsSignedAndQueried() throws Exception {
		MockHttpSession admin = admin();
		long building = ownBuilding();
		// Later requests run under the shared session field instead of the one admin() returned.
		admin = session;
		long roomType = createRoomType(admin);
		// The room is fresh and empty, in the test's own building and room type, so its move to
		// Appoint can only come from this signing.
		long room = emptyRoom(admin, building, roomType);
		long cardType = createCardType(admin);
		long card = createCard(admin, cardType).get("pkMemberShipCard").asLong();
		// A second card of the same type is signed below without a room. The type filter then has
		// one contract to include and one to exclude.
		long other = createCard(admin, cardType).get("pkMemberShipCard").asLong();
		String no = unique("HT");
		// Only the day is sent, formatted as yyyy-MM-dd from today, which keeps the contract
		// inside the current-month window queried below.
		long pk = pk(mvc.perform(post("/api/membershipcontract/save").session(admin).param("membershipCard", String.valueOf(card))
				.param("room", String.valueOf(room)).param("checkInType", "CheckIn").param("contractNo", no)
				.param("signDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()))), "pkMembershipContract");
		// This contract has no room and an old fixed sign date. So date 0 leaves it out even
		// though it shares the card type.
		long notIn = pk(mvc.perform(post("/api/membershipcontract/save").session(admin).param("membershipCard", String.valueOf(other))
				.param("checkInType", "NotIn").param("contractNo", unique("HT")).param("signDate", "2025-01-01")), "pkMembershipContract");
		// These effects of signing are checked directly in the card, room and fee tables.
		Assert.assertEquals("Contracted", jdbc.queryForObject("select cardStatus from sale_membershipcard where pkMemberShipCard = ?", String.class, card));
		Assert.assertEquals("Appoint", jdbc.queryForObject("select status from cm_room where pkRoom = ?", String.class, room));
		// Exactly one fee row is expected for the contract.
		Assert.assertEquals(1, (int) jdbc.queryForObject("select count(*) from charge_membershipcontractfees where pkMembershipContract = ?", Integer.class, pk));

		// signed this month, of the card type
		mvc.perform(get("/api/membershipcontract/query").session(admin).param("date", "0").param("membershipCards_cardType", String.valueOf(cardType)))
				.andExpect(jsonPath("$[*].pkMembershipContract", hasItem((int) pk)))
				.andExpect(jsonPath("$[*].pkMembershipContract", not(hasItem((int) notIn))));
		// The contract number from unique belongs to this test alone, so exactly one contract
		// matches.
		mvc.perform(get("/api/membershipcontract/queryNormal").session(admin).param("contractNo", no)).andExpect(jsonPath("$.length()").value(1));
		// The roomless contract's card is sent with an empty cardName and roomName set to 不选房, and
		// the roomless contract must come back.
		mvc.perform(get("/api/membershipcontract/queryReport").session(admin).param("membershipCard", String.valueOf(other))
				.param("cardName", "").param("roomName", "不选房")).andExpect(jsonPath("$[*].pkMembershipContract", hasItem((int) notIn)));
		// contracts to move in without a signing in force: never one that does not move in
		mvc.perform(get("/api/membershipcontract/queryNotSign").session(admin).param("fetchProperties", "contractNo"))
				.andExpect(jsonPath("$[*].pkMembershipContract", not(hasItem((int) notIn))));

		// no delete here: the fee raised on signing refers to the contract, and the delete does not remove it
	}
	@Test
	public void thisWeekStartsOnMondayMorning() throws Exception {
		MockHttpSession admin = admin();
		long cardType = createCardType(admin);
		long card = createCard(admin, cardType).get("pkMemberShipCard").asLong();
		java.util.Calendar monday = java.util.Calendar.getInstance();
		// Steps back to this week's Monday. DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so
		// (d+5)%7 gives the days since Monday. Monday gives (2+5)%7=0, Tuesday gives 1, and Sunday
		// gives (1+5)%7=6.
		monday.add(java.util.Calendar.DAY_OF_MONTH, -((monday.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7));
		// Only the day is sent, so the contract falls on the first day of the week: the edge that
		// the date 2 filter must include.
		long pk = pk(mvc.perform(post("/api/membershipcontract/save").session(admin).param("membershipCard", String.valueOf(card))
				.param("checkInType", "NotIn").param("contractNo", unique("HT"))
				.param("signDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(monday.getTime()))), "pkMembershipContract");
		// On a Monday the contract is signed today, and the this-week filter must match it then
		// too.
		mvc.perform(get("/api/membershipcontract/query").session(admin).param("date", "2").param("membershipCards_cardType", String.valueOf(cardType)))
				.andExpect(jsonPath("$[*].pkMembershipContract", hasItem((int) pk)));
	}

	/**
	 * A contract with a personal card owner, found through its owner and its card; deleted once
	 * the fee raised on signing is deleted.
	 */
	@Test
	public void contractIsFoundByItsOwnerAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// The whole card node is kept because two later assertions need its name.
		JsonNode card = createCard(admin, createCardType(admin));
		long pkCard = card.get("pkMemberShipCard").asLong();
		String no = unique("HT"), owner = unique("权益人"), day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		long pk = pk(mvc.perform(post("/api/membershipcontract/save").session(admin).param("membershipCard", String.valueOf(pkCard))
				.param("checkInType", "NotIn").param("contractNo", no).param("signDate", day)), "pkMembershipContract");
		// This card gets its own card type. Its contract never gets a card owner, so the
		// owner-based queries must leave it out.
		long bareCard = createCard(admin, createCardType(admin)).get("pkMemberShipCard").asLong();
		long bare = pk(mvc.perform(post("/api/membershipcontract/save").session(admin).param("membershipCard", String.valueOf(bareCard))
				.param("checkInType", "NotIn").param("contractNo", unique("HT"))
				.param("signDate", day)), "pkMembershipContract");
		// The owner is attached after both contracts are signed. Its answer is not checked; the
		// queries below show it was stored.
		mvc.perform(post("/api/personalCardowner/save").session(admin).param("pkMembershipContract", String.valueOf(pk)).param("name", owner));

		mvc.perform(get("/api/membershipcontract/search").session(admin).param("s", no).param("fetchProperties", "pkMembershipContract"))
				.andExpect(jsonPath("$[*].pkMembershipContract", hasItem((int) pk)));
		// only contracts with card owners
		mvc.perform(get("/api/membershipcontract/cardownersearch").session(admin).param("s", "HT*").param("fetchProperties", "pkMembershipContract"))
				.andExpect(jsonPath("$[*].pkMembershipContract", hasItem((int) pk)))
				.andExpect(jsonPath("$[*].pkMembershipContract", not(hasItem((int) bare))));
		// The lookup is by the owner's name, and the card name shows the contract found is the one
		// with that owner.
		mvc.perform(get("/api/membershipcontract/queryCheckOutCard").session(admin).param("s", owner)
				.param("fetchProperties", "pkMembershipContract,membershipCard.name"))
				.andExpect(jsonPath("$[*].membershipCard.name", hasItem(card.get("name").asText())));
		// The owner is listed as a payer of the contract's card.
		mvc.perform(get("/api/annualfeepayer/queryOfCard").session(admin).param("pkMemberShipCard", String.valueOf(pkCard)))
				.andExpect(jsonPath("$[*].name", hasItem(owner)));
		// This endpoint returns flat fields such as pname and cardname, not the nested
		// membershipCard.
		mvc.perform(get("/api/membershipcontract/searchequityperson").session(admin).param("s", owner).param("fetchProperties", "pname"))
				.andExpect(jsonPath("$[*].cardname", hasItem(card.get("name").asText())));
		// The range covers the whole day of signing, from its start to 23:59:59, so a contract
		// signed today falls inside it.
		mvc.perform(get("/api/membershipcontract/queryequityperson").session(admin).param("start", day).param("end", day + " 23:59:59")
				.param("checkintype", "NotIn")).andExpect(jsonPath("$[*].pname", hasItem(owner)));
		// not signed in: no room left
		mvc.perform(get("/api/membershipcontract/querycheckroutroom").session(admin).param("pkMembershipContract", String.valueOf(pk)))
				.andExpect(jsonPath("$.length()").value(0));
		// terminated contracts only
		mvc.perform(get("/api/membershipcontract/queryUnChangeRoomHisCon").session(admin).param("fetchProperties", "pkMembershipContract"))
				.andExpect(jsonPath("$[*].pkMembershipContract", not(hasItem((int) bare))));

		// Exactly one signing fee must refer to the bare contract, or queryForObject throws.
		long fee = jdbc.queryForObject("select pkMembershipContractFees from charge_membershipcontractfees where pkMembershipContract = ?", Long.class, bare);
		// The fee delete's answer is not checked. The contract delete that follows must report
		// success.
		mvc.perform(post("/api/membershipcontractfees/" + fee + "/delete").session(admin));
		mvc.perform(post("/api/membershipcontract/" + bare + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Deleting the contract sets its card back to Free, and the contract row is gone.
		Assert.assertEquals("Free", jdbc.queryForObject("select cardStatus from sale_membershipcard where pkMemberShipCard = ?", String.class, bareCard));
		Assert.assertEquals(0, (int) jdbc.queryForObject("select count(*) from sale_membershipcontract where pkMembershipContract = ?", Integer.class, bare));
	}
}
