package com.evvirio.elcms.checkin;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Builds, through the program's own mappings, what a check-in needs: a building with a room, a
 * card type and card, a membership contract on that card and room, and the member signing whose
 * save makes CheckInImplemetCreator open a check-in implement.
 */
public abstract class CheckInTestBase extends WebTestBase {

	/**
	 * One shared mapper is enough, since it is only used to read answers.
	 */
	protected static final ObjectMapper JSON = new ObjectMapper();

	/** What one signing left behind. */
	protected static class Signing {
		public long pkBuilding, pkRoomType, pkRoom, pkCardType, pkCard, pkContract, pkMemberSigning, pkCIImplement;
		public String roomNumber, cardName;
	}

	/**
	 * Any answer other than 200 fails here, before the body is parsed.
	 */
	protected JsonNode json(org.springframework.test.web.servlet.ResultActions r) throws Exception {
		return JSON.readTree(r.andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
	}

	/** The number under the key in the JSON answer; an answer without it fails with its body. */
	protected long pk(org.springframework.test.web.servlet.ResultActions r, String key) throws Exception {
		JsonNode n = json(r);
		// An answer without the key, or with a null under it, fails and shows the whole body.
		org.junit.Assert.assertTrue("no " + key + " in " + n, n.hasNonNull(key));
		return n.get(key).asLong();
	}

	protected long createBuilding(MockHttpSession s) throws Exception {
		return pk(mvc.perform(post("/api/building/add").session(s).param("name", unique("楼")).param("useType", "Apartment")
				.param("orderCode", "1")), "pkBuilding");
	}

	protected long createRoomType(MockHttpSession s) throws Exception {
		return pk(mvc.perform(post("/api/roomType/add").session(s).param("name", unique("房型"))), "pkRoomType");
	}

	/** An empty room in the building, by its key. */
	protected long emptyRoom(MockHttpSession s, long pkBuilding, long pkRoomType) throws Exception {
		// The room answer carries no key, so the room is looked up by its unique number.
		String number = createRoom(s, pkBuilding, pkRoomType).get("number").asText();
		return jdbc.queryForObject("select pkRoom from cm_room where number = ?", Long.class, number);
	}

	protected JsonNode createRoom(MockHttpSession s, long pkBuilding, long pkRoomType) throws Exception {
		return json(mvc.perform(post("/api/room/add").session(s).param("number", unique("r")).param("level", "1")
				.param("type", String.valueOf(pkRoomType)).param("building", String.valueOf(pkBuilding))
				.param("useType", "Apartment").param("status", "Empty")));
	}

	/** A community for card types: any there is, else one made through the mappings. */
	protected long community() throws Exception {
		// min() of an empty table is null, which is the only case where one gets made.
		Long pk = jdbc.queryForObject("select min(pkCommunity) from cm_community", Long.class);
		if (pk != null) {
			return pk;
		}
		// Before the first sign-in there is no session yet, so a fresh admin one is used.
		MockHttpSession s = session == null ? admin() : session;
		long org = pk(mvc.perform(post("/api/organization/add").session(s).param("name", unique("机构"))), "pkOrganization");
		// inserted: its generator (AssignedIdentityGenerator) leaves a new schema's key without
		// auto-increment, so /api/community/add cannot make the first one there
		jdbc.update("insert into cm_community (pkCommunity, name, zipCode, address, membersLimit, pkOrganization, version)"
				+ " select coalesce(max(pkCommunity), 0) + 1, ?, '200001', '长寿路1号', 500, ?, 0 from cm_community", unique("社区"), org);
		// The table was empty before the insert, so the smallest key is the one just inserted.
		return jdbc.queryForObject("select min(pkCommunity) from cm_community", Long.class);
	}

	/** A country for citizenships: any there is, else one inserted (countries have no mapping). */
	protected long country() {
		Long pk = jdbc.queryForObject("select min(pkCountry) from bd_country", Long.class);
		if (pk == null) {
			// No key is given, so the database assigns it, and the minimum is read back
			// afterwards.
			jdbc.update("insert into bd_country (name, version) values (?, 0)", unique("国"));
			pk = jdbc.queryForObject("select min(pkCountry) from bd_country", Long.class);
		}
		return pk;
	}

	protected long createCardType(MockHttpSession s) throws Exception {
		return pk(mvc.perform(post("/api/cardtype/add").session(s).param("name", unique("卡型"))
				.param("community", String.valueOf(community())).param("isBindRoom", "false")
				.param("isExperience", "false").param("cardTypeMoney", "100000")), "pkMemberShipCardType");
	}

	protected JsonNode createCard(MockHttpSession s, long pkCardType) throws Exception {
		return json(mvc.perform(post("/api/card/add").session(s).param("name", unique("c"))
				.param("cardType", String.valueOf(pkCardType)).param("cardStatus", "Free")
				.param("toBeStatus", "Normal")));
	}

	protected long createContract(MockHttpSession s, long pkCard, long pkRoom) throws Exception {
		return pk(mvc.perform(post("/api/membershipcontract/save").session(s).param("membershipCard", String.valueOf(pkCard))
				.param("room", String.valueOf(pkRoom)).param("checkInType", "CheckIn").param("contractNo", unique("HT"))
				.param("signDate", "2026-12-01").param("memberShipFees", "100000")), "pkMembershipContract");
	}

	/** The super administrator's sign-in, renewed each time a building is added to his buildings. */
	protected MockHttpSession session;

	/**
	 * A building the super administrator may see: queries of rooms, signings and check-ins keep
	 * to the signed-in user's buildings (BuildingPrivilegeCriteriaEnhancer), read at sign-in.
	 */
	protected long ownBuilding() throws Exception {
		// The building is made with the old session, but the user-building link only counts once
		// the user signs in again.
		long pkBuilding = createBuilding(session == null ? admin() : session);
		jdbc.update("insert into sm_user_building (pkUser, pkBuilding) values (1, ?)", pkBuilding);
		session = admin();
		return pkBuilding;
	}

	/** Task types of the check-in that tasks are pushed for, to the building of the room. */
	private static final String[] TASKS = { "MemberSigning", "CheckInConfirm", "CheckInTime", "CheckInSendCar", "CheckinOrderFlowers",
			"CheckinSendFlowers", "CheckInConfig", "CheckInConfigInspected", "CheckInTelecom", "CheckInTelecomInspected",
			"CheckInNaturalGas", "CheckInNaturalGasInspected", "MembershipCard", "MembershipCardInspected", "FixedAssets",
			"FixedAssetsToInspected" };

	/**
	 * Tasks are saved only for task types with a push setting (ActionManagerImpl.saveActions):
	 * each type of the check-in that has none gets one, to the building, through its mapping.
	 */
	protected void pushTasksToBuildings(MockHttpSession s) throws Exception {
		// Only types without a setting get one, so repeated runs add no duplicates.
		for (String type : TASKS) {
			if (jdbc.queryForObject("select count(*) from cm_infopushsetting where taskType = ?", Integer.class, type) == 0) {
				pk(mvc.perform(post("/api/infopushsetting/save").session(s).param("serviceType", "CheckInPrepare").param("taskType", type)
						.param("targetType", "Building").param("description", "入住准备")), "pkInfoPushSetting");
			}
		}
	}

	/** A signed room with its check-in implement, check-in planned on the given date. */
	protected Signing sign(String checkInDate) throws Exception {
		Signing g = new Signing();
		// The session is null only before the first signing of a test, so push settings are
		// checked once per test.
		if (session == null) {
			pushTasksToBuildings(admin());
		}
		g.pkBuilding = ownBuilding();
		MockHttpSession s = session;
		g.pkRoomType = createRoomType(s);
		JsonNode room = createRoom(s, g.pkBuilding, g.pkRoomType);
		// the room mapping answers with the room as sent, without its key
		g.roomNumber = room.get("number").asText();
		g.pkRoom = jdbc.queryForObject("select pkRoom from cm_room where number = ?", Long.class, g.roomNumber);
		g.pkCardType = createCardType(s);
		JsonNode card = createCard(s, g.pkCardType);
		// The card must be known before the contract, which points to both the card and the room.
		org.junit.Assert.assertTrue("no card in " + card, card.hasNonNull("pkMemberShipCard"));
		g.pkCard = card.get("pkMemberShipCard").asLong();
		g.cardName = card.get("name").asText();
		g.pkContract = createContract(s, g.pkCard, g.pkRoom);
		g.pkMemberSigning = pk(mvc.perform(post("/api/membersign/save").session(s)
				.param("membershipContract", String.valueOf(g.pkContract))
				.param("room", String.valueOf(g.pkRoom)).param("checkInDate", checkInDate).param("signDate", "2026-12-01").param("annualFee", "30000")
				.param("memberNames", "").param("params", "linxuan")), "pkMemberSigning");
		// The signing save makes the implement, so it is found by the signing's key.
		g.pkCIImplement = jdbc.queryForObject("select pkCIImplement from ci_implement where pkMemberSinging = ?", Long.class,
				g.pkMemberSigning);
		return g;
	}

	/** Tasks of the type hanging off the check-in implement; finished ones only when asked. */
	protected int tasks(long pkCIImplement, String taskType, boolean finished) {
		// With finished false, the filter is dropped and open and finished tasks are both counted.
		return jdbc.queryForObject("select count(*) from sm_action where pkFather = ? and fatherType = 'CheckInImplement' and type = ?"
				+ (finished ? " and finishDate is not null" : ""), Integer.class, pkCIImplement, taskType);
	}

	/** The key of a sub-form that the check-in implement points to, by its column in ci_implement. */
	protected long subForm(long pkCIImplement, String column) {
		// A sub-form the implement does not point to reads as null, and unboxing it to long
		// throws.
		return jdbc.queryForObject("select " + column + " from ci_implement where pkCIImplement = ?", Long.class, pkCIImplement);
	}

	/** A member living under the signing, saved through the member mapping. */
	protected long addMember(MockHttpSession s, long pkMemberSigning, String name) throws Exception {
		return pk(mvc.perform(post("/api/member/save").session(s).param("pkMemberSigning", String.valueOf(pkMemberSigning))
				.param("name", name).param("memCardNo", unique("M")).param("status", "Normal")
				.param("citizenship", String.valueOf(country()))), "pkMember");
	}

	/** Saves the check-in implement, as it stands, with the given fields (name, value, ...). */
	protected org.springframework.test.web.servlet.ResultActions saveImplement(Signing g, String... fields) throws Exception {
		org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder r = post("/api/checkInImplement/save").session(session)
				.param("pkCIImplement", String.valueOf(g.pkCIImplement))
				.param("version", jdbc.queryForObject("select version from ci_implement where pkCIImplement = ?", String.class, g.pkCIImplement));
		// Fields go in name/value pairs; an odd count throws on the last name.
		for (int i = 0; i < fields.length; i += 2) {
			r.param(fields[i], fields[i + 1]);
		}
		return mvc.perform(r);
	}

	/** The stored version of a record, which saves must send back (ModelFilling never fills it). */
	protected String version(String table, String pkColumn, long pk) {
		return jdbc.queryForObject("select version from " + table + " where " + pkColumn + " = ?", String.class, pk);
	}
}
