/*
 * Exercises the member-signing save and its queries, with data built partly through jdbc and
 * partly through the API. The first test inserts a Contracted card and a NotIn contract joined by
 * sale_contract_card, then saves a signing for a room. It checks each side effect in its own
 * table: room status, card status, the contract's check-in and room, the annual-fee payer and the
 * task title. That signing must then be the only match of each query filtered by its building,
 * room or contract number. The second test builds a room change, in which a new contract is tied
 * to a terminated old signing, and checks that the member moves to the new signing.
 */
package com.evvirio.elcms.member;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * Signings of a membership contract for a room: confirmed (the card comes into use, the room
 * waits for its members, the contract moves in, the payer of the annual fee is kept, tasks are
 * opened), then queried by building, date, room and contract number.
 */
public class MemberSignControllerTest extends BasedocTestBase {

	@Test
	public void signingsAreConfirmedAndQueried() throws Exception {
		String number = unique("R"), cardName = unique("K"), contractNo = unique("HT");
		// other is a signing on a second room, used only to show that the Normal status query
		// returns signings beyond this one.
		long room = room(number), building = buildingOf(room), other = signing(room(unique("R")));
		jdbc.update("insert into sale_membershipcard (name, cardStatus) values (?, 'Contracted')", cardName);
		// Here count reads back the card's key rather than a number of rows.
		long card = count("select pkMemberShipCard from sale_membershipcard where name = ?", cardName);
		jdbc.update("insert into sale_membershipcontract (checkInType, status, version) values ('NotIn', 'Normal', 0)");
		// max picks the contract just inserted, which holds the table's highest key.
		long contract = count("select max(pkMembershipContract) from sale_membershipcontract");
		jdbc.update("insert into sale_contract_card (pkContract, pkMembershipCard) values (?, ?)", contract, card);
		MockHttpSession admin = admin();
		// the signing's task is saved only where a push setting for its type exists
		if (count("select count(*) from cm_infopushsetting where taskType = 'MemberSigning'") == 0) {
			mvc.perform(post("/api/infopushsetting/save").session(admin).param("serviceType", "CheckInPrepare")
					.param("taskType", "MemberSigning").param("targetType", "Building").param("description", "入住准备"));
		}

		String n1 = unique("杨"), n2 = unique("朱");
		// Two members are named, comma-separated, and the second one pays the annual fee. The
		// contract's version 0 matches the row inserted above.
		long signing = pk(postJson(admin, "/api/membersign/save", "membershipContract.pkMembershipContract",
				String.valueOf(contract), "membershipContract.version", "0", "membershipContract.membershipCard.pkMemberShipCard",
				String.valueOf(card), "membershipContract.membershipCard.name", cardName, "room.pkRoom", String.valueOf(room),
				"room.version", "0", "contractNo", contractNo, "signDate", "2026-12-12", "memberNames", n1 + "," + n2,
				"annualFee", "12000", "annualFeePerson", n2, "annualFeePersonPhone", "13900001111", "params", "linxuan"),
				"pkMemberSigning");
		// The save sets the room to Waitting and the card to Using.
		assertEquals("Waitting", jdbc.queryForObject("select status from cm_room where pkRoom = ?", String.class, room));
		assertEquals("Using", jdbc.queryForObject("select cardStatus from sale_membershipcard where pkMemberShipCard = ?", String.class, card));
		// The contract now records the move-in and the room it holds.
		Map<String, Object> c = jdbc.queryForMap("select checkInType, pkRoom from sale_membershipcontract where pkMembershipContract = ?", contract);
		assertEquals("CheckIn", c.get("checkInType"));
		assertEquals(room, ((Number) c.get("pkRoom")).longValue());
		// The payer row kept for the signing's annual fee is of type Member.
		assertEquals("Member", jdbc.queryForObject("select type from charge_payer where pkMemberSigning = ?", String.class, signing));
		// The task title joins the card name and the room number. It is read as the single action
		// whose father is this signing.
		assertEquals("会籍卡号：" + cardName + "，房间号：" + number + "已经签约，请设置入住准备落实单", jdbc.queryForObject(
				"select title from sm_action where pkFather = ? and fatherType = 'MemberSigning' and type = 'MemberSigning'", String.class, signing));


		String b = String.valueOf(building);
		// Each of these queries must return exactly this signing, since contains with a single key
		// allows no other entry. The unique building, room and contract number keep other rows
		// out.
		mvc.perform(get("/api/membersign/query").session(admin).param("pkBuilding", b))
				.andExpect(jsonPath("$[*].pkMemberSigning", contains((int) signing)));
		// Adding a date of 0 to the building filter must still return the signing.
		mvc.perform(get("/api/membersign/query").session(admin).param("pkBuilding", b).param("date", "0"))
				.andExpect(jsonPath("$[*].pkMemberSigning", contains((int) signing)));
		mvc.perform(get("/api/membersign/queryroom").session(admin).param("room.pkRoom", String.valueOf(room)))
				.andExpect(jsonPath("$[*].pkMemberSigning", contains((int) signing)));
		mvc.perform(get("/api/membersign/querycheckout").session(admin).param("contractNo", contractNo))
				.andExpect(jsonPath("$[*].pkMemberSigning", contains((int) signing)));
		mvc.perform(get("/api/membersign/querymember").session(admin).param("pkBuilding", b))
				.andExpect(jsonPath("$[*].pkMemberSigning", contains((int) signing)));
		mvc.perform(get("/api/membersign/search").session(admin).param("s", contractNo))
				.andExpect(jsonPath("$[*].pkMemberSigning", contains((int) signing)));
		mvc.perform(get("/api/membersign/searchcheckouandchange").session(admin).param("s", contractNo))
				.andExpect(jsonPath("$[*].pkMemberSigning", contains((int) signing)));
		// Status Normal lists other signings, such as the one on the second room. Termination must
		// not list the new signing, which was never terminated.
		mvc.perform(get("/api/membersign/queryroom").session(admin).param("status", "Normal"))
				.andExpect(jsonPath("$[*].pkMemberSigning", hasItem((int) other)));
		mvc.perform(get("/api/membersign/queryroom").session(admin).param("status", "Termination"))
				.andExpect(jsonPath("$[*].pkMemberSigning", not(hasItem((int) signing))));
	}

