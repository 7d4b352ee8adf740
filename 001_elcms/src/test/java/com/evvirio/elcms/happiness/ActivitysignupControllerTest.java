/*
 * Exercises the activity sign-up endpoints against one activity that signUp builds before each
 * test, with two places and one queue slot. Results are read from JSON responses and straight from
 * hpy_activitysignup. Statuses are compared as activityStatus and partStatus joined by a slash, so
 * one string covers both columns. The main test fills places and queue in order, cancels a place
 * so the queue moves up, records attendance, adds a member afterwards and checks the per-activity
 * figures. The other tests cover listings, reports, the Excel export, a multi-member save and the
 * reminders removed with a sign-up.
 */
package com.evvirio.elcms.happiness;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Signing members up for an activity of two places and one in the queue: places and queue fill,
 * the rest is turned away; a cancellation lets the queue move up; attendance is confirmed; members
 * are added afterwards; the figures per activity, the member's own list, the day's list, reports
 * and the Excel list follow.
 */
public class ActivitysignupControllerTest extends HappinessTestBase {

	/**
	 * Shared by signUp and every test; JUnit 4 makes a new instance per test method, so signUp
	 * fills these afresh each time.
	 */
	private MockHttpSession admin;
	private long pkActivity, a, b, c, d, e, pkBuilding;
	private String theme, nameA, nameB, nameC, nameD;

	/**
	 * queryForObject throws when there is no row or more than one, so this is only called for
	 * members known to hold exactly one sign-up.
	 */
	private long signup(long pkMember) {
		return jdbc.queryForObject("select pkActivitysignup from hpy_activitysignup where pkActivity = ? and pkMember = ?",
				Long.class, pkActivity, pkMember);
	}

	/**
	 * Gives, for example, Success/PendConfirm for a place held but not yet confirmed.
	 */
	private String status(long pkMember) {
		return jdbc.queryForObject("select concat(activityStatus, '/', partStatus) from hpy_activitysignup"
				+ " where pkActivity = ? and pkMember = ?", String.class, pkActivity, pkMember);
	}

	/**
	 * An activity that began an hour ago, runs five hours, takes sign-ups for four more hours;
	 * members a and d got the places, b waits, e was turned away.
	 */
	@Before
	public void signUp() throws Exception {
		pkBuilding = building(unique("活动楼"));
		admin = admin();
		long room = room(pkBuilding, unique("1"));
		nameA = unique("甲"); nameB = unique("乙"); nameC = unique("丙"); nameD = unique("丁");
		a = member(nameA, room); b = member(nameB, room); c = member(nameC, room); d = member(nameD, room);
		e = member(unique("戊"), room);
		// Only a gets a mobile phone, which is why the Excel check expects a's number and an empty
		// phone cell for c.
		jdbc.update("update bd_personalinfo set mobilePhone = '13800000000' where pkPersonalInfo ="
				+ " (select pkPersonalInfo from mem_member where pkMember = ?)", a);
		// Times are sent as epoch milliseconds relative to now, so whenever the test runs the
		// activity is under way and registration is open.
		Date now = new Date();
		theme = unique("手工");
		pkActivity = pk(post("/api/activity/save").param("theme", theme).param("type", "happiness")
				.param("activitySite", "手工室").param("contactInformation", "王老师").param("mostActivityNumber", "2")
				.param("mostQueueNumber", "1").param("activityStartTime", String.valueOf(DateUtils.addHours(now, -1).getTime()))
				.param("activityEndTime", String.valueOf(DateUtils.addHours(now, 5).getTime()))
				.param("registrationStartTimen", String.valueOf(DateUtils.addDays(now, -2).getTime()))
				.param("registrationEndTimen", String.valueOf(DateUtils.addHours(now, 4).getTime())).param("members", ""),
				admin, "$.pkActivity");
		// Order matters: a and d take the two places, b takes the single queue slot, and e,
		// fourth, finds both full.
		for (long m : new long[] { a, d, b, e }) {
			body(post("/api/activitysignup/save").param("members", String.valueOf(m)).param("activity", String.valueOf(pkActivity))
					.param("type", "happiness").param("signupType", "personal"), admin);
		}
	}

