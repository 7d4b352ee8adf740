/*
 * Drives one check-out repair order through its whole life over HTTP and checks each step both in
 * the JSON replies and directly in the tables through jdbc. The steps depend on each other:
 * repairs must be attached while the order is Init, committing moves them from Init to Unarrange,
 * and confirming a repair opens a to-do that confirming the order later closes. Deleting is tried
 * last, so the order by then holds a finished repair. A second test checks the track export's
 * title when no date range is given.
 */
package com.evvirio.elcms.property;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Repairs after a check-out: the order of a room's signing gets its repairs, is committed (the
 * repairs wait for dispatch), loses a repair, is confirmed once the repairs are done (the room is
 * empty again), queried, searched, deleted.
 */
public class CheckOutRepairControllerTest extends PropertyTestBase {

	/**
	 * Each call saves a new repair class under a unique name and then posts a repair through
	 * savecheckout with the order key. That repair is linked to the order through a row in
	 * prop_checkoutrepair_detail, and the method returns its pkRepair read from the JSON reply.
	 */
	private long checkoutRepair(MockHttpSession s, long place, long pkCheckOutRepair, String content) throws Exception {
		long classify = pk(post("/api/repairclassify/save").param("name", unique("墙面")), s, "$.pkRepairClassify");
		return pk(post("/api/repair/savecheckout").param("place", String.valueOf(place)).param("repairClassify", String.valueOf(classify))
				.param("content", content).param("pkCheckOutRepair", String.valueOf(pkCheckOutRepair))
				.param("createDate", "2026-11-10 09:00"), s, "$.pkRepair");
	}

