package com.evvirio.elcms.community;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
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
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Builds the community records (buildings, room types, rooms, members) the section's tests stand on.
 */
public abstract class CommunityTestBase extends WebTestBase {

	/** Refers to a stored record by key and version, as the pages send one. */
	protected MockHttpServletRequestBuilder ref(MockHttpServletRequestBuilder req, String prop, String table,
			String pkColumn, long pk) {
		// Reads the stored version at call time, so call this after the last change to that row.
		// For example, ref(req, "building", "cm_building", "pkBuilding", 7) adds
		// building.pkBuilding=7 and building.version set to the stored value.
		Integer version = jdbc.queryForObject("select version from " + table + " where " + pkColumn + " = ?",
				Integer.class, pk);
		return req.param(prop + "." + pkColumn, String.valueOf(pk)).param(prop + ".version", String.valueOf(version));
	}

	protected long building(MockHttpSession s, String name) throws Exception {
		return pk(post("/api/building/add").param("name", name).param("useType", "Apartment"), s, "$.pkBuilding");
	}

	/**
	 * Lets the administrator see the building's members (member queries keep to the signed-in
	 * user's buildings); takes effect at the next sign-in.
	 */
	protected void grant(long pkBuilding) {
		// User 1 is the administrator that admin() signs in. Callers must sign in again after
		// this, as DoorManDisplayScreenControllerTest does.
		jdbc.update("insert into sm_user_building (pkUser, pkBuilding) values (1, ?)", pkBuilding);
	}

	protected long roomType(MockHttpSession s, String name) throws Exception {
		return pk(post("/api/roomType/add").param("name", name), s, "$.pkRoomType");
	}

	/** A room through /api/room/add (which also makes its place); its key read back by number. */
	protected long room(MockHttpSession s, String number, long pkBuilding, long pkRoomType, String useType)
			throws Exception {
		// Level and status are fixed; only the number, the use type and the references vary.
		MockHttpServletRequestBuilder req = post("/api/room/add").param("number", number).param("level", "3")
				.param("useType", useType).param("status", "Empty").param("description", "房间 " + number);
		ref(req, "building", "cm_building", "pkBuilding", pkBuilding);
		ref(req, "type", "cm_roomtype", "pkRoomType", pkRoomType);
		body(req, s);
		// The key is read back by number, so the number must match one cm_room row only. Callers
		// build it from a unique tag.
		return jdbc.queryForObject("select pkRoom from cm_room where number = ?", Long.class, number);
	}

	/** A building, a room type and an activity room on a room of its own; returns the activity room. */
	protected long activityRoom(MockHttpSession s, String tag, String name) throws Exception {
		long building = building(s, tag + "楼");
		long room = room(s, tag + "R", building, roomType(s, tag + "型"), "ActivityRoom");
		// The activity room refers to its room by key and version, like the room refers to its
		// building and type.
		return pk(ref(post("/api/activityroom/save").param("name", name).param("theme", name).param("galleryful", "10")
				.param("openingTime", "2000-01-01 08:00").param("endingTime", "2000-01-01 21:00"), "room", "cm_room",
				"pkRoom", room), s, "$.pkActivityRoom");
	}

	/** A try-living appointment for the room, through /api/appointliving/save; its key. */
	protected long appoint(MockHttpSession s, long pkRoom, String note) throws Exception {
		// The appointment dates lie far ahead, so they fall after the current day whenever the
		// test runs.
		return pk(ref(post("/api/appointliving/save").param("appointCheckinDate", "2099-05-01")
				.param("appointCheckoutDate", "2099-05-08").param("appointPeopleQuantity", "2").param("note", note),
				"appointRoom", "cm_room", "pkRoom", pkRoom), s, "$.pkTryLiving");
	}

	protected String roomStatus(long pkRoom) {
		return jdbc.queryForObject("select status from cm_room where pkRoom = ?", String.class, pkRoom);
	}

