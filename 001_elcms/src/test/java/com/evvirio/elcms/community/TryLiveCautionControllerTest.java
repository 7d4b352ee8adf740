/*
 * Tests the try-living caution endpoints as an admin. Two members on one card receive three
 * cautions, two for the first member and one for the second. Each description starts with one of
 * two tag words, so a search on the diet word matches a caution of each member. A caution is
 * changed with its current version, a save with version 0 is refused, and the second member's only
 * caution is deleted.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Cautions of try-living accounts: saved, listed per account, searched, changed, deleted.
 */
public class TryLiveCautionControllerTest extends CommunityTestBase {

	@Test
	public void cautionsAreSavedListedChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("tc"), day = day();
		long card = card(admin, cardType(admin, true), tag);
		// Both members share the same card and day, so they differ only in their names.
		long m1 = tryLiveMember(admin, unique("zhao"), card, day), m2 = tryLiveMember(admin, unique("qian"), card, day);
		String diet = unique("diet"), stairs = unique("stairs");
		long a = pk(post("/api/trylivecaution/save").param("trylivemember", String.valueOf(m1)).param("description", diet + " 少盐"), admin, "$.pkTryLiveCaution");
		long b = pk(post("/api/trylivecaution/save").param("trylivemember", String.valueOf(m1)).param("description", stairs + " 避免楼梯"), admin, "$.pkTryLiveCaution");
		long c = pk(post("/api/trylivecaution/save").param("trylivemember", String.valueOf(m2)).param("description", diet + " 素食"), admin, "$.pkTryLiveCaution");

		mvc.perform(get("/api/trylivecaution/query").session(admin).param("pkTryLiveMember", String.valueOf(m1)).param("fetchProperties", "pkTryLiveCaution,description"))
				.andExpect(jsonPath("$[*].pkTryLiveCaution", containsInAnyOrder((int) a, (int) b)));
		// Search matches description text across members: it finds a of m1 and c of m2, but not b.
		mvc.perform(get("/api/trylivecaution/search").session(admin).param("s", diet).param("fetchProperties", "pkTryLiveCaution,trylivemember.pkMember"))
				.andExpect(jsonPath("$[*].pkTryLiveCaution", containsInAnyOrder((int) a, (int) c)));

		// The update keeps b on m1 and sends the current version read from cm_trylivecaution.
		body(post("/api/trylivecaution/save").param("pkTryLiveCaution", String.valueOf(b)).param("version", version("cm_trylivecaution", "pkTryLiveCaution", b))
				.param("trylivemember", String.valueOf(m1)).param("description", stairs + " 住一楼"), admin);
		// Filtering by member and by the new description returns only b, so the old text was
		// replaced.
		mvc.perform(get("/api/trylivecaution/query").session(admin).param("pkTryLiveMember", String.valueOf(m1)).param("description", stairs + " 住一楼"))
				.andExpect(jsonPath("$[*].pkTryLiveCaution", contains((int) b)));
		// a stale version is refused
		mvc.perform(post("/api/trylivecaution/save").session(admin).param("pkTryLiveCaution", String.valueOf(b)).param("version", "0")
				.param("trylivemember", String.valueOf(m1)).param("description", "旧")).andExpect(jsonPath("$.exMessage", startsWith("Row was updated or deleted by another transaction")));

		mvc.perform(post("/api/trylivecaution/" + c + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// c was m2's only caution, so nothing is left for m2.
		mvc.perform(get("/api/trylivecaution/query").session(admin).param("pkTryLiveMember", String.valueOf(m2))).andExpect(jsonPath("$", hasSize(0)));
	}
}
