/*
 * Saves three accompanying people for one fresh signing, two through saveAccompanyPerson and one
 * through save, and checks their statuses in the table. It reads them back by signing and by key,
 * chooses the second with setAccompanyPerson, then deletes the third. The status checks go
 * straight to mem_accompanyperson, because the choice is only visible there and through a status
 * query.
 */
package com.evvirio.elcms.member;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * Accompanying people of a signing: the first one saved is the one in force, another can be
 * chosen instead (the rest end), each is read back, queried by signing, deleted.
 */
public class AccompanyPersonControllerTest extends BasedocTestBase {

	@Test
	public void accompanyingPeopleAreSavedChosenQueriedAndDeleted() throws Exception {
		long signing = signing(room(unique("R")));
		String n1 = unique("陪"), n2 = unique("陪"), n3 = unique("陪");
		MockHttpSession admin = admin();
		long p1 = person(admin, "/api/accompanyperson/saveAccompanyPerson", signing, n1);
		long p2 = person(admin, "/api/accompanyperson/saveAccompanyPerson", signing, n2);
		long p3 = person(admin, "/api/accompanyperson/save", signing, n3);
		assertEquals("Normal", jdbc.queryForObject("select status from mem_accompanyperson where pkAccompanyPerson = ?", String.class, p1));
		// Both later people, whichever endpoint saved them, have a null status rather than Normal.
		assertEquals(0, count("select count(*) from mem_accompanyperson where pkAccompanyPerson in (?, ?) and status is not null", p2, p3));

		// The keys are cast to int because json-path reads small JSON numbers as Integer, so the
		// matchers would not equal a Long.
		mvc.perform(get("/api/accompanyperson/query").session(admin).param("memberSigning.pkMemberSigning", String.valueOf(signing)))
				.andExpect(jsonPath("$[*].pkAccompanyPerson", containsInAnyOrder((int) p1, (int) p2, (int) p3)));
		mvc.perform(get("/api/accompanyperson/" + p2).session(admin)).andExpect(jsonPath("$.pkAccompanyPerson").value((int) p2));

		// the second is chosen: it alone is in force
		mvc.perform(post("/api/accompanyperson/setAccompanyPerson").session(admin).param("pkAccompanyPerson", String.valueOf(p2))
				.param("fetchProperties", "pkAccompanyPerson,status"))
				.andExpect(jsonPath("$[*].pkAccompanyPerson", containsInAnyOrder((int) p1, (int) p2, (int) p3)));
		mvc.perform(get("/api/accompanyperson/query").session(admin).param("memberSigning.pkMemberSigning", String.valueOf(signing))
				.param("status", "Normal")).andExpect(jsonPath("$[*].pkAccompanyPerson", containsInAnyOrder((int) p2)));
		// Two Termination rows means both p1, which was Normal, and p3, which had no status, were
		// ended by choosing p2.
		assertEquals(2, count("select count(*) from mem_accompanyperson where pkMemberSigning = ? and status = 'Termination'", signing));

		mvc.perform(post("/api/accompanyperson/" + p3 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The count takes rows of any status, so two left means the deleted row is gone from the
		// table, not just marked.
		assertEquals(2, count("select count(*) from mem_accompanyperson where pkMemberSigning = ?", signing));
	}

	/**
	 * The person is sent with associatedInput false, and the new key is read from the
	 * pkAccompanyPerson field of the response.
	 */
	private long person(MockHttpSession admin, String url, long signing, String name) throws Exception {
		return pk(postJson(admin, url, "memberSigning.pkMemberSigning", String.valueOf(signing), "personalInfo.name", name,
				"personalInfo.sex", "Female", "associatedInput", "false"), "pkAccompanyPerson");
	}
}
