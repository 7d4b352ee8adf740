/*
 * Creates a country of its own and gives it as citizenship to two members of a new building. It
 * registers two visas for the first member: an old one ending in two months and a renewed one
 * running a year. It checks the reminders written into sm_action, the member query, visaquery with
 * and without pkMember, search, the per-member listing by building and the member-country view.
 * Finally it terminates the old visa through cancel and deletes the renewed one together with its
 * reminders.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Visas of foreign members: registered with reminders for expiry and re-registration, found by
 * member and by search, the latest per member listed by building beside the foreigners without
 * one, terminated, deleted with their reminders.
 */
public class VisaControllerTest extends HappinessTestBase {

	@Test
	public void visasAreRegisteredListedTerminatedAndDeleted() throws Exception {
		long building = building(unique("外籍楼"));
		MockHttpSession admin = admin();
		String country = unique("国");
		jdbc.update("insert into bd_country (name, version) values (?, 0)", country);
		// The insert does not return a key, so it is read back as the largest key under the name,
		// which is unique to this run.
		long pkCountry = jdbc.queryForObject("select max(pkCountry) from bd_country where name = ?", Long.class, country);
		String nameA = unique("甲"), nameB = unique("乙");
		long a = member(nameA, room(building, unique("8"))), b = member(nameB, room(building, unique("8")));
		// Citizenship is set on the personal-info rows of both members, so both count as
		// foreigners of the building.
		jdbc.update("update bd_personalinfo set citizenship = ? where pkPersonalInfo in"
				+ " (select pkPersonalInfo from mem_member where pkMember in (?, ?))", pkCountry, a, b);

		Date now = new Date();
		String oldNumber = unique("V"), newNumber = unique("V");
		long old = pk(post("/api/visa/save").param("member", String.valueOf(a)).param("visaNumber", oldNumber)
				.param("startTime", String.valueOf(DateUtils.addYears(now, -1).getTime()))
				.param("endTime", String.valueOf(DateUtils.addMonths(now, 2).getTime())).param("status", "Normal"), admin, "$.pkVisa");
		// The renewed visa starts now, a year after the old one, which makes it a's latest.
		long renewed = pk(post("/api/visa/save").param("member", String.valueOf(a)).param("visaNumber", newNumber)
				.param("startTime", String.valueOf(now.getTime()))
				.param("endTime", String.valueOf(DateUtils.addYears(now, 1).getTime())).param("status", "Normal"), admin, "$.pkVisa");
		String reminders = "select count(*) from sm_action where pkFather = ? and fatherType = 'Visa'";
		// The renewed visa alone has two reminder rows linked by pkFather and fatherType.
		assertEquals(2, count(reminders, renewed));

		mvc.perform(get("/api/visa/query").session(admin).param("member", String.valueOf(a)))
				.andExpect(jsonPath("$[*].pkVisa", containsInAnyOrder((int) old, (int) renewed)));
		// visaquery with a's pkMember returns both of a's visas.
		mvc.perform(get("/api/visa/visaquery").session(admin).param("pkMember", String.valueOf(a)))
				.andExpect(jsonPath("$[*].pkVisa", containsInAnyOrder((int) old, (int) renewed)));
		// Without pkMember, visaquery returns nothing at all.
		mvc.perform(get("/api/visa/visaquery").session(admin)).andExpect(jsonPath("$", hasSize(0)));
		mvc.perform(get("/api/visa/search").session(admin).param("s", oldNumber)).andExpect(jsonPath("$[*].pkVisa", hasItem((int) old)));

		// per member of the building: a's latest visa, and b without one
		Map<Long, Object> byMember = new HashMap<Long, Object>();
		for (Map<String, Object> v : list(get("/api/visa/visaByBuilding").param("pkBuilding", String.valueOf(building))
				.param("fetchProperties", "pkVisa,visaNumber,member.pkMember"), admin)) {
			// Entries are keyed by the member's key with its visaNumber; b's value may be null,
			// since b has no visa.
			byMember.put(((Number) ((Map<?, ?>) v.get("member")).get("pkMember")).longValue(), v.get("visaNumber"));
		}
		// Exactly two members of the building: a once, with only the latest visa, and b.
		assertEquals(2, byMember.size());
		assertEquals(newNumber, byMember.get(a));
		// containsKey is used because b's value may be null.
		assertTrue(byMember.containsKey(b));
		List<Map<String, Object>> views = list(get("/api/membercountry/query").param("pkBuilding", String.valueOf(building)), admin);
		assertEquals(2, views.size());
		for (Map<String, Object> view : views) {
			// Each view's nameAndCountry must include the country created above; the view's text
			// is the failure message.
			assertTrue(view.toString(), String.valueOf(view.get("nameAndCountry")).contains(country));
		}

		// Bound by ref to old, cancel sets status to Termination and leaves visaNumber as it was.
		mvc.perform(ref(post("/api/visa/cancel"), "", "life_visa", "pkVisa", old).session(admin).param("status", "Termination"))
				.andExpect(jsonPath("$.status.key").value("Termination")).andExpect(jsonPath("$.visaNumber").value(oldNumber));

		mvc.perform(post("/api/visa/" + renewed + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Deleting the visa also removes its two reminder rows.
		assertEquals(0, count(reminders, renewed));
		// Only the terminated old visa remains for a.
		mvc.perform(get("/api/visa/query").session(admin).param("member", String.valueOf(a)))
				.andExpect(jsonPath("$[*].pkVisa", containsInAnyOrder((int) old)));
	}
}
