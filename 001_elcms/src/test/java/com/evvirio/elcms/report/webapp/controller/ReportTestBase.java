package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.sql.PreparedStatement;
import java.sql.Statement;

import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

import com.evvirio.elcms.test.WebTestBase;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Records the reports count, made through the other domains' own mappings (room type, room,
 * member); a building and a member signing have no plain mapping and are inserted with jdbc.
 */
public abstract class ReportTestBase extends WebTestBase {
	protected static final ObjectMapper JSON = new ObjectMapper();

	protected JsonNode json(MvcResult r) throws Exception {
		return JSON.readTree(r.getResponse().getContentAsByteArray());
	}

	protected long insert(final String sql, final Object... args) {
		KeyHolder kh = new GeneratedKeyHolder();
		jdbc.update(con -> {
			PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			for (int i = 0; i < args.length; i++)
				ps.setObject(i + 1, args[i]);
			return ps;
		}, kh);
		return kh.getKey().longValue();
	}

	/**
	 * An apartment building the administrator may see (queries through the member manager are
	 * limited to the user's buildings, read at sign-in: sign in again after making one).
	 */
	protected long building(String name) {
		long pk = insert("insert into cm_building (name, useType, version) values (?, 'Apartment', 0)", name);
		jdbc.update("insert into sm_user_building (pkUser, pkBuilding) values (1, ?)", pk);
		return pk;
	}

	/** A room type through /api/roomType/add and a room through /api/room/save. */
	protected long room(MockHttpSession s, long pkBuilding, String number) throws Exception {
		return room(s, pkBuilding, number, "InUse");
	}

	protected long room(MockHttpSession s, long pkBuilding, String number, String status) throws Exception {
		JsonNode type = json(mvc.perform(post("/api/roomType/add").session(s).param("name", unique("RT")))
				.andExpect(status().isOk()).andReturn());
		JsonNode room = json(mvc.perform(post("/api/room/save").session(s).param("number", number).param("level", "1")
				.param("type", type.get("pkRoomType").asText()).param("building", String.valueOf(pkBuilding))
				.param("useType", "Apartment").param("status", status)).andExpect(status().isOk()).andReturn());
		return room.get("pkRoom").asLong();
	}

	protected long signing(long pkRoom) {
		return signing(pkRoom, null);
	}

	/** A signing made a minute ago (reports that end their period at the current second count it). */
	protected long signing(long pkRoom, Double annualFee) {
		return insert("insert into sale_membersigning (pkRoom, status, houseingNotIn, checkInDate, signDate, annualFee) values (?, 'Normal', 0, date_sub(now(), interval 1 minute), date_sub(now(), interval 1 minute), ?)",
				pkRoom, annualFee);
	}

	/** A membership card of a new card type (sales data, inserted with jdbc); returns {type, card}. */
	protected long[] card(String name) {
		long type = insert("insert into sale_membershipcardtype (name, isBindRoom, isExperience, version, pkCommunity)"
				+ " values (?, 0, 0, 0, (select min(pkCommunity) from cm_community))", unique("卡型"));
		long card = insert("insert into sale_membershipcard (name, cardStatus, pkMemberShipCardType) values (?, 'Using', ?)", name, type);
		return new long[] { type, card };
	}

	/** The enum's name whether it is written as text or as {key, value}. */
	protected static String key(JsonNode n) {
		return n.has("key") ? n.get("key").asText() : n.asText();
	}

	/** A member through /api/member/save; extra are name/value pairs of the member or its personal info. */
	protected long member(MockHttpSession s, long pkMemberSigning, String name, String... extra) throws Exception {
		org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder b = post("/api/member/save").session(s)
				.param("pkMemberSigning", String.valueOf(pkMemberSigning)).param("name", name)
				.param("memCardNo", unique("C")).param("died", "false")
				// the member's visa record reads the citizenship
				.param("citizenship", jdbc.queryForObject("select min(pkCountry) from bd_country", String.class));
		for (int i = 0; i + 1 < extra.length; i += 2)
			if (!"status".equals(extra[i]))
				b.param(extra[i], extra[i + 1]);
		JsonNode m = json(mvc.perform(b).andReturn());
		if (m.get("pkMember") == null)
			throw new AssertionError(m.path("exMessage").asText(m.toString()));
		// a new member waits for check-in (the sales flow, out of this section's reach): the status
		// the report reads is set with jdbc
		String status = "Normal";
		for (int i = 0; i + 1 < extra.length; i += 2)
			if ("status".equals(extra[i]))
				status = extra[i + 1];
		jdbc.update("update mem_member set status = ? where pkMember = ?", status, m.get("pkMember").asLong());
		return m.get("pkMember").asLong();
	}

	// H1 fixtures

	/** A disease detail (through /api/disease/add and /api/diseasedetail/save) named name. */
	protected long diseaseDetail(MockHttpSession s, String name) throws Exception {
		JsonNode d = json(mvc.perform(post("/api/disease/add").session(s).param("name", unique("病类")).param("critical", "false"))
				.andExpect(status().isOk()).andReturn());
		return json(mvc.perform(post("/api/diseasedetail/save").session(s).param("name", name)
				.param("disease", d.get("pkDisease").asText())).andExpect(status().isOk()).andReturn()).get("pkDiseaseDetail").asLong();
	}

	/** A member's disease through /api/diseasehistory/add. */
	protected long diseaseHistory(MockHttpSession s, long pkMember, long pkDetail) throws Exception {
		return json(mvc.perform(post("/api/diseasehistory/add").session(s).param("member", String.valueOf(pkMember))
				.param("diseaseDetail", String.valueOf(pkDetail)).param("diseaseStatus", "BEILL").param("diseaseDegree", "COMMONLY")
				.param("diseaseTime", "2025-06-01").param("recordDate", "2026-03-01")).andExpect(status().isOk()).andReturn())
				.get("pkDiseaseHistory").asLong();
	}
}
