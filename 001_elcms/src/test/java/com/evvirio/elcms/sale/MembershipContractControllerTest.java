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
		admin = session;
		long roomType = createRoomType(admin);
		long room = emptyRoom(admin, building, roomType);
		long cardType = createCardType(admin);
		long card = createCard(admin, cardType).get("pkMemberShipCard").asLong();
		long other = createCard(admin, cardType).get("pkMemberShipCard").asLong();
		String no = unique("HT");
		long pk = pk(mvc.perform(post("/api/membershipcontract/save").session(admin).param("membershipCard", String.valueOf(card))
				.param("room", String.valueOf(room)).param("checkInType", "CheckIn").param("contractNo", no)
				.param("signDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()))), "pkMembershipContract");
		long notIn = pk(mvc.perform(post("/api/membershipcontract/save").session(admin).param("membershipCard", String.valueOf(other))
				.param("checkInType", "NotIn").param("contractNo", unique("HT")).param("signDate", "2025-01-01")), "pkMembershipContract");
		Assert.assertEquals("Contracted", jdbc.queryForObject("select cardStatus from sale_membershipcard where pkMemberShipCard = ?", String.class, card));
		Assert.assertEquals("Appoint", jdbc.queryForObject("select status from cm_room where pkRoom = ?", String.class, room));
		Assert.assertEquals(1, (int) jdbc.queryForObject("select count(*) from charge_membershipcontractfees where pkMembershipContract = ?", Integer.class, pk));

		// signed this month, of the card type
		mvc.perform(get("/api/membershipcontract/query").session(admin).param("date", "0").param("membershipCards_cardType", String.valueOf(cardType)))
				.andExpect(jsonPath("$[*].pkMembershipContract", hasItem((int) pk)))
				.andExpect(jsonPath("$[*].pkMembershipContract", not(hasItem((int) notIn))));
		mvc.perform(get("/api/membershipcontract/queryNormal").session(admin).param("contractNo", no)).andExpect(jsonPath("$.length()").value(1));
		mvc.perform(get("/api/membershipcontract/queryReport").session(admin).param("membershipCard", String.valueOf(other))
				.param("cardName", "").param("roomName", "不选房")).andExpect(jsonPath("$[*].pkMembershipContract", hasItem((int) notIn)));
		// contracts to move in without a signing in force: never one that does not move in
		mvc.perform(get("/api/membershipcontract/queryNotSign").session(admin).param("fetchProperties", "contractNo"))
				.andExpect(jsonPath("$[*].pkMembershipContract", not(hasItem((int) notIn))));

		// no delete here: the fee raised on signing refers to the contract, and the delete does not remove it
	}
}