	@Test
	public void placesQueueCancellationAndAttendance() throws Exception {
		assertEquals("Success/PendConfirm", status(a));
		assertEquals("Success/PendConfirm", status(d));
		assertEquals("Queuing/PendConfirm", status(b));
		// e's refused sign-up leaves no row at all, not a rejected one.
		assertEquals(0, count("select count(*) from hpy_activitysignup where pkMember = ?", e));

		mvc.perform(get("/api/activitysignup/query").session(admin).param("activity", String.valueOf(pkActivity))
				.param("activityStatus", "Success").param("fetchProperties", "pkActivitysignup"))
				.andExpect(jsonPath("$[*].pkActivitysignup", containsInAnyOrder((int) signup(a), (int) signup(d))));
		// Without an activity parameter queryNormal returns nothing; with it, it returns the three
		// rows of a, d and b.
		mvc.perform(get("/api/activitysignup/queryNormal").session(admin)).andExpect(jsonPath("$", hasSize(0)));
		mvc.perform(get("/api/activitysignup/queryNormal").session(admin).param("activity", String.valueOf(pkActivity))
				.param("fetchProperties", "pkActivitysignup")).andExpect(jsonPath("$", hasSize(3)));
		// Asking for b and e returns only b's sign-up, since e has none.
		mvc.perform(get("/api/activitysignup/querymember").session(admin).param("members", String.valueOf(b), String.valueOf(e))
				.param("fetchProperties", "pkActivitysignup"))
				.andExpect(jsonPath("$[*].pkActivitysignup", containsInAnyOrder((int) signup(b))));

		// a gives up the place; looking at the activity moves b up from the queue
		mvc.perform(post("/api/activitysignup/cancel").session(admin).param("members", String.valueOf(a))
				.param("activity", String.valueOf(pkActivity)).param("type", "happiness"))
				.andExpect(jsonPath("$.msg").value("操作成功"));
		// Cancelling keeps a's row and only changes activityStatus; its partStatus stays
		// PendConfirm.
		assertEquals("Cancelled/PendConfirm", status(a));
		// Three rows still come back, because a's cancelled row remains alongside those of d and
		// b.
		mvc.perform(get("/api/activitysignup/querypkActivity").session(admin).param("pkActivity", String.valueOf(pkActivity))
				.param("fetchProperties", "pkActivitysignup")).andExpect(jsonPath("$", hasSize(3)));
		assertEquals("Success/PendConfirm", status(b));
		mvc.perform(get("/api/activitysignup/querypkActivitypkMember").session(admin)
				.param("pkActivity", String.valueOf(pkActivity)).param("pkMember", String.valueOf(b))
				.param("fetchProperties", "pkActivitysignup"))
				.andExpect(jsonPath("$[*].pkActivitysignup", containsInAnyOrder((int) signup(b))));

		// b came, d did not; c was added afterwards by the secretary
		mvc.perform(post("/api/activitysignup/batchconfim").session(admin).param("pks", String.valueOf(signup(b)))
				.param("participate", "true"));
		// With a=false d is recorded as absent, while the batch confirmation above marked b as
		// present.
		mvc.perform(post("/api/activitysignup/" + signup(d) + "/saveactual").session(admin).param("a", "false"));
		mvc.perform(post("/api/activitysignup/savesupplement").session(admin).param("members", String.valueOf(c))
				.param("activity", String.valueOf(pkActivity)));
		assertEquals("Success/Part", status(b));
		assertEquals("Success/NotPart", status(d));
		assertEquals("Supplement/Part", status(c));

		// The window runs from a day before now to a day after, and sc carries the theme, so only
		// this activity's figures come back.
		List<Map<String, Object>> views = list(get("/api/activitysignup/queryStatus").param("type", "happiness")
				.param("activity.activitySite", "").param("start", String.valueOf(DateUtils.addDays(new Date(), -1).getTime()))
				.param("end", String.valueOf(DateUtils.addDays(new Date(), 1).getTime())).param("sc", theme), admin);
		assertEquals(1, views.size());
		Map<String, Object> view = views.get(0);
		// Traced from the statuses: b signed up and came (enrollIn 1), d signed up and stayed away
		// (enrollNotIn 1), c came without signing up (notEnrollIn 1), partTotal 2 is b plus c, and
		// a's cancelled PendConfirm row is not counted as pending.
		assertEquals(1, view.get("enrollIn"));
		assertEquals(1, view.get("enrollNotIn"));
		assertEquals(1, view.get("notEnrollIn"));
		assertEquals(2, view.get("partTotal"));
		assertEquals(0, view.get("pendConfirm"));

		// one cannot sign up once registration has closed
		long closed = pk(post("/api/activity/save").param("theme", unique("已截止")).param("type", "happiness")
				.param("mostActivityNumber", "5").param("mostQueueNumber", "0")
				.param("activityStartTime", String.valueOf(DateUtils.addDays(new Date(), 1).getTime()))
				.param("activityEndTime", String.valueOf(DateUtils.addDays(new Date(), 2).getTime()))
				.param("registrationEndTimen", String.valueOf(DateUtils.addHours(new Date(), -1).getTime()))
				.param("members", ""), admin, "$.pkActivity");
		// registrationEndTimen an hour in the past closes sign-up, and the refusal comes back in
		// exMessage of the JSON body.
		mvc.perform(post("/api/activitysignup/save").session(admin).param("members", String.valueOf(e))
				.param("activity", String.valueOf(closed)).param("type", "happiness").param("signupType", "personal"))
				.andExpect(jsonPath("$.exMessage").value("此活动已经截止报名，报名失败"));

		// Deleting removes d's row outright, unlike a cancellation.
		mvc.perform(post("/api/activitysignup/" + signup(d) + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from hpy_activitysignup where pkActivity = ? and pkMember = ?", pkActivity, d));
		// b cancels by the sign-up's key; c's record is deleted by member
		mvc.perform(post("/api/activitysignup/" + signup(b) + "/cancel").session(admin)).andExpect(jsonPath("$.msg").value("操作成功"));
		// Cancelling by the sign-up's key changes activityStatus only; b's Part attendance is
		// kept.
		assertEquals("Cancelled/Part", status(b));
		mvc.perform(post("/api/activitysignup/delete").session(admin).param("members", String.valueOf(c))
				.param("activity", String.valueOf(pkActivity)).param("type", "happiness"))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// This delete goes by member and activity instead of by key, with the same effect.
		assertEquals(0, count("select count(*) from hpy_activitysignup where pkActivity = ? and pkMember = ?", pkActivity, c));
	}

	/**
	 * Starts from signUp's state plus c added as a supplement, so the activity holds four rows: a,
	 * d, b and c.
	 */
	@Test
	public void listsReportsAndExcel() throws Exception {
		mvc.perform(post("/api/activitysignup/savesupplement").session(admin).param("members", String.valueOf(c))
				.param("activity", String.valueOf(pkActivity)));
		// c was added and so counts as having joined; b is only queuing
		body(get("/api/activitysignup/queryMemberSignupNum").param("pkMember", String.valueOf(c)), admin);
		// num is 1 for c, whose one sign-up is the supplement.
		mvc.perform(get("/api/activitysignup/queryMemberSignupNum").session(admin).param("pkMember", String.valueOf(c)))
				.andExpect(jsonPath("$.num").value(1));
		// start comes back true for this activity, which began an hour before signUp ran.
		mvc.perform(get("/api/activitysignup/queryMemberSignup").session(admin).param("pkMember", String.valueOf(c))
				.param("firstResult", "0").param("maxResults", "10").param("fetchProperties", "pkActivitysignup,start"))
				.andExpect(jsonPath("$[*].pkActivitysignup", containsInAnyOrder((int) signup(c))))
				.andExpect(jsonPath("$[0].start").value(true));

		Date now = new Date();
		// The window runs from now to an hour ahead, and the filter is on this test's own
		// building, so rows from other buildings are left out.
		List<Map<String, Object>> today = list(get("/api/activitysignup/queryToDay")
				.param("activity.activityStartTime", String.valueOf(now.getTime()))
				.param("activity.activityEndTime", String.valueOf(DateUtils.addHours(now, 1).getTime()))
				.param("member.memberSigning.room.building.pkBuilding", String.valueOf(pkBuilding))
				.param("fetchProperties", "member.personalInfo.name,activity.theme"), admin);
		List<Object> names = new ArrayList<Object>();
		for (Map<String, Object> row : today) {
			// Walks member, then personalInfo, then name in each row, the nested maps that the
			// fetchProperties ask for.
			names.add(((Map<?, ?>) ((Map<?, ?>) row.get("member")).get("personalInfo")).get("name"));
		}
		assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList(nameA, nameB, nameC, nameD)));
		// The size check shows that no name beyond the four appears, e having no row.
		assertEquals(4, names.size());

		// After a report is saved for the activity, querysignupreport carries its description on
		// each of the four sign-up rows.
		mvc.perform(post("/api/activityreport/save").session(admin).param("activity", String.valueOf(pkActivity))
				.param("description", "气氛热烈"));
		List<Map<String, Object>> reports = list(get("/api/activitysignup/querysignupreport")
				.param("activity", String.valueOf(pkActivity)), admin);
		assertEquals(4, reports.size());
		for (Map<String, Object> r : reports) {
			assertEquals("气氛热烈", r.get("reports"));
		}

		// b is still queuing in this test, so the members holding places for the activity are a
		// and d.
		mvc.perform(get("/api/activitysignup/queryDetail").session(admin).param("pkActivity", String.valueOf(pkActivity))
				.param("pkMember", String.valueOf(b)).param("activityStatus", "Success")
				.param("fetchProperties", "member.pkMember,activity.theme,signMembers.pkMember"))
				.andExpect(jsonPath("$.activity.theme").value(theme)).andExpect(jsonPath("$.member.pkMember").value((int) b))
				.andExpect(jsonPath("$.signMembers[*].pkMember", containsInAnyOrder((int) a, (int) d)));

		// The export's raw bytes are opened with POI as an XSSF workbook.
		byte[] xlsx = mvc.perform(get("/api/activitysignup/toexcel").session(admin).param("activity", String.valueOf(pkActivity)))
				.andReturn().getResponse().getContentAsByteArray();
		try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet sheet = wb.getSheetAt(0);
			// Row 0 holds the title with the theme, and sign-ups start at index 2, so the loop
			// begins there and reads name, phone and status from columns 1, 3 and 5.
			assertTrue(sheet.getRow(0).getCell(0).getStringCellValue().contains("活动主题：" + theme));
			List<String> rows = new ArrayList<String>();
			for (int i = 2; i <= sheet.getLastRowNum(); i++) {
				Row row = sheet.getRow(i);
				rows.add(row.getCell(1).getStringCellValue() + "/" + row.getCell(3).getStringCellValue() + "/"
						+ row.getCell(5).getStringCellValue());
			}
			assertEquals(4, rows.size());
			assertTrue(rows.toString(), rows.contains(nameA + "/13800000000/报名成功"));
			// c has no phone set, so the middle field of its row is empty.
			assertTrue(rows.toString(), rows.contains(nameC + "//报名补录"));
		}
	}

	/**
	 * An activity with one place and one queue slot gets a, c and e in a single save, and they are
	 * dealt out in the order sent.
	 */
	@Test
	public void oneCallFillsThePlaceAndTheQueueInTurn() throws Exception {
		Date now = new Date();
		long single = pk(post("/api/activity/save").param("theme", unique("茶艺")).param("type", "happiness")
				.param("activitySite", "茶室").param("contactInformation", "李老师").param("mostActivityNumber", "1")
				.param("mostQueueNumber", "1").param("activityStartTime", String.valueOf(DateUtils.addHours(now, 6).getTime()))
				.param("activityEndTime", String.valueOf(DateUtils.addHours(now, 8).getTime()))
				.param("registrationStartTimen", String.valueOf(DateUtils.addDays(now, -1).getTime()))
				.param("registrationEndTimen", String.valueOf(DateUtils.addHours(now, 4).getTime())).param("members", ""),
				admin, "$.pkActivity");
		body(post("/api/activitysignup/save").param("members", String.valueOf(a), String.valueOf(c), String.valueOf(e)).param("activity", String.valueOf(single))
				.param("type", "happiness").param("signupType", "personal"), admin);
		// Ordering group_concat by key gives Success for a and Queuing for c; e gets no row, so
		// only two values appear.
		assertEquals("Success,Queuing", jdbc.queryForObject("select group_concat(activityStatus order by pkActivitysignup)"
				+ " from hpy_activitysignup where pkActivity = ?", String.class, single));
	}

	@Test
	public void remindersGoWithTheSignupWhenItIsCancelledOrDeleted() throws Exception {
		Date now = new Date();
		// Three days ahead with five places and no queue, so a and c both get places and nobody
		// waits.
		long later = pk(post("/api/activity/save").param("theme", unique("书法")).param("type", "happiness")
				.param("activitySite", "书画室").param("contactInformation", "赵老师").param("mostActivityNumber", "5")
				.param("mostQueueNumber", "0").param("activityStartTime", String.valueOf(DateUtils.addDays(now, 3).getTime()))
				.param("activityEndTime", String.valueOf(DateUtils.addDays(now, 4).getTime()))
				.param("registrationStartTimen", String.valueOf(DateUtils.addDays(now, -1).getTime()))
				.param("registrationEndTimen", String.valueOf(DateUtils.addDays(now, 2).getTime())).param("members", ""),
				admin, "$.pkActivity");
		body(post("/api/activitysignup/save").param("members", String.valueOf(a), String.valueOf(c)).param("activity", String.valueOf(later))
				.param("type", "happiness").param("signupType", "personal"), admin);
		// Counts only open reminders, those with no finishDate, tied to sign-ups of the given
		// member.
		String reminders = "select count(*) from sm_action where pkMember = ? and fatherType = 'ActivitySignup' and finishDate is null";
		// a reminder the day before and one on the day, for each
		assertEquals(2, count(reminders, a));
		assertEquals(2, count(reminders, c));

		mvc.perform(post("/api/activitysignup/cancel").session(admin).param("members", String.valueOf(c))
				.param("activity", String.valueOf(later)).param("type", "happiness")).andExpect(jsonPath("$.msg").value("操作成功"));
		// Cancelling c clears c's two reminders and leaves a's two in place.
		assertEquals(0, count(reminders, c));
		assertEquals(2, count(reminders, a));
		mvc.perform(post("/api/activitysignup/delete").session(admin).param("members", String.valueOf(a))
				.param("activity", String.valueOf(later)).param("type", "happiness")).andExpect(jsonPath("$.msg").value("删除成功"));
		// Deleting a's sign-up clears its reminders as well.
		assertEquals(0, count(reminders, a));
	}
}
