/*
 * Tests the member endpoints in three methods against the shared database. The main test creates
 * two members on a fresh signing in an apartment room, with a newly inserted country. It checks
 * the search variants while they wait, then sets them to Normal by JDBC and checks read, status
 * counts, the completeness recount, queries by signing, building, phone, foreigner and time,
 * related members through a guarantor, and identity-card registration. Another test marks one
 * member as moving out, checks the check-out lists, then adds and removes a room device. A private
 * helper posts a full member and returns its key.
 */
package com.evvirio.elcms.member;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.greaterThanOrEqualTo;
import static org.hamcrest.Matchers.hasItems;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * Members of a signing: saved, read, queried by signing, with their room, by building and
 * identity card (registered or not, the card number padded to 20), by mobile phone, by signing
 * time, as foreigners, and as related to a guarantor.
 */
public class MemberControllerTest extends BasedocTestBase {

	@Test
	public void autocompleteAnswersWithoutSearchProperties() throws Exception {
		// A name nobody has must give an empty array even without searchProperties.
		mvc.perform(get("/api/member/autocomplete").session(admin()).param("q", unique("nobody")).param("fetchProperties", "pkMember"))
				.andExpect(jsonPath("$.length()").value(0));
	}

	@Test
	public void membersAreSavedQueriedAndRegisteredWithTheirIdCards() throws Exception {
		long room = room(unique("R")), building = buildingOf(room), signing = signing(room);
		MockHttpSession admin = admin();
		// an apartment, counted by the members' statuses
		jdbc.update("update cm_room set useType = 'Apartment' where pkRoom = ?", room);
		// The baseline normal count is read after the room becomes an apartment and before the
		// members exist, so the check later can expect exactly normal + 2.
		int normal = new com.fasterxml.jackson.databind.ObjectMapper().readTree(mvc.perform(get("/api/member/queryMembersCountByStatus")
				.session(admin)).andReturn().getResponse().getContentAsString()).get("normal").asInt();
		String country = unique("国");
		jdbc.update("insert into bd_country (name, version) values (?, 0)", country);
		// The country key is read back by its unique name, because the plain JDBC insert does not
		// return one.
		String pkCountry = String.valueOf(count("select pkCountry from bd_country where name = ?", country));
		// phone ends in the last eight digits of nanoTime; for example, 123456789012 % 100000000
		// gives 56789012 and so 13956789012. That makes only m1 match the phone query, while m2
		// uses a fixed number.
		String n1 = unique("jiang"), n2 = unique("shen"), phone = "139" + (System.nanoTime() % 100000000L), card = unique("mc");
		long m1 = save(admin, signing, n1, phone, card, pkCountry);
		long m2 = save(admin, signing, n2, "13700000000", unique("mc"), pkCountry);
		String b = String.valueOf(building);
		// searched by name (a member's index holds the names of the signing's other members, and
		// the status it was saved with): members waiting for
		// their check-in, of signings in force; with their room; by name alone; as typed
		mvc.perform(get("/api/member/search").session(admin).param("s", n1).param("searchProperties", "personalInfo.name").param("status", "Waitting").param("fetchProperties", "pkMember"))
				.andExpect(jsonPath("$[*].pkMember", contains((int) m1)));
		// $[0].room.pkRoom reads the single row that contains allows, which is m1's, and it must
		// be the room of the signing.
		mvc.perform(get("/api/member/searchWithRoom").session(admin).param("s", n1).param("searchProperties", "personalInfo.name").param("fetchProperties", "member.pkMember,room.pkRoom"))
				.andExpect(jsonPath("$[*].member.pkMember", contains((int) m1))).andExpect(jsonPath("$[0].room.pkRoom").value((int) room));
		mvc.perform(get("/api/member/searchByName").session(admin).param("s", n2).param("searchProperties", "personalInfo.name").param("fetchProperties", "pkMember"))
				.andExpect(jsonPath("$[*].pkMember", contains((int) m2)));
		// The status is sent as Waitting, the spelling the search endpoints are queried with
		// above.
		mvc.perform(get("/api/member/autocomplete").session(admin).param("q", n1).param("searchProperties", "personalInfo.name")
				.param("status", "Waitting").param("fetchProperties", "pkMember")).andExpect(jsonPath("$[*].pkMember", contains((int) m1)));
		// new members wait for their check-in (a job of the check-in part); they have moved in
		jdbc.update("update mem_member set status = 'Normal' where pkMember in (?, ?)", m1, m2);

		// The memCardNo sent at save is returned unchanged by the read endpoint.
		mvc.perform(get("/api/member/" + m1).session(admin)).andExpect(jsonPath("$.memCardNo").value(card));
		// Both members now count as normal, so the figure is the baseline plus two.
		mvc.perform(get("/api/member/queryMembersCountByStatus").session(admin)).andExpect(jsonPath("$.normal").value(normal + 2));
		// recounted for the living members of signings in force
		jdbc.update("update mem_member set lifeInformationFinish = null where pkMember = ?", m1);
		// The response is the number of members recounted, which is at least these two.
		mvc.perform(post("/api/member/updateallmembercompletedegree").session(admin)).andExpect(jsonPath("$").value(greaterThanOrEqualTo(2)));
		// m1's completeness, cleared just above, is filled in again by the recount.
		assertEquals(1, count("select count(*) from mem_member where pkMember = ? and lifeInformationFinish is not null", m1));
		mvc.perform(get("/api/member/query").session(admin).param("memberSigning.pkMemberSigning", String.valueOf(signing)))
				.andExpect(jsonPath("$[*].pkMember", containsInAnyOrder((int) m1, (int) m2)));
		// Both members share the building of room, and $[0] must be that room because only one
		// room holds them.
		mvc.perform(get("/api/member/queryMemberWithRoom").session(admin).param("pkBuilding", b))
				.andExpect(jsonPath("$[*].member.pkMember", containsInAnyOrder((int) m1, (int) m2)))
				.andExpect(jsonPath("$[0].room.pkRoom").value((int) room));
		mvc.perform(get("/api/member/queryByMobilePhone").session(admin).param("mobilePhone", phone))
				.andExpect(jsonPath("$[*].pkMember", contains((int) m1)));
		// Both carry the new country and are listed as foreigners of the building.
		mvc.perform(get("/api/member/queryForeigner").session(admin).param("pkBuilding", b))
				.andExpect(jsonPath("$[*].pkMember", containsInAnyOrder((int) m1, (int) m2)));
		long now = System.currentTimeMillis();
		// The window runs from one day before now to one day after (86400000 ms each way) and so
		// brackets the signing just made; hasItems tolerates other members in the range.
		mvc.perform(get("/api/member/querybytime").session(admin).param("start", String.valueOf(now - 86400000L))
				.param("end", String.valueOf(now + 86400000L)).param("memberSigning.pkMemberSigning", String.valueOf(signing)))
				.andExpect(jsonPath("$[*].pkMember", hasItems((int) m1, (int) m2)));

		// the members a guarantor of the signing is related to
		long guarantor = pk(postJson(admin, "/api/personalinfo/save", "name", unique("保")), "pkPersonalInfo");
		// Linking the filed person as a guarantor of this signing is what makes both its members
		// related to that person.
		postJson(admin, "/api/guarantor/saveGuarantor", "memberSigning.pkMemberSigning", String.valueOf(signing),
				"personalInfo.pkPersonalInfo", String.valueOf(guarantor), "associatedInput", "true");
		mvc.perform(get("/api/member/queryRelatedMembers").session(admin).param("pkPersonalInfo", String.valueOf(guarantor)))
				.andExpect(jsonPath("$[*].pkMember", containsInAnyOrder((int) m1, (int) m2)));

		// identity cards: none registered yet; the first member's is registered, the second skipped
		mvc.perform(get("/api/member/querybyidcard").session(admin).param("idcardStatus", "0").param("pkBuilding", b))
				.andExpect(jsonPath("$[*].pkMember", containsInAnyOrder((int) m1, (int) m2)));
		// pk and idCardNo are paired in order by comma and semicolon; the second value is not a
		// card number and is skipped, so only m1 is returned.
		mvc.perform(post("/api/member/saveIdCardNo").session(admin).param("pk", m1 + "," + m2)
				.param("idCardNo", "110101194501011234;notIdCard")).andExpect(jsonPath("$[*].pkMember", contains((int) m1)));
		// The 18-character number is stored left-padded with zeros to 20 characters: two zeros,
		// then the number.
		assertEquals("00110101194501011234", jdbc.queryForObject("select idCardNo from mem_member where pkMember = ?", String.class, m1));
		// idcardStatus 1 lists registered members and 0 unregistered ones, so m1 has moved from
		// the second list to the first while m2 stays.
		mvc.perform(get("/api/member/querybyidcard").session(admin).param("idcardStatus", "1").param("pkBuilding", b))
				.andExpect(jsonPath("$[*].pkMember", contains((int) m1)));
		mvc.perform(get("/api/member/querybyidcard").session(admin).param("idcardStatus", "0").param("pkBuilding", b))
				.andExpect(jsonPath("$[*].pkMember", contains((int) m2)));
	}

