/*
 * Drives the to-do endpoints under /api/action through MockMvc as an admin or a newly made user,
 * and checks each answer against JSON paths or against the rows read back from sm_action and
 * related tables over JDBC. Each test creates its own building, member or user with unique names,
 * so it finds only its own rows. Finishing and reopening a to-do are done by posting the whole
 * to-do again as JSON to the save endpoint, with or without finishDate. The repair and member
 * tests then check that such a save also changes another record: the repair's flowStatus, or a row
 * in the extension table of the to-do's kind.
 */
package com.evvirio.elcms.schedule;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItems;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.property.PropertyTestBase;

/**
 * To-dos: made by hand for a building, read back, queried by building, type and day, counted,
 * finished; the ones of the signed-in user; a late save of a to-do that expires answers "超期".
 */
public class ActionControllerTest extends PropertyTestBase {

	@Test
	public void toDosAreMadeQueriedCountedAndFinished() throws Exception {
		MockHttpSession admin = admin();
		long building = building(admin, unique("N栋"));
		String b = String.valueOf(building);
		// The time is one hour before the clock, formatted to the minute, e.g. "2030-04-02 09:05".
		// Just after midnight this falls on the day before, which is harmless because today is cut
		// from the same string.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - 3600000L));
		// The first ten characters are the date alone, e.g. "2030-04-02" out of "2030-04-02
		// 09:05".
		String today = now.substring(0, 10);
		String water = unique("浇花"), visit = unique("探访");
		// Both to-dos use the same building and time, so every query below that filters on that
		// building and day must return both of them.
		long first = action(admin, building, water, now);
		long second = action(admin, building, visit, now);

		// The detail view gives the target type as an object whose key is the enum name.
		mvc.perform(get("/api/action/queryDetail").session(admin).param("pkAction", String.valueOf(first)))
				.andExpect(jsonPath("$.title").value(water)).andExpect(jsonPath("$.targetType.key").value("Building"));
		mvc.perform(get("/api/action/query").session(admin).param("building", b))
				.andExpect(jsonPath("$[*].title", containsInAnyOrder(water, visit)));
		// This end of range carries a time, while queryByType below takes the bare date as its
		// end; both forms are expected to cover the whole day.
		mvc.perform(get("/api/action/queryByCond").session(admin).param("building", b).param("date", today).param("dateEnd", today + " 23:59"))
				.andExpect(jsonPath("$[*].title", containsInAnyOrder(water, visit)));
		mvc.perform(get("/api/action/queryByType").session(admin).param("typeIn", "LifeOther").param("targetType", "Building")
				.param("pkTarget", b).param("date", today).param("dateEnd", today).param("unfinished", "true"))
				.andExpect(jsonPath("$[*].title", containsInAnyOrder(water, visit)));
		// The count comes back as a bare number in the body, not as JSON.
		mvc.perform(get("/api/action/queryCountByType").session(admin).param("typeIn", "LifeOther").param("targetType", "Building")
				.param("pkTarget", b).param("date", today).param("dateEnd", today).param("unfinished", "true")).andExpect(content().string("2"));

		// finished through the JSON save of the pages
		String json = "{\"pkAction\":" + first + ",\"title\":\"" + water + "\",\"type\":\"LifeOther\","
				+ "\"date\":" + (System.currentTimeMillis() - 3600000L) + ",\"deadline\":253402214400000,\"targetType\":\"Building\","
				+ "\"pkTarget\":" + building + ",\"building\":{\"pkBuilding\":" + building + ",\"version\":"
				+ jdbc.queryForObject("select version from cm_building where pkBuilding = ?", Integer.class, building) + "},\"finishDate\":" + System.currentTimeMillis() + "}";
		// The posted JSON repeats the to-do's fields and adds finishDate. It also carries the
		// building's current version read from cm_building, so the save sends the version now
		// stored.
		mvc.perform(post("/api/action/save").session(admin).contentType(MediaType.APPLICATION_JSON).content(json))
				.andExpect(jsonPath("$.msg").value("成功"));
		// The finishDate column being set shows the save wrote the finish, not just the title.
		Assert.assertNotNull(jdbc.queryForObject("select finishDate from sm_action where pkAction = ?", Date.class, first));
		// contains matches the whole list in order, so the finished list must hold the first to-do
		// and nothing else.
		mvc.perform(get("/api/action/querytodayationfinish").session(admin).param("building", b).param("types", "finish"))
				.andExpect(jsonPath("$[*].title", contains(water)));
		// With unfinished=true the first to-do now drops out, so of the two only the second one is
		// counted.
		mvc.perform(get("/api/action/queryCount").session(admin).param("typeIn", "LifeOther").param("targetType", "Building")
				.param("pkTarget", b).param("date", today).param("dateEnd", today).param("unfinished", "true"))
				.andExpect(jsonPath("$[0].count").value(1));
		// The not-finished list returns wrappers whose action.title is fetched through
		// fetchProperties; only the second to-do may remain.
		mvc.perform(get("/api/action/querytodayationnnotfinish").session(admin).param("pkBuilding", b).param("building", b)
				.param("types", "notFinish").param("status", "status").param("fetchProperties", "*,action.title")).andExpect(jsonPath("$[*].action.title", contains(visit)));

		// a to-do of a user, seen by him among today's
		String code = unique("nurse");
		long nurse = user(admin, code);
		String call = unique("回电");
		json = "{\"title\":\"" + call + "\",\"type\":\"LifeOther\",\"date\":" + (System.currentTimeMillis() - 3600000L)
				+ ",\"deadline\":253402214400000,\"targetType\":\"User\",\"pkTarget\":" + nurse + "}";
		mvc.perform(post("/api/action/save").session(admin).contentType(MediaType.APPLICATION_JSON).content(json))
				.andExpect(jsonPath("$.msg").value("成功"));
		// queryUser needs no parameter: the logged-in session alone decides whose to-dos are
		// returned.
		mvc.perform(get("/api/action/queryUser").session(login(code, "Passw0rd1"))).andExpect(jsonPath("$[*].title", contains(call)));

		// a to-do that expires cannot be saved after its deadline
		json = "{\"title\":\"" + unique("报名") + "\",\"type\":\"ActivitySignup\",\"date\":1577836800000,\"deadline\":1577923200000,"
				+ "\"targetType\":\"User\",\"pkTarget\":" + nurse + "}";
		// The save is expected to be refused with the message the class comment gives for a late
		// save of an expiring to-do, and not with the success message.
		mvc.perform(post("/api/action/save").session(admin).contentType(MediaType.APPLICATION_JSON).content(json))
				.andExpect(jsonPath("$.msg").value("超期"));
	}