	@Test
	public void checkOutRepairsAreCommittedConfirmedAndDeleted() throws Exception {
		MockHttpSession root = admin();
		// The root session builds the scene, but the order work runs as a new user given role key
		// 6 and this building, logged in with the password that user() sets.
		long building = building(root, unique("P栋"));
		String code = unique("prop");
		user(root, code, "roles", "6", "buildings", String.valueOf(building));
		MockHttpSession admin = login(code, "Passw0rd1");
		long type = pk(post("/api/roomType/add").param("name", unique("两室")), root, "$.pkRoomType");
		String number = unique("2");
		// The room starts as OutRoomMaintenance so that confirming the order visibly changes it to
		// Empty.
		body(post("/api/room/add").param("number", number).param("level", "2").param("building", String.valueOf(building))
				.param("type", String.valueOf(type)).param("status", "OutRoomMaintenance"), root);
		// The room key is read back by its unique number because the add reply is not parsed.
		// queryForObject fails unless the room has exactly one place row.
		long room = jdbc.queryForObject("select pkRoom from cm_room where number = ?", Long.class, number);
		long place = jdbc.queryForObject("select pkPlace from cm_place where pkRoom = ?", Long.class, room);
		// the signing of the room that was left (made by the check-out of another part)
		jdbc.update("insert into sale_membersigning (pkRoom, status) values (?, null)", room);
		// The insert does not return its key, so the newest signing of the room is taken with max.
		// This also picks the right row after the second insert further down.
		long signing = jdbc.queryForObject("select max(pkMemberSigning) from sale_membersigning where pkRoom = ?", Long.class, room);

		String note = unique("退房检查");
		// A new order starts in status Init for the signing, and its key comes from
		// $.pkCheckOutRepair.
		long pk = pk(post("/api/checkoutrepair/save").param("memberSigning", String.valueOf(signing)).param("status", "Init")
				.param("expectedDate", "2026-11-20").param("description", note), admin, "$.pkCheckOutRepair");
		String wall = unique("墙面修补"), tap = unique("龙头更换");
		long wallRepair = checkoutRepair(admin, place, pk, wall);
		long tapRepair = checkoutRepair(admin, place, pk, tap);
		// Two repairs were attached, so there are two detail rows.
		Assert.assertEquals(2, count("select count(*) from prop_checkoutrepair_detail where pkCheckOutRepair = ?", pk));
		// Repairs made this way carry the origin CheckOurRepair and start in Init. Ordinary
		// claimed repairs start in Unarrange instead.
		Assert.assertEquals("CheckOurRepair", jdbc.queryForObject("select repairFrom from prop_repair where pkRepair = ?", String.class, wallRepair));
		Assert.assertEquals("Init", jdbc.queryForObject("select flowStatus from prop_repair where pkRepair = ?", String.class, wallRepair));

		// contains needs exactly one match for this signing and status. The key is cast to int
		// because json-path reads small numbers as Integer.
		mvc.perform(get("/api/checkoutrepair/query").session(admin).param("memberSigning", String.valueOf(signing)).param("status", "Init"))
				.andExpect(jsonPath("$[*].pkCheckOutRepair", contains((int) pk)));
		// The search matches the unique description text; hasItem allows other orders in the
		// result.
		mvc.perform(get("/api/checkoutrepair/search").session(admin).param("s", note))
				.andExpect(jsonPath("$[*].pkCheckOutRepair", hasItem((int) pk)));

		// the rooms that have repairs
		mvc.perform(get("/api/repair/ciquery").session(admin).param("place.building", String.valueOf(building)))
				.andExpect(jsonPath("$[*].number", contains(number)));

		// Committing sets the order to Repairing and releases its repairs for dispatch as
		// Unarrange.
		mvc.perform(post("/api/checkoutrepair/commit").session(admin).param("pkCheckOutRepair", String.valueOf(pk)))
				.andExpect(jsonPath("$.status.key").value("Repairing"));
		Assert.assertEquals("Unarrange", jdbc.queryForObject("select flowStatus from prop_repair where pkRepair = ?", String.class, tapRepair));

		// Removing a repair from the order deletes its detail row, so the count falls from 2 to 1.
		mvc.perform(post("/api/checkoutrepair/deleterepair").session(admin).param("pkCheckOutRepair", String.valueOf(pk))
				.param("pkRepair", String.valueOf(tapRepair)));
		Assert.assertEquals(1, count("select count(*) from prop_checkoutrepair_detail where pkCheckOutRepair = ?", pk));

		// the repair done and confirmed asks the building to confirm the whole order
		mvc.perform(post("/api/repair/confirmend").session(admin).param("pkRepair", String.valueOf(wallRepair)).param("description", "已补"));
		// Confirming the finished repair leaves exactly one open to-do, of type
		// CheckOutRoomRepairConfirm, for the building to confirm the order.
		mvc.perform(post("/api/repair/confirm").session(admin).param("pkRepair", String.valueOf(wallRepair)).param("description", "好"));
		Assert.assertEquals(1, count("select count(*) from sm_action where pkFather = ? and fatherType = 'CheckOutRepair'"
				+ " and type = 'CheckOutRoomRepairConfirm' and pkTarget = ? and finishDate is null", pk, building));
		// Confirming the order sets it to End, gives the room back as Empty and finishes every
		// open to-do of the order.
		mvc.perform(post("/api/checkoutrepair/confim").session(admin).param("pkCheckOutRepair", String.valueOf(pk)))
				.andExpect(jsonPath("$.status.key").value("End"));
		Assert.assertEquals("Empty", jdbc.queryForObject("select status from cm_room where pkRoom = ?", String.class, room));
		Assert.assertEquals(0, count("select count(*) from sm_action where pkFather = ? and fatherType = 'CheckOutRepair' and finishDate is null", pk));

		// the progress of the repairs, exported
		String progress = download(get("/api/repair/toexcel").param("place.building", String.valueOf(building)).param("createDate", "2026-11-01")
				.param("createDateEnd", "2026-11-30").param("isRepairProgressQuery", "true"), admin);
		// The columns after the content are tab separated by download(). They read: not
		// significant (否), source check-out repair (退房维修) and status ended (结束).
		Assert.assertThat(progress, org.hamcrest.Matchers.containsString(wall + "\t否\t退房维修\t结束\t"));

		// an order whose repairs were done keeps them; one without repairs goes
		mvc.perform(post("/api/checkoutrepair/" + pk + "/delete").session(admin))
				.andExpect(jsonPath("$.exMessage").value("数据已经被引用，无法被删除"));
		// The refusal leaves the order row in place.
		Assert.assertEquals(1, count("select count(*) from prop_checkoutrepair where pkCheckOutRepair = ?", pk));
		// The second order needs its own signing, so another one is inserted for the same room.
		jdbc.update("insert into sale_membersigning (pkRoom, status) values (?, null)", room);
		long other = jdbc.queryForObject("select max(pkMemberSigning) from sale_membersigning where pkRoom = ?", Long.class, room);
		// This order gets no repairs, so nothing refers to it.
		long empty = pk(post("/api/checkoutrepair/save").param("memberSigning", String.valueOf(other)).param("status", "Init")
				.param("description", unique("无需维修")), admin, "$.pkCheckOutRepair");
		// With no repairs attached, the delete succeeds and the row is gone.
		mvc.perform(post("/api/checkoutrepair/" + empty + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		Assert.assertEquals(0, count("select count(*) from prop_checkoutrepair where pkCheckOutRepair = ?", empty));

		// the track of the orders whose check-out falls in a range: none in this one, the workbook has only its heading
		mvc.perform(get("/api/report/checkourtepairtrack").session(admin).param("start", "2000-01-01").param("end", "2000-01-02")
				.param("status", "Process")).andExpect(jsonPath("$.length()").value(0));
		// The range lies in 2000, so no order falls in it.
		String sheet = download(get("/api/report/checkourtepairtracktoexcel").param("start", "2000-01-01").param("end", "2000-01-02")
				.param("status", "Process"), admin);
		// The title row is built from both dates in a year-month-day form. download() adds a tab
		// after the only cell.
		Assert.assertEquals("退房维修流程查询：2000年01月01日至2000年01月02日\t", sheet.split("\n")[0]);
		// Two rows are left: the title and one more row with no data. The final newline adds no
		// element because split drops trailing empty strings.
		Assert.assertEquals(2, sheet.split("\n").length);
	}

	/**
	 * With no start or end given, both dates drop out of the title. The unique card number makes
	 * sure no order matches.
	 */
	@Test
	public void trackIsExportedWithoutARange() throws Exception {
		MockHttpSession admin = admin();
		String sheet = download(get("/api/report/checkourtepairtracktoexcel").param("memberShipCardNo", unique("无此卡"))
				.param("status", "Process"), admin);
		// Only the connecting word 至 is left between the two missing dates.
		Assert.assertEquals("退房维修流程查询：至\t", sheet.split("\n")[0]);
		Assert.assertEquals(2, sheet.split("\n").length);
	}
}
