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

	// H3 fixtures

	/** The number under key in the JSON answer of the request; an answer without it fails with its body. */
	protected long h3pk(org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder r, MockHttpSession s, String key)
			throws Exception {
		JsonNode n = json(mvc.perform(r.session(s)).andExpect(status().isOk()).andReturn());
		if (!n.hasNonNull(key))
			throw new AssertionError("no " + key + " in " + n);
		return n.get(key).asLong();
	}

	/** The first community, or one made for an empty schema (organization through /api/organization/add). */
	protected long community(MockHttpSession s) throws Exception {
		Long pk = jdbc.queryForObject("select min(pkCommunity) from cm_community", Long.class);
		if (pk != null)
			return pk;
		long org = h3pk(post("/api/organization/add").param("name", unique("机构")), s, "pkOrganization");
		// inserted: its generator (AssignedIdentityGenerator) leaves a new schema's key without
		// auto-increment, so /api/community/add cannot make the first one there
		jdbc.update("insert into cm_community (pkCommunity, name, zipCode, address, membersLimit, pkOrganization, version)"
				+ " select coalesce(max(pkCommunity), 0) + 1, ?, '200001', '长寿路1号', 500, ?, 0 from cm_community", unique("社区"), org);
		return jdbc.queryForObject("select min(pkCommunity) from cm_community", Long.class);
	}

	/** A card type through /api/cardtype/add, in the first community. */
	protected long cardType(MockHttpSession s, String name) throws Exception {
		return h3pk(post("/api/cardtype/add").param("name", name).param("community", String.valueOf(community(s)))
				.param("isBindRoom", "false").param("isExperience", "false").param("cardTypeMoney", "100000"), s, "pkMemberShipCardType");
	}

	/** A free card of the type through /api/card/add. */
	protected long freeCard(MockHttpSession s, long pkCardType) throws Exception {
		return h3pk(post("/api/card/add").param("name", unique("c")).param("cardType", String.valueOf(pkCardType))
				.param("cardStatus", "Free").param("toBeStatus", "Normal"), s, "pkMemberShipCard");
	}

	/** A membership contract through /api/membershipcontract/save; no room when pkRoom is null. */
	protected long contract(MockHttpSession s, long pkCard, Long pkRoom, String checkInType, String signDate, String fees)
			throws Exception {
		org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder b = post("/api/membershipcontract/save")
				.param("membershipCard", String.valueOf(pkCard)).param("checkInType", checkInType).param("contractNo", unique("HT"))
				.param("signDate", signDate).param("memberShipFees", fees);
		if (pkRoom != null)
			b.param("room", String.valueOf(pkRoom));
		return h3pk(b, s, "pkMembershipContract");
	}

	/** The signing of the contract in the room through /api/membersign/save ("linxuan": no contract fee raised). */
	protected long memberSign(MockHttpSession s, long pkContract, long pkRoom) throws Exception {
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		return h3pk(post("/api/membersign/save").param("membershipContract", String.valueOf(pkContract))
				.param("room", String.valueOf(pkRoom)).param("checkInDate", today).param("signDate", today)
				.param("annualFee", "30000").param("memberNames", "").param("params", "linxuan"), s, "pkMemberSigning");
	}

	/** A place of the building through /api/place/save. */
	protected long place(MockHttpSession s, long pkBuilding, String name) throws Exception {
		return h3pk(post("/api/place/save").param("name", name).param("building", String.valueOf(pkBuilding)), s, "pkPlace");
	}

	/** A repair class through /api/repairclassify/save. */
	protected long repairClass(MockHttpSession s, String name) throws Exception {
		return h3pk(post("/api/repairclassify/save").param("name", name), s, "pkRepairClassify");
	}

	/** A repair claimed at the place through /api/repair/save, reported at the given time (yyyy-MM-dd HH:mm). */
	protected long repair(MockHttpSession s, long pkPlace, long pkClass, String createDate) throws Exception {
		return h3pk(post("/api/repair/save").param("place", String.valueOf(pkPlace)).param("repairClassify", String.valueOf(pkClass))
				.param("content", unique("报修")).param("ifSignificant", "false").param("createDate", createDate), s, "pkRepair");
	}

	/** A repair dispatched, ended and confirmed through its mappings: it is finished. */
	protected void finishRepair(MockHttpSession s, long pkRepair) throws Exception {
		long maintainer = h3pk(post("/api/maintainer/save").param("name", unique("师傅")), s, "pkMaintainer");
		String r = String.valueOf(pkRepair);
		mvc.perform(post("/api/repair/adddispatch").session(s).param("pkRepair", r).param("maintainer", String.valueOf(maintainer))
				.param("expectedDate", "2026-11-04 17:00").param("description", "派工")).andExpect(status().isOk());
		mvc.perform(post("/api/repair/confirmend").session(s).param("pkRepair", r).param("description", "修好")).andExpect(status().isOk());
		mvc.perform(post("/api/repair/confirm").session(s).param("pkRepair", r).param("description", "确认")).andExpect(status().isOk());
	}

	/** The cells of a CrossResult2 answer, all rows together. */
	protected java.util.List<JsonNode> cells(JsonNode cross) {
		java.util.List<JsonNode> l = new java.util.ArrayList<>();
		for (JsonNode row : cross.get("data"))
			for (JsonNode cell : row)
				l.add(cell);
		return l;
	}

	/** The text of every cell of a downloaded workbook's first sheet, row by row, tab separated. */
	protected String sheet(MvcResult r) throws Exception {
		StringBuilder text = new StringBuilder();
		try (org.apache.poi.xssf.usermodel.XSSFWorkbook wb = new org.apache.poi.xssf.usermodel.XSSFWorkbook(
				new java.io.ByteArrayInputStream(r.getResponse().getContentAsByteArray()))) {
			for (org.apache.poi.ss.usermodel.Row row : wb.getSheetAt(0)) {
				for (org.apache.poi.ss.usermodel.Cell cell : row)
					text.append(new org.apache.poi.ss.usermodel.DataFormatter().formatCellValue(cell)).append('\t');
				text.append('\n');
			}
		}
		return text.toString();
	}
}