	@Test
	public void aSigningAfterARoomChangeTakesTheMembersWithNoFeePayer() throws Exception {
		String cardName = unique("K");
		long room = room(unique("R")), oldRoom = room(unique("R"));
		// The old contract is already checked in. The new one is NotIn with signType Change, and
		// the RoomChange transfer links the old contract to the new one.
		jdbc.update("insert into sale_membershipcontract (checkInType, status, version) values ('CheckIn', 'Normal', 0)");
		long oldContract = count("select max(pkMembershipContract) from sale_membershipcontract");
		jdbc.update("insert into sale_membershipcontract (checkInType, status, signType, version) values ('NotIn', 'Normal', 'Change', 0)");
		long contract = count("select max(pkMembershipContract) from sale_membershipcontract");
		jdbc.update("insert into sale_membershiptransfer (previousContract, newContract, transferType, version) values (?, ?, 'RoomChange', 0)",
				oldContract, contract);
		jdbc.update("insert into sale_membershipcard (name, cardStatus) values (?, 'Contracted')", cardName);
		long card = count("select pkMemberShipCard from sale_membershipcard where name = ?", cardName);
		jdbc.update("insert into sale_contract_card (pkContract, pkMembershipCard) values (?, ?)", contract, card);
		// The old signing on the old room is terminated, with its stop date set to now. Its key is
		// the highest for that room.
		jdbc.update("insert into sale_membersigning (pkRoom, pkMembershipContract, status, signDate, stopDate, houseingNotIn) "
				+ "values (?, ?, 'Termination', now(), now(), 0)", oldRoom, oldContract);
		long oldSigning = count("select max(pkMemberSigning) from sale_membersigning where pkRoom = ?", oldRoom);
		MockHttpSession admin = admin();
		String name = unique("杨");
		// The member is made with the old signing's key.
		long member = member(admin, oldSigning, name);

		// no payer of the annual fee is entered: the members still move to the new signing
		long signing = pk(postJson(admin, "/api/membersign/save", "membershipContract.pkMembershipContract", String.valueOf(contract),
				"membershipContract.version", "0", "membershipContract.membershipCard.pkMemberShipCard", String.valueOf(card),
				"membershipContract.membershipCard.name", cardName, "room.pkRoom", String.valueOf(room), "room.version", "0",
				"contractNo", unique("HT"), "signDate", "2026-12-12", "memberNames", name, "params", "linxuan"), "pkMemberSigning");
		// mem_member now points at the new signing's key, read back through count.
		assertEquals(signing, count("select pkMemberSigning from mem_member where pkMember = ?", member));
	}
}
