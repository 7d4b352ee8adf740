/*
 * Drives the living-status reports end to end. It signs in and builds one building with a room, a
 * signing and three members. It then records a companion, an outing, a nursing-home stay and a
 * hospital stay, and checks that each report, filtered by that building's key, lists exactly the
 * expected keys. Most report calls go through members, which adds the session and pkBuilding and
 * collects pkMember from the returned array. The pks overloads turn JSON or literal keys into
 * ordered lists, so both sides of an assertion compare as lists. The nursing-home stay must be
 * confirmed before its report lists the member.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The residents of a building by living status, from members made through /api/member/save in a
 * room made through /api/room/save, a companion through /api/accompanyperson/saveAccompanyPerson,
 * an outing through /api/gooutrecord/save, a nursing-home stay through
 * /api/checkinnursinghomeregistered/save and /Confirm and a hospital stay through
 * /api/hospital/save and /api/patientregistration/save.
 */
public class LivingStatusControllerTest extends ReportTestBase {

	@Test
	public void residentsAreListedByLivingStatus() throws Exception {
		MockHttpSession s = admin();
		long b = building(unique("状况楼"));
		// The current time in milliseconds is sent as the date of the monthly queries, so
		// everything made here falls in the queried month.
		String pb = String.valueOf(b), now = String.valueOf(System.currentTimeMillis());
		long sign = signing(room(s, b, unique("R")));
		// m1 is the only man; m2 and m3 are women, and m3 is checked out.
		long m1 = member(s, sign, unique("甲"), "sex", "Male"), m2 = member(s, sign, unique("乙"), "sex", "Female");
		long m3 = member(s, sign, unique("丙"), "sex", "Female", "status", "Checkout");
		s = admin(); // the new building is the administrator's from this sign-in on

		// sex is stored by ordinal: 0 male, 1 female; a member checked out is left out
		Assert.assertEquals(pks(m2), members(get("/api/report/sexquery").param("sex", "1"), s, pb));
		// signed this month (a minute ago)
		Assert.assertEquals(3, members(get("/api/report/newmemberquery").param("date", now), s, pb).size());
		// Two women are counted here, m2 and m3, so unlike sexquery this query does not drop the
		// checked-out member.
		Assert.assertEquals(2, members(get("/api/report/newsexquery").param("sex", "1").param("date", now), s, pb).size());

		// The companion is attached to the signing rather than to a member, which is why the next
		// two reports are compared on pkMemberSigning.
		mvc.perform(post("/api/accompanyperson/saveAccompanyPerson").session(s).param("memberSigning.pkMemberSigning", String.valueOf(sign))
				.param("personalInfo.name", unique("陪")).param("personalInfo.sex", "Female").param("associatedInput", "false"))
				.andExpect(status().isOk());
		Assert.assertEquals(pks(sign), pks(json(mvc.perform(get("/api/report/accompanyquery").session(s).param("pkBuilding", pb)).andReturn()), "pkMemberSigning"));
		Assert.assertEquals(pks(sign), pks(json(mvc.perform(get("/api/report/accompanymonthquery").session(s).param("pkBuilding", pb)
				.param("date", now)).andReturn()), "pkMemberSigning"));

		// Only m1 goes out, so the outing report below must list m1 alone.
		mvc.perform(post("/api/gooutrecord/save").session(s).param("member", String.valueOf(m1)).param("status", "Out").param("outDate", now))
				.andExpect(status().isOk());
		Assert.assertEquals(pks(m1), members(get("/api/report/gooutquery"), s, pb));

		mvc.perform(post("/api/checkinnursinghomeregistered/save").session(s).param("member", String.valueOf(m2))
				.param("checkinType", "BUYINGDIRECT").param("status", "BeInHospital").param("checkInDate", "2026-1-5"))
				.andExpect(jsonPath("$.msg").value("操作成功"));
		// Saving alone is not enough: with no confirmation the report is empty.
		Assert.assertEquals(pks(), members(get("/api/report/innursinghomequery").param("date", now), s, pb)); // not confirmed yet
		// The confirm call needs the registration's key, which is looked up by the member's key
		// instead of being read from the save response.
		String reg = jdbc.queryForObject("select pkCheckInNursingHomeRegistered from health_checkinnursinghomeregistered where pkMember = ?", String.class, m2);
		mvc.perform(post("/api/checkinnursinghomeregistered/Confirm").session(s).param("pk", reg)).andExpect(jsonPath("$.msg").value("确认成功"));
		Assert.assertEquals(pks(m2), members(get("/api/report/innursinghomequery").param("date", now), s, pb));

		// The hospital's key comes from the save response and links the patient registration
		// below.
		long hospital = json(mvc.perform(post("/api/hospital/save").session(s).param("name", unique("医院")).param("hospitalGrade", "UpperSecondClass"))
				.andReturn()).get("pkHospital").asLong();
		mvc.perform(post("/api/patientregistration/save").session(s).param("member", String.valueOf(m1)).param("hospital", String.valueOf(hospital))
				.param("checkInDate", "2026-03-01").param("status", "BeInHospital").param("isTransfer", "false").param("recordDate", "2026-03-01"))
				.andExpect(jsonPath("$.msg").value("操作成功"));
		// Only m1 is listed, although m2's nursing-home stay was saved with the same BeInHospital
		// status.
		Assert.assertEquals(pks(m1), members(get("/api/report/inhospitalsqlquery").param("date", now), s, pb));

		// nothing of the kind in this building
		Assert.assertEquals(pks(), members(get("/api/report/shackquery"), s, pb));
		Assert.assertEquals(pks(), members(get("/api/report/shackmonthquery").param("date", now), s, pb));
		Assert.assertEquals(pks(), members(get("/api/report/passawayquery"), s, pb));

		// Sent without sex and outside members, so the only check is the exMessage naming the
		// missing int parameter.
		mvc.perform(get("/api/report/sexquery").session(s).param("pkBuilding", pb))
				.andExpect(jsonPath("$.exMessage").value("Required int parameter 'sex' is not present"));
	}

	/**
	 * Adds the session and the building key to any report request, requires status 200 and returns
	 * the pkMember of each element in response order.
	 */
	private List<Long> members(org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder b, MockHttpSession s, String pb)
			throws Exception {
		return pks(json(mvc.perform(b.session(s).param("pkBuilding", pb)).andExpect(status().isOk()).andReturn()), "pkMember");
	}

	/**
	 * Reads one field from each element of a JSON array as a long; an element without that field
	 * makes get return null and the loop fail.
	 */
	private static List<Long> pks(JsonNode list, String name) {
		List<Long> l = new ArrayList<>();
		for (JsonNode n : list)
			l.add(n.get(name).asLong());
		return l;
	}

	/**
	 * With no arguments this gives the empty list that stands for a report listing nobody.
	 */
	private static List<Long> pks(long... pk) {
		List<Long> l = new ArrayList<>();
		for (long p : pk)
			l.add(p);
		return l;
	}
}
