/*
 * Exercises the education endpoints. Three entries are saved, two for one member and one for
 * another, then one is re-saved with the other member's key, and both members' lists are checked
 * before an entry is deleted and confirmed gone from the table.
 */
package com.evvirio.elcms.member;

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
 * 教育经历 of members: saved for the member named, queried by member, moved to another member,
 * deleted.
 */
public class EducationControllerTest extends BasedocTestBase {

	@Test
	public void entriesAreSavedPerMemberQueriedMovedAndDeleted() throws Exception {
		long signing = signing(room(unique("R")));
		MockHttpSession admin = admin();
		long m1 = member(admin, signing, unique("吴")), m2 = member(admin, signing, unique("郑"));
		long e1 = save(admin, m1), e2 = save(admin, m1), e3 = save(admin, m2);

		mvc.perform(get("/api/education/queryByPKMember/" + m1).session(admin))
				.andExpect(jsonPath("$[*].pkEducation", containsInAnyOrder((int) e1, (int) e2)));
		mvc.perform(get("/api/education/query").session(admin).param("member.pkMember", String.valueOf(m1)))
				.andExpect(jsonPath("$[*].pkEducation", containsInAnyOrder((int) e1, (int) e2)));

		// Sending the key and version 0 of the just-created e2 updates that row rather than adding
		// one: the same key comes back, and the queries below show it has moved to m2.
		mvc.perform(post("/api/education/save").session(admin).param("pkEducation", String.valueOf(e2)).param("version", "0")
				.param("pkMember", String.valueOf(m2))).andExpect(jsonPath("$.pkEducation").value((int) e2));
		mvc.perform(get("/api/education/query").session(admin).param("member.pkMember", String.valueOf(m1)))
				.andExpect(jsonPath("$[*].pkEducation", contains((int) e1)));
		mvc.perform(get("/api/education/query").session(admin).param("member.pkMember", String.valueOf(m2)))
				.andExpect(jsonPath("$[*].pkEducation", containsInAnyOrder((int) e2, (int) e3)));

		mvc.perform(post("/api/education/" + e3 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// A zero count proves the delete removed the row itself.
		assertEquals(0, count("select count(*) from mem_education where pkEducation = ?", e3));
	}

	/**
	 * Saves an entry that carries only its member key and returns the new pkEducation read from
	 * the JSON response.
	 */
	private long save(MockHttpSession admin, long member) throws Exception {
		return pk(postJson(admin, "/api/education/save", "pkMember", String.valueOf(member)), "pkEducation");
	}
}
