package com.evvirio.elcms.health;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Helpers for the health and device sections: members (inserted with jdbc, as their own save needs
 * a signed room), keys read from answers, references to stored records.
 */
public abstract class HealthTestBase extends WebTestBase {

	/**
	 * A member in residence (status Normal, signed for a room of a building of its own, which the
	 * administrator may see) with a
	 * personal record of the given name and the given id card number (null for none). Its key lies
	 * far above those Hibernate hands out, so runs side by side do not meet.
	 */
	protected long member(String name, String idCardNo) {
		jdbc.update("insert into cm_building (name) values (?)", name);
		// max(...) picks the row just inserted even when an earlier row has the same name; the
		// same holds for the room type, signing and person below.
		long pkBuilding = jdbc.queryForObject("select max(pkBuilding) from cm_building where name = ?", Long.class, name);
		// the administrator sees the building (from the next sign-in on)
		jdbc.update("insert into sm_user_building (pkUser, pkBuilding) values (1, ?)", pkBuilding);
		jdbc.update("insert into cm_roomtype (name) values (?)", name);
		long pkRoomType = jdbc.queryForObject("select max(pkRoomType) from cm_roomtype where name = ?", Long.class, name);
		jdbc.update("insert into cm_room (level, number, pkBuilding, pkRoomType) values (1, ?, ?, ?)", name, pkBuilding,
				pkRoomType);
		// The building was made above and has only this room, so a single row comes back.
		long pkRoom = jdbc.queryForObject("select pkRoom from cm_room where pkBuilding = ?", Long.class, pkBuilding);
		jdbc.update("insert into sale_membersigning (status, houseingNotIn, checkInDate, pkRoom) values ('Normal', 0, '2020-01-15', ?)", pkRoom);
		long pkSigning = jdbc.queryForObject("select max(pkMemberSigning) from sale_membersigning where pkRoom = ?",
				Long.class, pkRoom);
		jdbc.update("insert into bd_personalinfo (name, died, sex, birthday, version) values (?, 0, 0, '1940-05-06', 0)", name);
		long pkPerson = jdbc.queryForObject("select max(pkPersonalInfo) from bd_personalinfo where name = ?",
				Long.class, name);
		// Example: 900_000_000_000 plus a draw below 99_000_000_000 gives a key from
		// 900,000,000,000 to 998,999,999,999.
		long pk = 900_000_000_000L + ThreadLocalRandom.current().nextLong(99_000_000_000L);
		// memCardNo takes the name cut to its first 30 characters.
		jdbc.update("insert into mem_member (pkMember, memCardNo, idCardNo, pkPersonalInfo, status, pkMemberSigning)"
				+ " values (?, ?, ?, ?, 'Normal', ?)", pk, name.length() > 30 ? name.substring(0, 30) : name, idCardNo,
				pkPerson, pkSigning);
		return pk;
	}

	protected String body(MockHttpServletRequestBuilder request, MockHttpSession session) throws Exception {
		// A null session sends the request without one; any status but 200 fails the test.
		MvcResult r = mvc.perform(session == null ? request : request.session(session)).andExpect(status().isOk())
				.andReturn();
		return r.getResponse().getContentAsString();
	}

	/** Refers to a stored record the way the pages send one: its key and its version. */
	protected MockHttpServletRequestBuilder ref(MockHttpServletRequestBuilder req, String prop, String table,
			String pkColumn, long pk) {
		// No row for the key makes queryForObject throw; a null version is sent as 0. Example:
		// prop "hospital" and pkColumn "pkHospital" give hospital.pkHospital and hospital.version.
		Integer version = jdbc.queryForObject("select version from " + table + " where " + pkColumn + " = ?",
				Integer.class, pk);
		return req.param(prop + "." + pkColumn, String.valueOf(pk)).param(prop + ".version",
				String.valueOf(version == null ? 0 : version));
	}

	/**
	 * Also reads any single integer value, not only counts.
	 */
	protected int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}

	/** The first sheet of a downloaded workbook, each row as the texts of its cells. */
	protected List<List<String>> rows(MockHttpServletRequestBuilder request, MockHttpSession session) throws Exception {
		byte[] bytes = mvc.perform(request.session(session)).andExpect(status().isOk()).andReturn().getResponse()
				.getContentAsByteArray();
		List<List<String>> rows = new ArrayList<>();
		// Cell texts as the sheet shows them, so dates and numbers compare as strings.
		DataFormatter f = new DataFormatter();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(bytes))) {
			Sheet sheet = wb.getSheetAt(0);
			for (Row row : sheet) {
				List<String> cells = new ArrayList<>();
				// getLastCellNum is one past the last cell and -1 on a row with none, so such a
				// row gives an empty list; absent cells become "" to keep columns in place.
				for (int c = 0; c < row.getLastCellNum(); c++) {
					Cell cell = row.getCell(c);
					cells.add(cell == null ? "" : f.formatCellValue(cell));
				}
				rows.add(cells);
			}
		}
		return rows;
	}

	/** The row of the sheet whose first cells are the given ones. */
	protected static List<String> row(List<List<String>> rows, String... first) {
		for (List<String> r : rows) {
			// Rows shorter than the given cells are skipped.
			if (r.size() >= first.length && r.subList(0, first.length).equals(java.util.Arrays.asList(first))) {
				return r;
			}
		}
		throw new AssertionError("no row starting with " + java.util.Arrays.toString(first) + " in " + rows);
	}

	protected long disease(MockHttpSession s, String name, boolean critical) throws Exception {
		return pk(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post("/api/disease/add")
				.param("name", name).param("critical", String.valueOf(critical)), s, "$.pkDisease");
	}

	protected long diseaseDetail(MockHttpSession s, long pkDisease, String name) throws Exception {
		return pk(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post("/api/diseasedetail/save")
				.param("name", name).param("disease", String.valueOf(pkDisease)), s, "$.pkDiseaseDetail");
	}

	/** A member's disease, recorded through /api/diseasehistory/add. */
	protected long diseaseHistory(MockHttpSession s, long pkMember, long pkDetail, String status, String diseaseTime)
			throws Exception {
		// Degree and record date are fixed; only status and disease time vary per call.
		return pk(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post("/api/diseasehistory/add")
				.param("member", String.valueOf(pkMember)).param("diseaseDetail", String.valueOf(pkDetail))
				.param("diseaseStatus", status).param("diseaseDegree", "COMMONLY").param("diseaseTime", diseaseTime)
				.param("recordDate", "2026-03-01"), s, "$.pkDiseaseHistory");
	}
}