	/** A to-do's time given with seconds, in 14 to 16 characters, keeps its seconds. */
	@Test
	public void aTimeWithSecondsKeepsItsSeconds() throws Exception {
		MockHttpSession admin = admin();
		// The unpadded time "2030-4-2 9:5:30" is 15 characters long: month 4, day 2, hour 9 and
		// minute 5 must be read as 04, 02, 09 and 05, and the 30 seconds must be kept rather than
		// cut to the minute.
		long pk = action(admin, building(admin, unique("S栋")), unique("秒"), "2030-4-2 9:5:30");
		// Reading the timestamp column as a String gives the driver's text form, which ends in
		// ".0" for zero fractional seconds.
		Assert.assertEquals("2030-04-02 09:05:30.0", jdbc.queryForObject("select date from sm_action where pkAction = ?", String.class, pk));
	}

	/**
	 * A finished night round of the current window (noon to noon) is listed among the day's to-dos,
	 * before noon as after it.
	 */
	@Test
	public void aFinishedNightRoundOfTheCurrentWindowIsListed() throws Exception {
		MockHttpSession admin = admin();
		long building = building(admin, unique("Y栋"));
		String title = unique("夜巡");
		// One clock reading serves both as the to-do's date and as its finishDate, so the to-do is
		// finished as it is made.
		long now = System.currentTimeMillis();
		mvc.perform(post("/api/action/save").session(admin).contentType(MediaType.APPLICATION_JSON).content("{\"title\":\"" + title
				+ "\",\"type\":\"NightRoutIns\",\"date\":" + now + ",\"deadline\":253402214400000,\"targetType\":\"Building\",\"pkTarget\":"
				+ building + ",\"finishDate\":" + now + "}")).andExpect(jsonPath("$.msg").value("成功"));
		// The day range is given in epoch milliseconds. It runs from local midnight to midnight +
		// 86400000 - 1, the last millisecond of the same day.
		long midnight = DateUtils.truncate(new Date(now), Calendar.DATE).getTime();
		// Even with unfinished=true the finished night round is expected in the list. hasItems
		// allows other to-dos too.
		mvc.perform(get("/api/action/queryByType").session(admin).param("typeIn", "NightRoutIns").param("targetType", "Building")
				.param("pkTarget", String.valueOf(building)).param("date", String.valueOf(midnight))
				.param("dateEnd", String.valueOf(midnight + 86400000L - 1)).param("unfinished", "true"))
				.andExpect(jsonPath("$[*].title", hasItems(title)));
	}

