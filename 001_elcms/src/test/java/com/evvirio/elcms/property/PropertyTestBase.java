package com.evvirio.elcms.property;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Helpers of the property, schedule and oa tests: keys of saved records, references with their
 * version, uploads and workbooks.
 */
public abstract class PropertyTestBase extends WebTestBase {

	/** Refers to a stored record by its key and version, the way the pages send one. */
	protected MockHttpServletRequestBuilder ref(MockHttpServletRequestBuilder req, String prop, String table,
			String pkColumn, long pk) {
		// queryForObject throws if no row has this key.
		Integer version = jdbc.queryForObject("select version from " + table + " where " + pkColumn + " = ?",
				Integer.class, pk);
		// E.g. prop "room", pkColumn "pkRoom", pk 7 at version 2 sends room.pkRoom=7 and
		// room.version=2.
		return req.param(prop + "." + pkColumn, String.valueOf(pk)).param(prop + ".version", String.valueOf(version));
	}

	/** A community user added through /api/user/add, with more parameters given as name, value pairs. */
	protected long user(MockHttpSession session, String code, String... more) throws Exception {
		MockHttpServletRequestBuilder rq = MockMvcRequestBuilders.post("/api/user/add").param("code", code)
				.param("name", "用户" + code).param("password", "Passw0rd1");
		// more holds name, value pairs. An odd count fails on the last name with
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < more.length; i += 2) {
			rq.param(more[i], more[i + 1]);
		}
		body(rq, session);
		// The key is read back by code, so code must be unique.
		return jdbc.queryForObject("select pkUser from sm_user where code = ?", Long.class, code);
	}

	protected long department(MockHttpSession session, String name) throws Exception {
		body(MockMvcRequestBuilders.post("/api/department/add").param("name", name), session);
		// The name must be unique, or queryForObject throws.
		return jdbc.queryForObject("select pkDepartment from cm_department where name = ?", Long.class, name);
	}

	protected long building(MockHttpSession session, String name) throws Exception {
		body(MockMvcRequestBuilders.post("/api/building/add").param("name", name).param("useType", "Apartment"), session);
		// The name must be unique, or queryForObject throws.
		return jdbc.queryForObject("select pkBuilding from cm_building where name = ?", Long.class, name);
	}

	/** A matter with one step per approver, the n-th approver at sequence n. */
	protected long matter(MockHttpSession session, String title, long... approvers) throws Exception {
		MockHttpServletRequestBuilder rq = MockMvcRequestBuilders.post("/api/matter/save").param("title", title)
				.param("matterType", "Coordination").param("importance", "Normal").param("processDuration", "OneDay")
				.param("beginTime", "2026-03-02 09:00").param("matterStatus", "Set").param("sender", "1");
		// E.g. approvers 5, 9 send list[0].user=5 at sequence 1 and list[1].user=9 at sequence 2.
		for (int i = 0; i < approvers.length; i++) {
			rq.param("list[" + i + "].user", String.valueOf(approvers[i])).param("list[" + i + "].sequenceNumber",
					String.valueOf(i + 1)).param("list[" + i + "].status", "Initial");
		}
		return pk(rq, session, "$.pkMatter");
	}

	protected long place(MockHttpSession session, long pkBuilding, String name) throws Exception {
		return pk(MockMvcRequestBuilders.post("/api/place/save").param("name", name).param("building", String.valueOf(pkBuilding)),
				session, "$.pkPlace");
	}

	/** A repair claimed at the place, of a new repair class, reported at the given time. */
	protected long repair(MockHttpSession session, long pkPlace, String content, String createDate) throws Exception {
		long classify = pk(MockMvcRequestBuilders.post("/api/repairclassify/save").param("name", unique("水电")), session,
				"$.pkRepairClassify");
		return pk(MockMvcRequestBuilders.post("/api/repair/save").param("place", String.valueOf(pkPlace))
				.param("repairClassify", String.valueOf(classify)).param("content", content).param("ifSignificant", "true")
				.param("createDate", createDate), session, "$.pkRepair");
	}

	/** A hand-made to-do of the building (type LifeOther) on the given date. */
	protected long action(MockHttpSession session, long pkBuilding, String title, String date) throws Exception {
		return pk(MockMvcRequestBuilders.post("/api/action/add").param("title", title).param("type", "LifeOther")
				.param("building", String.valueOf(pkBuilding)).param("date", date), session, "$.pkAction");
	}

	/**
	 * A member living in a new room (on the first floor) of the building: room and signing inserted, as
	 * the community and sale parts leave them; the member through /api/member/save, then set Normal (the
	 * check-in that does so is another part's).
	 */
	protected long member(MockHttpSession session, long pkBuilding, String name) throws Exception {
		jdbc.update("insert into cm_roomtype (name, version) values (?, 0)", name);
		// max picks the type just inserted if the name was used before.
		long type = jdbc.queryForObject("select max(pkRoomType) from cm_roomtype where name = ?", Long.class, name);
		// The room number is the name, so the name must be unique among rooms, or the lookup below
		// throws.
		jdbc.update("insert into cm_room (number, level, pkBuilding, pkRoomType, status, version) values (?, 1, ?, ?, 'InUse', 0)",
				name, pkBuilding, type);
		long room = jdbc.queryForObject("select pkRoom from cm_room where number = ?", Long.class, name);
		// The contract number is the name, so the signing can be found again.
		jdbc.update("insert into sale_membersigning (contractNo, pkRoom, status, signDate, checkInDate, houseingNotIn)"
				+ " values (?, ?, 'Normal', now(), now(), 0)", name, room);
		long signing = jdbc.queryForObject("select pkMemberSigning from sale_membersigning where contractNo = ?", Long.class, name);
		// member/save is sent a citizenship. A country is inserted only when there is none; the
		// lowest key is then used.
		if (count("select count(*) from bd_country") == 0) {
			jdbc.update("insert into bd_country (name, version) values (?, 0)", unique("国"));
		}
		long member = pk(MockMvcRequestBuilders.post("/api/member/save").param("pkMemberSigning", String.valueOf(signing))
				.param("name", name).param("memCardNo", unique("C")).param("died", "false").param("sex", "Female")
				.param("birthday", "1936-05-01").param("citizenship", jdbc.queryForObject("select min(pkCountry) from bd_country",
						String.class)), session, "$.pkMember");
		// Set directly, since no check-in runs here.
		jdbc.update("update mem_member set status = 'Normal' where pkMember = ?", member);
		return member;
	}

	protected int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}

	/** A workbook whose first sheet holds the given rows (the first one a header row). */
	protected static byte[] xlsx(String[]... rows) throws Exception {
		// Rows may differ in length; every cell holds text.
		try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.createSheet();
			for (int i = 0; i < rows.length; i++) {
				Row row = sheet.createRow(i);
				for (int j = 0; j < rows[i].length; j++) {
					row.createCell(j).setCellValue(rows[i][j]);
				}
			}
			wb.write(out);
			return out.toByteArray();
		}
	}

	/** A multipart upload of the file as a browser sends it, for the program's CommonsMultipartResolver. */
	protected static MockHttpServletRequestBuilder upload(String path, String name, byte[] file) throws Exception {
		// The boundary must not occur in the file bytes.
		String boundary = "----elcms" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The file name is always f.xlsx.
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"f.xlsx\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		body.write(file);
		// The closing delimiter begins with the CRLF that ends the file part.
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		return MockMvcRequestBuilders.post(path).contentType("multipart/form-data; boundary=" + boundary)
				.content(body.toByteArray());
	}

	/** The text of every cell of the downloaded workbook's first sheet, row by row, tab separated. */
	protected String download(MockHttpServletRequestBuilder request, MockHttpSession session) throws Exception {
		// Fails unless the response is 200.
		MvcResult r = mvc.perform(request.session(session)).andExpect(status().isOk()).andReturn();
		StringBuilder text = new StringBuilder();
		try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(r.getResponse().getContentAsByteArray()))) {
			// Rows and cells that were never created are skipped. Every cell text is followed by a
			// tab, e.g. a row of "a", "b" gives "a\tb\t\n".
			for (Row row : wb.getSheetAt(0)) {
				for (org.apache.poi.ss.usermodel.Cell cell : row) {
					// Each cell is formatted as the workbook displays it, so numbers and dates
					// come out as text.
					text.append(new org.apache.poi.ss.usermodel.DataFormatter().formatCellValue(cell)).append('\t');
				}
				text.append('\n');
			}
		}
		return text.toString();
	}
}