	@Test
	public void membersLeavingOrWithDevicesAreTold() throws Exception {
		long room = room(unique("R")), building = buildingOf(room), signing = signing(room);
		MockHttpSession admin = admin();
		String country = unique("国");
		jdbc.update("insert into bd_country (name, version) values (?, 0)", country);
		String pkCountry = String.valueOf(count("select pkCountry from bd_country where name = ?", country));
		String n1 = unique("kong"), n2 = unique("cao");
		long m1 = save(admin, signing, n1, "13600000000", unique("mc"), pkCountry);
		long m2 = save(admin, signing, n2, "13600000001", unique("mc"), pkCountry);
		// Both are set to Normal directly, as in the test above, before the check-out lists are
		// read.
		jdbc.update("update mem_member set status = 'Normal' where pkMember in (?, ?)", m1, m2);

		// the second is moving out (not yet confirmed): left out of those who may check out
		jdbc.update("insert into co_checkoutliving (checkOutDate, checkOutReason, checkOutConfrim, flowStatus, version, pkMember, pkMemberSigning)"
				+ " values ('2026-12-20', 'CheckOutLiving', 0, 'Initial', 0, ?, ?)", m2, signing);
		// m2 has an unconfirmed check-out row (checkOutConfrim 0), so only m1 is offered for
		// check-out on this signing.
		mvc.perform(get("/api/member/querycheckout").session(admin).param("memberSigning.pkMemberSigning", String.valueOf(signing)))
				.andExpect(jsonPath("$[*].pkMember", contains((int) m1)));
		mvc.perform(get("/api/member/searchcheckout").session(admin).param("s", n1).param("searchProperties", "personalInfo.name").param("fetchProperties", "pkMember"))
				.andExpect(jsonPath("$[*].pkMember", contains((int) m1)));
		// Searching m2's name gives an empty list rather than m2.
		mvc.perform(get("/api/member/searchcheckout").session(admin).param("s", n2).param("searchProperties", "personalInfo.name").param("fetchProperties", "pkMember"))
				.andExpect(jsonPath("$", org.hamcrest.Matchers.hasSize(0)));

		// a device in their room
		String b = String.valueOf(building);
		// No device is in the room yet, so the building lists nobody.
		mvc.perform(get("/api/member/queryMemberHasDevice").session(admin).param("pkBuilding", b)).andExpect(jsonPath("$", org.hamcrest.Matchers.hasSize(0)));
		// A room device row, even without a pkVirtualDevice, is enough for both members of the
		// room to be listed.
		jdbc.update("insert into monitor_roomvd (description, pkRoom) values ('床垫', ?)", room);
		mvc.perform(get("/api/member/queryMemberHasDevice").session(admin).param("pkBuilding", b))
				.andExpect(jsonPath("$[*].pkMember", containsInAnyOrder((int) m1, (int) m2)));
		// a device row without its virtual device would stop VirtualDeviceLoader at the next start
		jdbc.update("delete from monitor_roomvd where pkRoom = ? and pkVirtualDevice is null", room);
	}

	/**
	 * Posts a complete member for the signing, with fixed sex, birthday and status plus the
	 * citizenship's key and version 0, and returns the new pkMember from the JSON response.
	 */
	private long save(MockHttpSession admin, long signing, String name, String phone, String card, String pkCountry)
			throws Exception {
		return pk(postJson(admin, "/api/member/save", "pkMemberSigning", String.valueOf(signing), "name", name, "sex",
				"Female", "birthday", "1942-03-04", "mobilePhone", phone, "died", "false", "memCardNo", card, "status", "Normal",
				"citizenship.pkCountry", pkCountry, "citizenship.version", "0"), "pkMember");
	}
}