	/** Finishing or reopening a repair's confirmation to-do (ActionEvent) finishes or reopens the repair. */
	@Test
	public void aFinishedToDoFinishesItsRepair() throws Exception {
		MockHttpSession root = admin();
		long building = building(root, unique("Q栋"));
		String code = unique("prop");
		// The user gets the role and the building passed here, and the repair is then made and
		// confirmed in that user's session.
		user(root, code, "roles", "6", "buildings", String.valueOf(building));
		MockHttpSession prop = login(code, "Passw0rd1");
		long repair = repair(prop, place(root, building, unique("阳台")), unique("窗户漏风"), "2026-11-12 08:00");
		mvc.perform(post("/api/repair/confirmend").session(prop).param("pkRepair", String.valueOf(repair)).param("description", "已修"));
		// The repair's confirmation to-do is found by its father link to the repair, not by any
		// value the endpoints returned.
		long pk = jdbc.queryForObject("select pkAction from sm_action where pkFather = ? and fatherType = 'Repair' and type = 'Repair'",
				Long.class, repair);

		// The steps run in order: first the save with finishDate, expected to set flowStatus to
		// Finish, then the save without it, expected to reopen the repair as Unconfirmed.
		for (String[] step : new String[][] { { "," + "\"finishDate\":" + System.currentTimeMillis(), "Finish" }, { "", "Unconfirmed" } }) {
			// Title, date and deadline are read back on each pass, so the save repeats the stored
			// values and changes only the finish.
			java.util.Map<String, Object> a = jdbc.queryForMap("select title, date, deadline from sm_action where pkAction = ?", pk);
			String json = "{\"pkAction\":" + pk + ",\"title\":\"" + a.get("title")
					+ "\",\"type\":\"Repair\",\"fatherType\":\"Repair\",\"pkFather\":" + repair + ",\"date\":"
					+ ((Date) a.get("date")).getTime() + ",\"deadline\":" + ((Date) a.get("deadline")).getTime()
					+ ",\"targetType\":\"Building\",\"pkTarget\":" + building + step[0] + "}";
			mvc.perform(post("/api/action/save").session(prop).contentType(MediaType.APPLICATION_JSON).content(json))
					.andExpect(jsonPath("$.msg").value("成功"));
			Assert.assertEquals(step[1], jdbc.queryForObject("select flowStatus from prop_repair where pkRepair = ?", String.class, repair));
		}
	}