	protected String livingStatus(long pkTryLiving) {
		return jdbc.queryForObject("select livingstatus from cm_tryliving where pkTryLiving = ?", String.class, pkTryLiving);
	}

	/**
	 * Returned as a String because it goes straight into a request parameter.
	 */
	protected String version(String table, String pkColumn, long pk) {
		return jdbc.queryForObject("select version from " + table + " where " + pkColumn + " = ?", String.class, pk);
	}

	/**
	 * Expects exactly one place per room. /api/room/add makes it.
	 */
	protected long place(long pkRoom) {
		return jdbc.queryForObject("select pkPlace from cm_place where pkRoom = ?", Long.class, pkRoom);
	}

	/** A member living in the room, inserted with jdbc (members belong to another section). */
	protected long member(String name, String birthday, long pkRoom) {
		jdbc.update("insert into bd_personalinfo (name, birthday, died, version) values (?, ?, 0, 0)", name, birthday);
		// max() takes the newest row of that name, so older rows with the same name do not break
		// the single-row read.
		long pkInfo = jdbc.queryForObject("select max(pkPersonalInfo) from bd_personalinfo where name = ?", Long.class, name);
		jdbc.update("insert into sale_membersigning (pkRoom, memberNames, status, houseingNotIn) values (?, ?, 'Normal', 0)", pkRoom, name);
		long pkSigning = jdbc.queryForObject("select max(pkMemberSigning) from sale_membersigning where memberNames = ?",
				Long.class, name);
		// nextLong(1_000_000_000L) gives 0 to 999,999,999, so keys fall between 9,000,000,000 and
		// 9,999,999,999. Two draws can still meet.
		long pkMember = 9_000_000_000L + ThreadLocalRandom.current().nextLong(1_000_000_000L);
		// The card number is set to the member's name.
		jdbc.update("insert into mem_member (pkMember, memCardNo, pkPersonalInfo, pkMemberSigning, status) values (?, ?, ?, ?, 'Normal')",
				pkMember, name, pkInfo, pkSigning);
		return pkMember;
	}

	/** A membership card type of the first community (experience or not), through /api/cardtype/add. */
	protected long cardType(MockHttpSession s, boolean experience) throws Exception {
		// min() over an empty table gives null, and that is what the branch below tests.
		Long community = jdbc.queryForObject("select min(pkCommunity) from cm_community", Long.class);
		if (community == null) {
			// as CheckInTestBase does: a new schema's community key has no auto-increment, so
			// /api/community/add cannot make the first one there
			long org = pk(post("/api/organization/add").param("name", unique("机构")), s, "$.pkOrganization");
			jdbc.update("insert into cm_community (pkCommunity, name, zipCode, address, membersLimit, pkOrganization, version)"
					+ " select coalesce(max(pkCommunity), 0) + 1, ?, '200001', '长寿路1号', 500, ?, 0 from cm_community", unique("社区"), org);
			// Read again with min() so the first community is used, whether or not the insert made
			// it.
			community = jdbc.queryForObject("select min(pkCommunity) from cm_community", Long.class);
		}
		// Not bound to a room, so a card of this type needs no room.
		return pk(post("/api/cardtype/add").param("name", unique("卡型")).param("community", String.valueOf(community))
				.param("isBindRoom", "false").param("isExperience", String.valueOf(experience)).param("cardTypeMoney", "1000"),
				s, "$.pkMemberShipCardType");
	}

	/** A free membership card of the type, through /api/card/add. */
	protected long card(MockHttpSession s, long pkCardType, String name) throws Exception {
		return pk(post("/api/card/add").param("name", name).param("cardType", String.valueOf(pkCardType))
				.param("cardStatus", "Free").param("toBeStatus", "Normal"), s, "$.pkMemberShipCard");
	}

	/** A sales customer, through /api/customer/save. */
	protected long customer(MockHttpSession s, String name) throws Exception {
		return pk(post("/api/customer/save").param("name", name).param("origin", "体验").param("intention", "Like"), s,
				"$.pkCustomer");
	}

