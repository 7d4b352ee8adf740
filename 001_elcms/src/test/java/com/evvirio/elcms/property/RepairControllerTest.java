/*
 * Runs two repairs of a new building through claiming, querying, dispatch, end, rejection, a
 * second end, confirmation, export and deletion, checking flowStatus, details and to-dos in the
 * tables after each step. The repairs are made by a user bound to the building, whose session is
 * used for every call. Every step changes the first repair's status, so they must run in order.
 * The second repair is used for time-range queries and is deleted at the end.
 */
package com.evvirio.elcms.property;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.hamcrest.Matchers;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Repairs: claimed (numbered, waiting for dispatch, a to-do for the building), dispatched to a
 * maintainer, ended, rejected, confirmed; queried by status, time and building, counted, searched,
 * exported to repair.xlsx, deleted with their details.
 */
public class RepairControllerTest extends PropertyTestBase {

	/**
	 * Reads the flowStatus column straight from prop_repair, bypassing the controllers.
	 */
	private String status(long pk) {
		return jdbc.queryForObject("select flowStatus from prop_repair where pkRepair = ?", String.class, pk);
	}

	@Test
	public void repairsGoThroughTheirFlowAndAreExported() throws Exception {
		MockHttpSession root = admin();
		long building = building(root, unique("D栋"));
		// repairs are seen by the users of their building
		String code = unique("prop");
		user(root, code, "roles", "6", "buildings", String.valueOf(building));
		MockHttpSession admin = login(code, "Passw0rd1");
		String hall = unique("大厅"), kitchen = unique("厨房");
		// Two places of the building, each of which gets one repair.
		long p1 = place(admin, building, hall), p2 = place(admin, building, kitchen);
		String leak = unique("水管漏水"), lamp = unique("灯不亮");
		// repair() marks a repair as significant, which shows as 是 in the export.
		long first = repair(admin, p1, leak, "2026-11-02 08:00");
		long second = repair(admin, p2, lamp, "2026-11-03 08:00");
		// A claim starts in Unarrange and writes one RepairUnarrange to-do for the building and
		// one RepairClaiming detail.
		Assert.assertEquals("Unarrange", status(first));
		Assert.assertEquals(1, count("select count(*) from sm_action where pkFather = ? and fatherType = 'Repair' and type = 'RepairUnarrange'"
				+ " and pkTarget = ?", first, building));
		Assert.assertEquals(1, count("select count(*) from prop_repair_detail where pkRepair = ? and operateType = 'RepairClaiming'", first));
		// numbered by the day of entry, one after the other (the sequence starts again each day)
		String no1 = jdbc.queryForObject("select repairNo from prop_repair where pkRepair = ?", String.class, first);
		// A repair number is the date of entry, not createDate, as yyyyMMdd, followed by a
		// sequence. If the first ends in 7, the second must end in 8.
		String no2 = jdbc.queryForObject("select repairNo from prop_repair where pkRepair = ?", String.class, second);
		Assert.assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()), no1.substring(0, 8));
		Assert.assertEquals(Integer.parseInt(no1.substring(8)) + 1, Integer.parseInt(no2.substring(8)));

		// Filtering by place and status finds only the leak.
		mvc.perform(get("/api/repair/query").session(admin).param("place", String.valueOf(p1)).param("flowStatus", "Unarrange"))
				.andExpect(jsonPath("$[*].content", contains(leak)));
		// Of the two claims, only the lamp of 2026-11-03 08:00 falls in the range from 11-03 to
		// 11-04.
		mvc.perform(get("/api/repair/query").session(admin).param("place.building", String.valueOf(building))
				.param("createDate", "2026-11-03").param("createDateEnd", "2026-11-04").param("operateType", "RepairClaiming"))
				.andExpect(jsonPath("$[*].content", contains(lamp)));
		// queryCount answers a bare number: the two repairs of this new building.
		mvc.perform(get("/api/repair/queryCount").session(admin).param("place.building", String.valueOf(building)))
				.andExpect(content().string("2"));
		// An end of 2026-11-03 leaves out the lamp at 08:00 that day, so only the leak of 11-02 is
		// returned.
		mvc.perform(get("/api/repair/querybytime").session(admin).param("place.building", String.valueOf(building))
				.param("createDateEnd", "2026-11-03")).andExpect(jsonPath("$[*].content", contains(leak)));
		mvc.perform(get("/api/repair/search").session(admin).param("s", lamp)).andExpect(jsonPath("$[*].pkRepair", hasItem((int) second)));

		long maintainer = pk(post("/api/maintainer/save").param("name", unique("王师傅")).param("phone", "13600000001"), admin, "$.pkMaintainer");
		// Dispatching to a maintainer with an expected date moves the repair to Unrepaired.
		mvc.perform(post("/api/repair/adddispatch").session(admin).param("pkRepair", String.valueOf(first))
				.param("maintainer", String.valueOf(maintainer)).param("expectedDate", "2026-11-04 17:00").param("description", "明天修"));
		Assert.assertEquals("Unrepaired", status(first));
		mvc.perform(post("/api/repair/confirmend").session(admin).param("pkRepair", String.valueOf(first)).param("description", "已换管")
				.param("startDate", "2026-11-04 09:00").param("finishDate", "2026-11-04 10:00"));
		Assert.assertEquals("Unconfirmed", status(first));
		// Rejecting sends the repair back to Unarrange. The next end is then made straight from
		// there, with no new dispatch.
		mvc.perform(post("/api/repair/notpass").session(admin).param("pkRepair", String.valueOf(first)).param("description", "仍漏水"));
		Assert.assertEquals("Unarrange", status(first));
		mvc.perform(post("/api/repair/confirmend").session(admin).param("pkRepair", String.valueOf(first)).param("description", "再修"));
		mvc.perform(post("/api/repair/confirm").session(admin).param("pkRepair", String.valueOf(first)).param("description", "好了"));
		Assert.assertEquals("Finish", status(first));
		// There are six details: claim, dispatch, end, rejection, end and confirmation.
		Assert.assertEquals(6, count("select count(*) from prop_repair_detail where pkRepair = ?", first));

		// The shift-change query filters by pkBuilding and the creation range. fetchProperties
		// adds the place name, which must cover both places.
		mvc.perform(get("/api/repair/queryShiftChange").session(admin).param("pkBuilding", String.valueOf(building))
				.param("createDate", "2026-11-01").param("createDateEnd", "2026-11-30").param("fetchProperties", "*,place.name"))
				.andExpect(jsonPath("$[*].place.name", containsInAnyOrder(hall, kitchen)));

		String sheet = download(get("/api/repair/toexcel").param("place.building", String.valueOf(building))
				.param("createDate", "2026-11-01").param("createDateEnd", "2026-11-30"), admin);
		// The leak row reads: significant (是), daily repair (日常报修), ended (结束).
		Assert.assertThat(sheet, Matchers.containsString(leak + "\t是\t日常报修\t结束\t"));
		Assert.assertThat(sheet, Matchers.containsString(kitchen));
		// The maintainer's phone appears in the export.
		Assert.assertThat(sheet, Matchers.containsString("13600000001"));

		// Deleting the second repair also removes its details and its to-dos.
		mvc.perform(post("/api/repair/" + second + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		Assert.assertEquals(0, count("select count(*) from prop_repair_detail where pkRepair = ?", second));
		Assert.assertEquals(0, count("select count(*) from sm_action where pkFather = ? and fatherType = 'Repair'", second));
	}
}