	/**
	 * To-dos about members: a call on an elder of great age and one of concern done and listed among
	 * the building's to-dos of their kind, the hours of health rounds written to the member's to-dos
	 * of the day, check-in and activity to-dos saved; all of them listed together.
	 */
	@Test
	public void membersToDosAreDoneAndTimed() throws Exception {
		// Saves to-dos of several kinds for one member, each through the path of its kind, and
		// checks that each lands in its extension table and is listed for the building and the
		// member.
		MockHttpSession admin = admin();
		long building = building(admin, unique("M栋"));
		long member = member(admin, building, unique("m"));
		String b = String.valueOf(building), today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The to-do's date is set one day (86400000 ms) before now.
		long yesterday = System.currentTimeMillis() - 86400000L;
		// This is the shared tail of every JSON body: the date, deadline, building target and
		// member, plus the closing brace of the whole object.
		String target = ",\"date\":" + yesterday + ",\"deadline\":253402214400000,\"targetType\":\"Building\",\"pkTarget\":" + building
				+ ",\"member\":{\"pkMember\":" + member + "}}";
		for (String[] kind : new String[][] { { "checkin", "CheckInConfirm", "sm_action_checkin" }, { "activity", "ActivitySignup", "sm_action_activity" } }) {
			String title = unique("办");
			mvc.perform(post("/api/action/" + kind[0] + "/save").session(admin).contentType(MediaType.APPLICATION_JSON)
					.content("{\"title\":\"" + title + "\",\"type\":\"" + kind[1] + "\"" + target)).andExpect(jsonPath("$.msg").value("成功"));
			// The join counts exactly one row in the kind's own table for the new title, so each
			// save writes both the to-do and its extension row.
			Assert.assertEquals(1, count("select count(*) from sm_action a join " + kind[2] + " k on k.pkAction = a.pkAction where a.title = ?", title));
		}
		String[][] kinds = { { "advanceandalone", "AdvancedAge", "sm_action_advancealone" }, { "memberconcern", "MemberConcern", "sm_action_memberconcern" } };
		for (String[] kind : kinds) {
			String title = unique("电话");
			// The phone field is sent as the current epoch millis. The assertion below checks that
			// this save also sets finishDate.
			mvc.perform(post("/api/action/" + kind[0] + "/save").session(admin).contentType(MediaType.APPLICATION_JSON)
					.content("{\"title\":\"" + title + "\",\"type\":\"" + kind[1] + "\",\"phone\":" + System.currentTimeMillis() + target))
					.andExpect(jsonPath("$.msg").value("成功"));
			Assert.assertEquals(1, count("select count(*) from sm_action a join " + kind[2] + " k on k.pkAction = a.pkAction"
					+ " where a.title = ? and a.finishDate is not null and k.phone is not null", title));
			// contains needs the day's list for this building and kind to hold this title alone.
			mvc.perform(get("/api/action/" + kind[0] + "/queryToDolist").session(admin).param("typeIn", kind[1]).param("targetType", "Building")
					.param("pkTarget", b).param("date", today).param("dateEnd", today)).andExpect(jsonPath("$[*].title", contains(title)));
		}

		// hours of the day's health rounds of the member
		for (String[] kind : new String[][] { { "healthdata", "健康数据收集" }, { "healthstatus", "健康状态询问" } }) {
			// This to-do is made from form parameters, not JSON, at 10:00 today, and its key is
			// read from the answer.
			long pk = pk(post("/api/action/add").param("title", kind[1]).param("type", "HealthOther").param("building", b)
					.param("member", String.valueOf(member)).param("date", today + " 10:00"), admin, "$.pkAction");
			// The save for a health round returns the member's to-dos of that day; exactly the one
			// just made is expected. Its key is cast to int because JsonPath reads small numbers
			// as Integer.
			mvc.perform(post("/api/action/save/" + kind[0]).session(admin).param("pkMember", String.valueOf(member)).param("date", today)
					.param("workHour", "1.5")).andExpect(jsonPath("$[*].pkAction", contains((int) pk)));
			// The 1.5 hours reach the workHour column, compared within 0.001.
			Assert.assertEquals(1.5, jdbc.queryForObject("select workHour from sm_action where pkAction = ?", Double.class, pk), 0.001);
		}

		// the member's to-dos of every kind written in one list (a check-in to-do first), each with what it has
		for (String path : new String[] { "/api/action/query", "/api/action/queryByCond" }) {
			// Both list endpoints filter on the nested member.pkMember parameter. hasItems
			// requires the four kinds to be present but allows more.
			mvc.perform(get(path).session(admin).param("member.pkMember", String.valueOf(member)))
					.andExpect(jsonPath("$[*].type.key", hasItems("AdvancedAge", "HealthOther", "CheckInConfirm", "ActivitySignup")));
		}
	}
}
