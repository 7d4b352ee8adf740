/*
 * Walks complaints through their life against one member signing. Two complaints with different
 * statuses are saved for the same complainant, then filtered by signing, by signing and status,
 * and found by a search on their text. One is carried out with two implementation steps and status
 * End, which moves it into the End filter and writes its steps to operation_complainimplement. The
 * other is deleted. Records are posted through postJson, and their keys are read from the response
 * fields named in each call.
 */
package com.evvirio.elcms.operation;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * Complaints: taken in for a signing, queried by signing and status, searched by content, carried
 * out with the steps taken, deleted.
 */
public class ComplainControllerTest extends BasedocTestBase {

	@Test
	public void complaintsAreTakenQueriedCarriedOutAndDeleted() throws Exception {
		long signing = signing(room(unique("R")));
		MockHttpSession admin = admin();
		long person = pk(postJson(admin, "/api/personalinfo/save", "name", unique("投诉人")), "pkPersonalInfo");
		String t1 = unique("zy"), t2 = unique("ls");
		long c1 = complain(admin, signing, person, t1, "Initial");
		long c2 = complain(admin, signing, person, t2, "UnImplement");

		// Filtering on the signing alone returns both complaints, whatever their status.
		mvc.perform(get("/api/complain/query").session(admin).param("memberSigning.pkMemberSigning", String.valueOf(signing)))
				.andExpect(jsonPath("$[*].pkComplain", containsInAnyOrder((int) c1, (int) c2)));
		// contains, unlike containsInAnyOrder, demands a list of exactly c2, so the Initial
		// complaint must be dropped by the status filter.
		mvc.perform(get("/api/complain/query").session(admin).param("memberSigning.pkMemberSigning", String.valueOf(signing))
				.param("status", "UnImplement")).andExpect(jsonPath("$[*].pkComplain", contains((int) c2)));
		// Searching with t1 matches only c1, whose text is t1; c2 holds t2.
		mvc.perform(get("/api/complain/search").session(admin).param("s", t1))
				.andExpect(jsonPath("$[*].pkComplain", contains((int) c1)));

		// carried out in two steps and closed
		mvc.perform(post("/api/complain/implement").session(admin).param("pkComplain", String.valueOf(c1))
				.param("version", String.valueOf(count("select version from operation_complain where pkComplain = ?", c1)))
				.param("status", "End").param("implist[0].context", "已更换窗户").param("implist[0].implementDate", "2026-12-10")
				.param("implist[0].followUser.pkUser", "1").param("implist[0].followUser.version", adminVersion())
				.param("implist[1].context", "已回访").param("implist[1].implementDate", "2026-12-11"))
				.andExpect(jsonPath("$.status.key").value("End"));
		// The two implist entries gave two rows. The first named a followUser with pk 1 and the
		// admin's version, the second none. The version sent with the request came from
		// count(...), which here returns the row's single version value.
		assertEquals(2, count("select count(*) from operation_complainimplement where pkComplain = ?", c1));
		mvc.perform(get("/api/complain/query").session(admin).param("memberSigning.pkMemberSigning", String.valueOf(signing))
				.param("status", "End")).andExpect(jsonPath("$[*].pkComplain", contains((int) c1)));

		// This delete answers msg "OK", a different message from the other delete endpoints in
		// these tests.
		mvc.perform(post("/api/complain/" + c2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("OK"));
		assertEquals(0, count("select count(*) from operation_complain where pkComplain = ?", c2));
	}

	/**
	 * Saves a complaint for the given signing and complainant, with accept date, acceptUser 1 at
	 * the admin's version, the text and the status, and returns pkComplain. complainter.version is
	 * sent as 0, matching a person saved just before and not changed since.
	 */
	private long complain(MockHttpSession admin, long signing, long person, String text, String status) throws Exception {
		return pk(postJson(admin, "/api/complain/save", "memberSigning.pkMemberSigning", String.valueOf(signing),
				"complainter.pkPersonalInfo", String.valueOf(person), "complainter.version", "0", "acceptDate", "2026-12-09",
				"acceptUser.pkUser", "1", "acceptUser.version", adminVersion(), "context", text, "status", status),
				"pkComplain");
	}
}
