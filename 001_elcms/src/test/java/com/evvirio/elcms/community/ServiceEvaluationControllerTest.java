/*
 * Tests the service evaluation endpoints for one person. The admin session is reopened after the
 * new building is granted, so the member lookups can see that building. A room, a signed member
 * and three users in that building are set up, and six evaluations of three kinds are saved, some
 * naming a secretary as appraisee. The reads expect only the latest evaluation of each kind and of
 * each secretary. One evaluation is then changed by re-saving it with its key and version.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Service evaluations of a person: saved, the latest of each kind (and of each secretary) read
 * back, changed; the secretaries of the person's building listed.
 */
public class ServiceEvaluationControllerTest extends CommunityTestBase {

	/**
	 * Builds an unsent save request. The appraisee is added only when a secretary key is given, so
	 * the Overall and FamilyCommunication kinds carry none.
	 */
	private MockHttpServletRequestBuilder evaluation(long info, String type, String date, int score, Long secretary) {
		MockHttpServletRequestBuilder b = post("/api/serviceevaluation/save").param("personalInfo", String.valueOf(info))
				.param("evaluateType", type).param("evaluateDate", date).param("score", String.valueOf(score));
		return secretary == null ? b : b.param("appraisee", String.valueOf(secretary));
	}

	/**
	 * Adds a user with the given role in the one given building and returns its key, read from
	 * sm_user by code.
	 */
	private long user(MockHttpSession admin, String code, String role, long building) throws Exception {
		body(post("/api/user/add").param("code", code).param("name", code).param("password", "Passw0rd1").param("roles", role)
				.param("buildings", String.valueOf(building)), admin);
		return jdbc.queryForObject("select pkUser from sm_user where code = ?", Long.class, code);
	}

	@Test
	public void evaluationsAreSavedReadAsLatestAndSecretariesListed() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("se");
		long building = building(admin, tag + "楼");
		// the person's members are looked up within the signed-in user's buildings
		grant(building);
		admin = admin();
		long room = room(admin, tag + "R", building, roomType(admin, tag + "型"), "Apartment");
		// Element 1 of the returned array is used as the personal info key that every evaluation
		// refers to.
		long info = signedMember(admin, room, unique("eval"))[1];
		String s1 = unique("sec"), s2 = unique("sec"), seller = unique("sel");
		// Two users get role "6" and one gets role "3". Only the first two are expected back as
		// secretaries.
		long pk1 = user(admin, s1, "6", building), pk2 = user(admin, s2, "6", building);
		user(admin, seller, "3", building);

		// The six saves are Overall twice, FamilyCommunication once and Secretary three times:
		// twice for pk1 and once for pk2. pk1's dates are given out of order, so the latest must
		// be chosen by date and not by insertion.
		for (MockHttpServletRequestBuilder b : new MockHttpServletRequestBuilder[] { evaluation(info, "Overall", "2026-01-01", 3, null),
				evaluation(info, "Overall", "2026-02-01", 5, null), evaluation(info, "FamilyCommunication", "2026-01-15", 4, null),
				evaluation(info, "Secretary", "2026-01-01", 2, pk1), evaluation(info, "Secretary", "2026-03-01", 1, pk1),
				evaluation(info, "Secretary", "2026-02-01", 4, pk2) })
			mvc.perform(b.session(admin)).andExpect(jsonPath("$.msg").value("保存成功"));
		mvc.perform(get("/api/serviceevaluation/queryOverallAndFamilyEvaluation").session(admin).param("personalInfo", String.valueOf(info)))
				.andExpect(jsonPath("$.msg").value("保存成功"));

		// the latest of each kind, and of each secretary
		String fetch = "pkServiceEvaluation,evaluateType,score,appraisee.pkUser";
		// Worked through: Overall keeps the later of 3 and 5, giving 5. FamilyCommunication has
		// only 4. pk1 keeps its later score, 1 rather than 2. pk2 has only 4. That makes four rows
		// with scores 5, 4, 1 and 4.
		mvc.perform(get("/api/serviceevaluation/queryByPkPersonalInfo").session(admin).param("pkPersonalInfo", String.valueOf(info)).param("fetchProperties", fetch))
				.andExpect(jsonPath("$", hasSize(4))).andExpect(jsonPath("$[*].score", containsInAnyOrder(5, 4, 1, 4)));
		mvc.perform(get("/api/serviceevaluation/querySecretaryByPkPersonalInfo").session(admin).param("pkPersonalInfo", String.valueOf(info)))
				.andExpect(jsonPath("$[*].name", containsInAnyOrder(s1, s2)));

		// Score 5 appears once among this person's six evaluations, which picks out the later
		// Overall row.
		long overall = jdbc.queryForObject("select pkServiceEvaluation from cm_serviceevaluation where pkPersonalInfo = ? and score = 5", Long.class, info);
		body(evaluation(info, "Overall", "2026-02-01", 2, null).param("pkServiceEvaluation", String.valueOf(overall))
				.param("version", version("cm_serviceevaluation", "pkServiceEvaluation", overall)), admin);
		// The re-save with key and version changed that same row in place, to score 2.
		assertEquals(2, jdbc.queryForObject("select score from cm_serviceevaluation where pkServiceEvaluation = ?", Integer.class, overall).intValue());

		// An empty pkPersonalInfo is answered with an exMessage instead of a list.
		mvc.perform(get("/api/serviceevaluation/querySecretaryByPkPersonalInfo").session(admin).param("pkPersonalInfo", ""))
				.andExpect(jsonPath("$.exMessage").value("pkPersonalInfo为空"));
	}
}
