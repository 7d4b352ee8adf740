/*
 * Tests the two omission-list reports for one new building over the last day. Members are made
 * through the member API, and each gets a contact action written with jdbc by the action helper. A
 * non-null phone date on an action counts as contacted. The first test checks that phoned and died
 * members drop out and that each action type reaches its own endpoint. It also checks the full row
 * of date, building, room, name, age and phone. The second test checks that a member with no phone
 * is still listed.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.hamcrest.Matchers.containsString;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Members of great age or living alone not yet contacted: members through /api/member/save; the
 * contact actions come from a schedule and are inserted with jdbc into sm_action and
 * sm_action_advancealone.
 */
public class AdvanceOmissionsListControllerTest extends ReportTestBase {

	/**
	 * The detail row is keyed by the key generated for the action row, so the two inserts must run
	 * in this order. now() places the action inside a window that ends at request time.
	 */
	private void action(String type, long pkBuilding, long pkMember, boolean phoned) {
		long pk = insert("insert into sm_action (type, date, pkBuilding, pkMember, title) values (?, now(), ?, ?, 'omission')", type,
				pkBuilding, pkMember);
		// true stores the current time as the phone date and false stores null, and the tests
		// expect only null actions to be listed.
		jdbc.update("insert into sm_action_advancealone (pkAction, phone) values (?, ?)", pk, phoned ? new Date() : null);
	}

	@Test
	public void uncontactedMembersAreListedByKind() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("遗漏楼"), number = unique("R");
		long b = building(bname);
		long sign = signing(room(s, b, number));
		String n1 = unique("甲"), n2 = unique("乙"), n3 = unique("丙");
		long m1 = member(s, sign, n1, "phone", "111", "birthday", "1930-5-1");
		long m2 = member(s, sign, n2, "phone", "222", "birthday", "1935-5-1");
		long m3 = member(s, sign, n3, "phone", "333", "birthday", "1940-5-1");
		// This member has an AdvancedAge action like the others, so only the Died status can keep
		// it off the list.
		long died = member(s, sign, unique("丁"), "phone", "444", "birthday", "1930-5-1", "status", "Died");
		action("AdvancedAge", b, m1, true); // phoned: not an omission
		action("AdvancedAge", b, m2, false);
		action("AdvancedAge", b, died, false); // died: left out
		action("LivingAlone", b, m3, false);

		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// from is 86,400,000 ms (one day) before now and to is now, both epoch-millisecond
		// strings, so actions inserted just before fall inside.
		String from = String.valueOf(System.currentTimeMillis() - 86400000L), to = String.valueOf(System.currentTimeMillis());
		// This is the expected age of n2, born on 1935-05-01: the current year minus 1935, less
		// one while the 0-based month is before Calendar.MAY. For a current year Y in March this
		// gives Y-1935-1, and from May on it gives Y-1935.
		int age = Calendar.getInstance().get(Calendar.YEAR) - 1935 - (Calendar.getInstance().get(Calendar.MONTH) < Calendar.MAY ? 1 : 0);
		JsonNode r = json(mvc.perform(get("/api/report/advanceomissionslist").session(s).param("start", from).param("end", to)
				.param("pkBuilding", String.valueOf(b))).andExpect(status().isOk()).andReturn());
		// Of the three AdvancedAge actions, m1 was phoned and the died member is excluded, which
		// leaves only m2; m3's LivingAlone action belongs to the other endpoint.
		Assert.assertEquals(r.toString(), 1, r.get("body").size());
		Assert.assertEquals("[\"" + today + "\",\"" + bname + "\",\"" + number + "\",\"" + n2 + "\",\"" + age + "\",\"222\"]",
				r.get("body").get(0).toString());

		r = json(mvc.perform(get("/api/report/livingaloneomissionslist").session(s).param("start", from).param("end", to)
				.param("pkBuilding", String.valueOf(b))).andExpect(status().isOk()).andReturn());
		Assert.assertEquals(r.toString(), 1, r.get("body").size());
		// Index 3 of a body row is the member name, matching the column order asserted for the
		// advanced-age row.
		Assert.assertEquals(n3, r.get("body").get(0).get(3).asText());

		// the range is required: without an end the day bounds cannot be read
		mvc.perform(get("/api/report/advanceomissionslist").session(s).param("start", from))
				.andExpect(jsonPath("$.exMessage", containsString("null")));
	}

	@Test
	public void memberWithoutPhoneIsListed() throws Exception {
		MockHttpSession s = admin();
		long b = building(unique("遗漏楼"));
		long sign = signing(room(s, b, unique("R")));
		String n = unique("甲");
		action("AdvancedAge", b, member(s, sign, n, "birthday", "1930-5-1"), false); // no phone recorded

		String from = String.valueOf(System.currentTimeMillis() - 86400000L), to = String.valueOf(System.currentTimeMillis());
		JsonNode r = json(mvc.perform(get("/api/report/advanceomissionslist").session(s).param("start", from).param("end", to)
				.param("pkBuilding", String.valueOf(b))).andExpect(status().isOk()).andReturn());
		// path yields an empty node when body is absent, so a failed call reports size 0 with the
		// whole response as the message, instead of throwing.
		Assert.assertEquals(r.toString(), 1, r.path("body").size());
		Assert.assertEquals(n, r.get("body").get(0).get(3).asText());
	}
}
