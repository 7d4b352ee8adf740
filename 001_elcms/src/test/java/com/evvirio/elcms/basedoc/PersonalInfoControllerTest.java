/*
 * Builds a membership card by hand in SQL: the card, a contract for a room, two card owners, and
 * the room's signing pointed at both card and contract. A resident member and a guarantor are then
 * added through the web layer. Each card-based endpoint is checked for whom it returns: owners and
 * linked people, less those already in the role the endpoint names. Later an emergency contact and
 * another relation are added, a death flag is set, and a spare person is saved and deleted. FETCH
 * limits every response to key and name.
 */
package com.evvirio.elcms.basedoc;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Personal details: saved, queried, deleted; and the people of a membership card (its owners and
 * those linked to its signing), less those who already hold a role in it.
 */
public class PersonalInfoControllerTest extends BasedocTestBase {
	/** The properties a page asks for (the people found are partly lazy proxies). */
	private static final String FETCH = "pkPersonalInfo,name";

	@Test
	public void peopleOfACardAreListedLessThoseAlreadyInARole() throws Exception {
		long room = room(unique("R")), signing = signing(room);
		MockHttpSession admin = admin();
		String n1 = unique("owner"), n2 = unique("owner"), n3 = unique("guest");
		// p2 and p3 are saved with died false, and p1 without it, so the death filter below is
		// seen on both kinds of row.
		long p2 = person(admin, n2), p3 = person(admin, n3);
		// the first is saved with no died flag, as card owners are
		long p1 = pk(postJson(admin, "/api/personalinfo/save", "name", n1, "sex", "Male"), "pkPersonalInfo");

		// a card whose contract has the first two as owners, signed for the room
		String cardName = unique("K");
		// The card is inserted with status Using and found again by its name, which must be unique
		// for the lookup to yield a single key.
		jdbc.update("insert into sale_membershipcard (name, cardStatus) values (?, 'Using')", cardName);
		long card = count("select pkMemberShipCard from sale_membershipcard where name = ?", cardName);
		// The contract row has no name to find it by, so max of its key for this room picks the
		// one just inserted.
		jdbc.update("insert into sale_membershipcontract (checkInType, status, version, pkRoom) values ('CheckIn', 'Normal', 0, ?)", room);
		long contract = count("select max(pkMembershipContract) from sale_membershipcontract where pkRoom = ?", room);
		jdbc.update("insert into sale_contract_card (pkContract, pkMembershipCard) values (?, ?)", contract, card);
		// Each owner gets a personal card-owner row, and the newest such row for that person is
		// then linked to the contract.
		for (long p : new long[] { p1, p2 }) {
			jdbc.update("insert into sale_personalcardowner (pkPersonalInfo) values (?)", p);
			jdbc.update("insert into sale_contract_cardowner (pkContract, pkCardowner) values (?, ?)", contract,
					count("select max(pkPersonalCardowner) from sale_personalcardowner where pkPersonalInfo = ?", p));
		}
		// Pointing the signing at both card and contract is what ties the owners to the signing
		// for the by-signing queries below.
		jdbc.update("update sale_membersigning set pkMemberShipCard = ?, pkMembershipContract = ? where pkMemberSigning = ?", card, contract, signing);
		// the first owner lives there; the third person guarantees the signing
		pk(postJson(admin, "/api/member/save", "pkMemberSigning", String.valueOf(signing), "pkPersonalInfo", String.valueOf(p1),
				"version", "0", "name", n1, "memCardNo", unique("C"), "status", "Normal", "citizenship", country()), "pkMember");
		// Confirms the member save stored p1 under this signing, so p1 is the resident that the
		// Besides queries leave out.
		assertEquals(p1, count("select pkPersonalInfo from mem_member where pkMemberSigning = ?", signing));
		// associatedInput true links the existing person p3 as guarantor, and the response must
		// carry the new guarantor key.
		mvc.perform(post("/api/guarantor/saveGuarantor").session(admin).param("memberSigning.pkMemberSigning", String.valueOf(signing))
				.param("personalInfo.pkPersonalInfo", String.valueOf(p3)).param("associatedInput", "true"))
				.andExpect(jsonPath("$.pkGuarantor").exists());

		String c = String.valueOf(card);
		// All three are linked to the card: the two owners through the contract, and p3 as
		// guarantor of its signing.
		mvc.perform(get("/api/personalinfo/queryPersonalInfoByCard").session(admin).param("pkCard", c).param("fetchProperties", FETCH))
				.andExpect(jsonPath("$[*].pkPersonalInfo", containsInAnyOrder((int) p1, (int) p2, (int) p3)));
		// Only owners are returned here, less the resident p1, which leaves p2.
		mvc.perform(get("/api/personalinfo/queryPersonalCardownerBycardBesidesExistMember").session(admin).param("pkCard", c).param("fetchProperties", FETCH))
				.andExpect(jsonPath("$[*].pkPersonalInfo", contains((int) p2)));
		// p1 is left out, and p2 and p3 remain, because no relative has been added yet.
		mvc.perform(get("/api/personalinfo/queryByCardBesidesExistRelative").session(admin).param("pkCard", c).param("fetchProperties", FETCH))
				.andExpect(jsonPath("$[*].pkPersonalInfo", containsInAnyOrder((int) p2, (int) p3)));
		// The guarantor p3 and the resident p1 are both left out, which leaves only p2.
		mvc.perform(get("/api/personalinfo/queryByCardBesidesExistGuarantor").session(admin).param("pkCard", c).param("fetchProperties", FETCH))
				.andExpect(jsonPath("$[*].pkPersonalInfo", contains((int) p2)));
		// By signing, only the contract's owners p1 and p2 are returned, not the guarantor.
		mvc.perform(get("/api/personalinfo/queryPersonalInfoByMemberSigning").session(admin).param("memberSigning", String.valueOf(signing))
				.param("fetchProperties", FETCH))
				.andExpect(jsonPath("$[*].pkPersonalInfo", containsInAnyOrder((int) p1, (int) p2)));
		// The card-update query takes cardPk and also returns just the two owners.
		mvc.perform(get("/api/personalinfo/querycardupdate").session(admin).param("cardPk", c).param("fetchProperties", FETCH))
				.andExpect(jsonPath("$[*].pkPersonalInfo", containsInAnyOrder((int) p1, (int) p2)));

		// the second owner becomes an emergency contact, the guarantor another relation; nobody accompanies
		postJson(admin, "/api/emergencyContactPerson/saveEmergencyContactPerson", "memberSigning.pkMemberSigning", String.valueOf(signing),
				"personalInfo.pkPersonalInfo", String.valueOf(p2), "associatedInput", "true");
		// p3 becomes another relation of the signing, while p2 was made an emergency contact just
		// above.
		postJson(admin, "/api/otherrelation/saveOtherRelation", "memberSigning.pkMemberSigning", String.valueOf(signing),
				"personalInfo.pkPersonalInfo", String.valueOf(p3), "associatedInput", "true");
		// The emergency contact p2 and the resident p1 are excluded, which leaves p3.
		mvc.perform(get("/api/personalinfo/queryByCardBesidesExistEmergencyContactPerson").session(admin).param("pkCard", c).param("fetchProperties", FETCH))
				.andExpect(jsonPath("$[*].pkPersonalInfo", contains((int) p3)));
		// The other relation p3 and the resident p1 are excluded, which leaves p2.
		mvc.perform(get("/api/personalinfo/queryByCardBesidesExistOtherRelation").session(admin).param("pkCard", c).param("fetchProperties", FETCH))
				.andExpect(jsonPath("$[*].pkPersonalInfo", contains((int) p2)));
		// With no accompanying people, only the resident p1 is excluded.
		mvc.perform(get("/api/personalinfo/queryByCardBesidesAccompanyPeople").session(admin).param("pkCard", c).param("fetchProperties", FETCH))
				.andExpect(jsonPath("$[*].pkPersonalInfo", containsInAnyOrder((int) p2, (int) p3)));
		// hasItems only requires all three to appear, so further people in the result would not
		// fail this check.
		mvc.perform(get("/api/personalinfo/queryRelatedPersonnelByMemberSigning").session(admin).param("memberSigning", String.valueOf(signing))
				.param("fetchProperties", FETCH)).andExpect(jsonPath("$[*].pkPersonalInfo", hasItems((int) p1, (int) p2, (int) p3)));
		// the second owner has died
		jdbc.update("update bd_personalinfo set died = 1 where pkPersonalInfo = ?", p2);
		// p2 now has died set to 1 and drops out. p1, whose died flag was never set, is still
		// returned.
		mvc.perform(get("/api/personalinfo/queryPersonalInfoByMemberSigningRemoceDie").session(admin).param("memberSigning", String.valueOf(signing))
				.param("fetchProperties", FETCH)).andExpect(jsonPath("$[*].pkPersonalInfo", contains((int) p1)));

		mvc.perform(get("/api/personalinfo/query").session(admin).param("name", n3))
				.andExpect(jsonPath("$[*].pkPersonalInfo", contains((int) p3)));
		// A spare person is made only to be deleted, so the card checks above are untouched.
		long p4 = person(admin, unique("tmp"));
		mvc.perform(post("/api/personalinfo/" + p4 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The row is gone from bd_personalinfo, and the query by its key returns an empty list.
		assertEquals(0, count("select count(*) from bd_personalinfo where pkPersonalInfo = ?", p4));
		mvc.perform(get("/api/personalinfo/query").session(admin).param("pkPersonalInfo", String.valueOf(p4)))
				.andExpect(jsonPath("$", hasSize(0)));
	}

	/**
	 * Saves a living male person and returns the key read from the pkPersonalInfo field of the
	 * response.
	 */
	private long person(MockHttpSession admin, String name) throws Exception {
		return pk(postJson(admin, "/api/personalinfo/save", "name", name, "sex", "Male", "died", "false"), "pkPersonalInfo");
	}

	/**
	 * Inserts a country under a unique name and returns its key as text, for the member's
	 * citizenship field.
	 */
	private String country() {
		String country = unique("国");
		jdbc.update("insert into bd_country (name, version) values (?, 0)", country);
		return String.valueOf(count("select pkCountry from bd_country where name = ?", country));
	}
}
