/*
 * Records visits as an administrator for two members of a new building: one early this month and
 * one two months back. It checks that the creator is taken from the session, and it queries by
 * member, by building for this month and for a longer span, by member key and by search. It then
 * changes the older visit's number of people and deletes the recent one.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Visitors of members: recorded by the signed-in user, found by member, by building for this
 * month or the last three months, and by search, changed, deleted.
 */
public class VisitorRecordControllerTest extends HappinessTestBase {

	@Test
	public void visitsAreRecordedQueriedChangedAndDeleted() throws Exception {
		long building = building(unique("访客楼"));
		MockHttpSession admin = admin();
		long a = member(unique("甲"), room(building, unique("7"))), b = member(unique("乙"), room(building, unique("7")));
		// On the 15th at 14:00 thisMonth below is the 1st at 10:00; on the 1st itself it is now,
		// so the visit is never in the future.
		Date now = new Date();
		// a visit earlier this month (or today on the first) and one two months back
		Date thisMonth = DateUtils.truncate(now, Calendar.DATE).equals(DateUtils.truncate(now, Calendar.MONTH)) ? now
				: DateUtils.addHours(DateUtils.truncate(now, Calendar.MONTH), 10);
		// The unique relationship lets search find this visit alone among earlier runs' rows.
		String son = unique("儿子");
		long recent = pk(post("/api/visitorrecord/save").param("member", String.valueOf(a)).param("numberOfPeople", "2")
				.param("relationship", son).param("visitorTime", String.valueOf(thisMonth.getTime())), admin, "$.pkVisitorRecord");
		// Two months back lies outside this month but inside the longer span of date 2 below.
		long earlier = pk(post("/api/visitorrecord/save").param("member", String.valueOf(b)).param("numberOfPeople", "1")
				.param("relationship", "朋友").param("visitorTime", String.valueOf(DateUtils.addMonths(now, -2).getTime())), admin,
				"$.pkVisitorRecord");
		// No creator was sent, yet the record's creator is user 1, the one signed in through the
		// admin session.
		assertEquals(Long.valueOf(1), jdbc.queryForObject("select creator_pkUser from life_visitorrecord where pkVisitorRecord = ?",
				Long.class, recent));

		mvc.perform(get("/api/visitorrecord/query").session(admin).param("member", String.valueOf(a)))
				.andExpect(jsonPath("$[*].pkVisitorRecord", containsInAnyOrder((int) recent)));
		// date 0 lists this month's visits only, so earlier is left out.
		mvc.perform(get("/api/visitorrecord/queryByDate").session(admin).param("pkBuilding", String.valueOf(building))
				.param("date", "0")).andExpect(jsonPath("$[*].pkVisitorRecord", containsInAnyOrder((int) recent)));
		// date 2 reaches back far enough to include the visit two months ago.
		mvc.perform(get("/api/visitorrecord/queryByDate").session(admin).param("pkBuilding", String.valueOf(building))
				.param("date", "2")).andExpect(jsonPath("$[*].pkVisitorRecord", containsInAnyOrder((int) recent, (int) earlier)));
		// querybymem filters by pkMember and returns b's single visit.
		mvc.perform(get("/api/visitorrecord/querybymem").session(admin).param("pkMember", String.valueOf(b)))
				.andExpect(jsonPath("$[*].pkVisitorRecord", containsInAnyOrder((int) earlier)));
		mvc.perform(get("/api/visitorrecord/search").session(admin).param("s", son))
				.andExpect(jsonPath("$[*].pkVisitorRecord", hasItem((int) recent)));

		// Bound by ref to earlier, the save changes numberOfPeople from 1 to 3.
		mvc.perform(ref(post("/api/visitorrecord/save"), "", "life_visitorrecord", "pkVisitorRecord", earlier).session(admin)
				.param("member", String.valueOf(b)).param("numberOfPeople", "3").param("relationship", "朋友")
				.param("visitorTime", String.valueOf(DateUtils.addMonths(now, -2).getTime())))
				.andExpect(jsonPath("$.numberOfPeople").value(3));

		// Once recent is deleted, a has no visits left, so querybymem returns an empty list.
		mvc.perform(post("/api/visitorrecord/" + recent + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/visitorrecord/querybymem").session(admin).param("pkMember", String.valueOf(a)))
				.andExpect(jsonPath("$", hasSize(0)));
	}
}
