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
		return repair(s, pkPlace, pkClass, createDate, false);
	}

	protected long repair(MockHttpSession s, long pkPlace, long pkClass, String createDate, boolean significant) throws Exception {
		return h3pk(post("/api/repair/save").param("place", String.valueOf(pkPlace)).param("repairClassify", String.valueOf(pkClass))
				.param("content", unique("报修")).param("ifSignificant", String.valueOf(significant)).param("createDate", createDate), s, "pkRepair");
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

	/** The body line of a table report whose first cell is first; fails when there is none. */
	protected JsonNode bodyLine(JsonNode report, String first) {
		JsonNode found = null;
		for (JsonNode l : report.get("body"))
			if (first.equals(l.get(0).asText()))
				found = l;
		if (found == null)
			throw new AssertionError(report.toString());
		return found;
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

	/**
	 * A month's utility fees of a new room of the building, imported through /api/generalfees/import
	 * from a workbook laid out as the import reads it (flat-rate electricity 1300-1200 and running
	 * water 55-50 read); the fee types the import fills are made through /api/chargefeetype/save
	 * where missing. Returns the signing of the room.
	 */
	protected long generalFees(MockHttpSession s, long pkBuilding, long feeMonth, double elecFee, double waterFee) throws Exception {
		String[] items = { "平时用电", "谷时用电", "自来水", "热水", "净水", "电话", "宽带", "IPTV", "上月转入", "本月转出" };
		String[] catalogs = { "Electricity", "Electricity", "Water", "Water", "Water", "Telecom", "Telecom", "Telecom", "CarryOver", "CarryOver" };
		for (int i = 0; i < items.length; i++)
			if (jdbc.queryForObject("select count(*) from charge_feetype where name like ?", Integer.class, "%" + items[i] + "%") == 0)
				mvc.perform(post("/api/chargefeetype/save").session(s).param("name", items[i]).param("number", String.valueOf(i + 1))
						.param("catalog", catalogs[i]).param("apartmentPrice", "2")).andExpect(status().isOk());
		int roomNo = 1000000 + (int) (System.nanoTime() % 9000000L);
		long sign = signing(room(s, pkBuilding, "98-" + roomNo));
		org.apache.poi.xssf.usermodel.XSSFWorkbook wb = new org.apache.poi.xssf.usermodel.XSSFWorkbook();
		org.apache.poi.xssf.usermodel.XSSFSheet sh = wb.createSheet("综合费用");
		String[] head = { "年", "月", "楼号", "房间", "付款人", "平时用电本月读数", "平时用电上月读数", "平时用电费", "自来水本月读数",
				"自来水上月读数", "自来水费", "电话费", "宽带费" };
		double[] v = { 2016, 3, 98, roomNo, 0, 1300, 1200, elecFee, 55, 50, waterFee, 0, 0 };
		org.apache.poi.xssf.usermodel.XSSFRow h = sh.createRow(0), r = sh.createRow(1);
		for (int i = 0; i < head.length; i++) {
			h.createCell(i).setCellValue(head[i]);
			if (i == 4)
				r.createCell(i).setCellValue(unique("付"));
			else
				r.createCell(i).setCellValue(v[i]);
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		wb.write(out);
		wb.close();
		// the upload as the program's multipart resolver hands it over (commons-fileupload)
		org.apache.commons.fileupload.disk.DiskFileItem item = new org.apache.commons.fileupload.disk.DiskFileItem("file",
				"application/octet-stream", false, "fees.xlsx", 1 << 20, null);
		try (java.io.OutputStream o = item.getOutputStream()) {
			o.write(out.toByteArray());
		}
		org.springframework.web.multipart.commons.CommonsMultipartFile file = new org.springframework.web.multipart.commons.CommonsMultipartFile(item);
		mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload("/api/generalfees/import").with(request -> {
			((org.springframework.mock.web.MockMultipartHttpServletRequest) request).addFile(file);
			return request;
		}).param("feeMonth", String.valueOf(feeMonth)).session(admin())).andExpect(status().isOk()); // rooms of the user's buildings, read at sign-in
		return sign;
	}

	/** A green-channel visit of the member through /api/greenchannelrecord/save. */
	protected void greenChannel(MockHttpSession s, long pkMember, String date) throws Exception {
		mvc.perform(post("/api/greenchannelrecord/save").session(s).param("member", String.valueOf(pkMember)).param("date", date))
				.andExpect(status().isOk());
	}

	/** A daily record of the member through /api/memberdailyrecord/save (type Happy, Life, Health...). */
	protected long dailyRecord(MockHttpSession s, long pkMember, String type, String text, String date) throws Exception {
		JsonNode r = json(mvc.perform(post("/api/memberdailyrecord/save").session(s).param("member.pkMember", String.valueOf(pkMember))
				.param("type", type).param("record", text).param("date", date).param("recordDate", date)).andReturn());
		if (r.get("pkMemberDailyRecord") == null)
			throw new AssertionError(r.path("exMessage").asText(r.toString()));
		return r.get("pkMemberDailyRecord").asLong();
	}
}