	/** A try-living product with one batch on the day, through their own mappings; returns {product, batch}. */
	protected long[] tryLiveBatch(MockHttpSession s, String code, String day) throws Exception {
		long product = pk(post("/api/tryliveproducts/save").param("name", code + "体验").param("description", code), s,
				"$.pkTryLiveProduct");
		long batch = pk(post("/api/trylivebatch/save").param("batchcode", code).param("tryLiveDate", day).param("days", "3")
				.param("peoples", "10").param("description", code + "批次") // querylist reads the description of every running batch
				.param("tryLiveProduct", String.valueOf(product)), s, "$.pkTryLiveBatch");
		return new long[] { product, batch };
	}

	/** A try-living sale registration of the customer in the batch on the card, through /api/trylivesalereg/save. */
	protected MockHttpServletRequestBuilder saleReg(long customer, long batch, long card, String day, String content) {
		return post("/api/trylivesalereg/save").param("customer", String.valueOf(customer))
				.param("tryLiveBatch", String.valueOf(batch)).param("pkMembershipCard", String.valueOf(card))
				.param("saleRegDate", day).param("communicateContent", content).param("operator", "1");
	}

	/** A try-living member (account) on the card, through /api/trylivemember/save; its key. */
	protected long tryLiveMember(MockHttpSession s, String name, long card, String day) throws Exception {
		return pk(post("/api/trylivemember/save").param("personalInfo.name", name).param("card", String.valueOf(card))
				.param("sourceType", "TryLive").param("createDate", day).param("description", name + "试住"), s, "$.pkMember");
	}

	/**
	 * A member of a signing on the room, through /api/member/save; the signing (sales flow) is
	 * inserted with jdbc. Returns {member, personal info}.
	 */
	protected long[] signedMember(MockHttpSession s, long pkRoom, String name) throws Exception {
		jdbc.update("insert into sale_membersigning (pkRoom, memberNames, status, houseingNotIn) values (?, ?, 'Normal', 0)", pkRoom, name);
		long signing = jdbc.queryForObject("select max(pkMemberSigning) from sale_membersigning where memberNames = ?", Long.class, name);
		// The citizenship is the smallest country key, so bd_country needs at least one row.
		long member = pk(post("/api/member/save").param("pkMemberSigning", String.valueOf(signing)).param("name", name)
				.param("memCardNo", unique("C")).param("died", "false").param("birthday", "1940-03-01")
				.param("citizenship", jdbc.queryForObject("select min(pkCountry) from bd_country", String.class)), s, "$.pkMember");
		// The personal info key comes from the member row that /api/member/save wrote.
		return new long[] { member, jdbc.queryForObject("select pkPersonalInfo from mem_member where pkMember = ?", Long.class, member) };
	}

	/** A random day far ahead, so time-window queries see only this run's records. */
	protected static String day() {
		ThreadLocalRandom r = ThreadLocalRandom.current();
		// Years run 2100 to 2899 and months 1 to 12. Days stop at 28 so the day exists in every
		// month, February included.
		return String.format("%d-%02d-%02d", 2100 + r.nextInt(800), 1 + r.nextInt(12), 1 + r.nextInt(28));
	}

	/** The text of every non-blank row of the first sheet, cells joined with '|'. */
	protected static List<String> rows(byte[] xlsx) throws Exception {
		List<String> rows = new ArrayList<>();
		DataFormatter f = new DataFormatter();
		// try-with-resources closes the workbook even when reading fails.
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(xlsx))) {
			Sheet sheet = wb.getSheetAt(0);
			for (Row row : sheet) {
				StringBuilder sb = new StringBuilder();
				// getLastCellNum is one past the last cell index. A missing cell adds an empty
				// field, so cells in the first and third columns only give "a||c".
				for (int c = 0; c < row.getLastCellNum(); c++) {
					Cell cell = row.getCell(c);
					sb.append(c == 0 ? "" : "|").append(cell == null ? "" : f.formatCellValue(cell));
				}
				rows.add(sb.toString());
			}
		}
		return rows;
	}
}
