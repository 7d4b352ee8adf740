/*
 * Creates a signing and one stored person, then saves two other-relation rows for the signing. The
 * first has a new name and associatedInput false; the second points at the stored person with
 * associatedInput true. The test checks that the second row references the stored person, queries
 * both by signing, and deletes the first.
 */
package com.evvirio.elcms.member;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * 其他关联人 of a signing: entered with new personal details or chosen from a person already on
 * file (whose details are then used as stored), queried by signing, deleted.
 */
public class OtherRelationControllerTest extends BasedocTestBase {

	@Test
	public void peopleAreEnteredOrChosenQueriedAndDeleted() throws Exception {
		long signing = signing(room(unique("R")));
		String n1 = unique("甲"), n2 = unique("乙");
		MockHttpSession admin = admin();
		// The person exists before any relation is saved, so p2 can point at it by pkPersonalInfo.
		long person = pk(postJson(admin, "/api/personalinfo/save", "name", n2, "mobilePhone", "13800000000"), "pkPersonalInfo");
		long p1 = pk(postJson(admin, "/api/otherrelation/saveOtherRelation", "memberSigning.pkMemberSigning", String.valueOf(signing),
				"personalInfo.name", n1, "associatedInput", "false"), "pkOtherRelation");
		// chosen from file: the name sent is dropped for the stored one
		long p2 = pk(postJson(admin, "/api/otherrelation/saveOtherRelation", "memberSigning.pkMemberSigning", String.valueOf(signing),
				"personalInfo.pkPersonalInfo", String.valueOf(person), "personalInfo.name", "别名", "associatedInput", "true"),
				"pkOtherRelation");
		// The relation row links to the existing person rather than to a new copy, and the stored
		// name stays n2 even though another name was sent.
		assertEquals(person, count("select pkPersonalInfo from mem_otherrelation where pkOtherRelation = ?", p2));
		assertEquals(n2, jdbc.queryForObject("select name from bd_personalinfo where pkPersonalInfo = ?", String.class, person));

		mvc.perform(get("/api/otherrelation/query").session(admin).param("memberSigning.pkMemberSigning", String.valueOf(signing)))
				.andExpect(jsonPath("$[*].pkOtherRelation", containsInAnyOrder((int) p1, (int) p2)));

		mvc.perform(post("/api/otherrelation/" + p1 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Counting by signing, not by p1, also shows that p2 survives the delete.
		assertEquals(1, count("select count(*) from mem_otherrelation where pkMemberSigning = ?", signing));
	}
}
