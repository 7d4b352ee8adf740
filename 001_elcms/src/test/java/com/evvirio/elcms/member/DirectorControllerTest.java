/*
 * Drives the director and director-remind endpoints through MockMvc against a shared database. Two
 * members are created on one signing, with birthdays 1 and 40 days ahead, and each is made a
 * director. Go-out and in-hospital rows are then written by JDBC, and the three counters and
 * remind lists are checked. The database is shared, so each counter is compared with a baseline
 * read before any director exists, not with an absolute value.
 */
package com.evvirio.elcms.member;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * Directors (members who lead the others): saved, queried by member, deleted; their reminders
 * count the directors with a birthday in the next three days, those gone out and those in
 * hospital.
 */
public class DirectorControllerTest extends BasedocTestBase {

	@Test
	public void directorsAreSavedRemindedCountedAndDeleted() throws Exception {
		Date now = new Date();
		// Only the month-day comes from today's offset and the year is fixed, so the check works
		// in any year; for example, on 03-10 soon is 1945-03-11, inside the birthday window, while
		// later lands 40 days off and outside it, and soon.substring(5) later gives back "03-11".
		String soon = "1945-" + new SimpleDateFormat("MM-dd").format(DateUtils.addDays(now, 1));
		String later = "1945-" + new SimpleDateFormat("MM-dd").format(DateUtils.addDays(now, 40));
		String room = unique("R"), n1 = unique("王"), n2 = unique("赵");
		long signing = signing(room(room));
		MockHttpSession admin = admin();
		long m1 = member(admin, signing, n1, soon);
		long m2 = member(admin, signing, n2, later);
		// The baselines are read before either member is a director, so the asserts below expect
		// exactly one more of each, whatever other rows the shared database holds.
		int births = count(admin, "countbirth"), outs = count(admin, "countgoout"), patients = count(admin, "countpatient");

		long d1 = director(admin, m1);
		long d2 = director(admin, m2);
		mvc.perform(get("/api/director/query").session(admin).param("member.pkMember", String.valueOf(m1)))
				.andExpect(jsonPath("$[*].pkDirector", contains((int) d1)));

		// the second director has gone out since yesterday, the first is in hospital
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.addDays(now, -1));
		// yesterday is formatted yyyy-MM-dd, so the same string can be matched inside the go-out
		// and hospital remind content below.
		jdbc.update("insert into life_gooutrecord (outDate, status, version, pkMember) values (?, 'Out', 0, ?)", yesterday, m2);
		jdbc.update("insert into health_patientregistration (checkInDate, status, version, pkMember) values (?, 'BeInHospital', 0, ?)",
				yesterday, m1);
		// Only m1 has a birthday near, so births rises by one even though both members are
		// directors.
		assertEquals(births + 1, count(admin, "countbirth"));
		assertEquals(outs + 1, count(admin, "countgoout"));
		assertEquals(patients + 1, count(admin, "countpatient"));
		mvc.perform(get("/api/directorremind/query").session(admin).param("remindType", "birth"))
				.andExpect(jsonPath("$[*].memberName", hasItem(n1))).andExpect(jsonPath("$[*].memberName", not(hasItem(n2))))
				.andExpect(jsonPath("$[*].content", hasItem("会员将在" + soon.substring(5) + "过生日")))
				.andExpect(jsonPath("$[*].roomNumber", hasItem(room)));
		mvc.perform(get("/api/directorremind/query").session(admin).param("remindType", "goout"))
				.andExpect(jsonPath("$[*].content", hasItem("会员于" + yesterday + "外出")))
				.andExpect(jsonPath("$[*].memberName", hasItem(n2)));
		mvc.perform(get("/api/directorremind/query").session(admin).param("remindType", "patient"))
				.andExpect(jsonPath("$[*].content", hasItem("会员于" + yesterday + "住院")))
				.andExpect(jsonPath("$[*].memberName", hasItem(n1)));

		mvc.perform(post("/api/director/" + d2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Deleting d2 removes the only director who went out, so the go-out count drops back to
		// its baseline even though m2's go-out row stays; the counter follows directors, not
		// members.
		assertEquals(outs, count(admin, "countgoout"));
	}

	private long director(MockHttpSession admin, long member) throws Exception {
		return pk(postJson(admin, "/api/director/save", "member.pkMember", String.valueOf(member)), "pkDirector");
	}

	/**
	 * Each counter endpoint answers with a bare integer body, which is parsed directly; a
	 * non-numeric body would throw NumberFormatException and fail the test.
	 */
	private int count(MockHttpSession admin, String what) throws Exception {
		return Integer.parseInt(mvc.perform(get("/api/directorremind/" + what).session(admin)).andReturn().getResponse()
				.getContentAsString());
	}
}
