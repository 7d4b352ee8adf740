/*
 * Checks the two ways a relative is saved on a member signing made by sign. With associatedInput
 * false, the name sent becomes the stored person's name. With associatedInput true and an existing
 * personal info key, the stored person keeps its own name. Both relatives are then queried by
 * signing and by closeness, and one of them is deleted.
 */
package com.evvirio.elcms.sale;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkin.CheckInTestBase;

/**
 * Relatives of a signing: entered with new personal information or tied to a person already known
 * (associated input), queried by signing and closeness, deleted.
 */
public class RelativeControllerTest extends CheckInTestBase {

	@Test
	public void relativesAreSavedQueriedAndDeleted() throws Exception {
		Signing a = sign("2027-03-10");
		MockHttpSession admin = session;
		String son = unique("儿子"), known = unique("女儿");
		// addMember gives the signing a member named known, and that member's personal info key is
		// what the associated relative refers to.
		long member = addMember(admin, a.pkMemberSigning, known);
		long knownInfo = jdbc.queryForObject("select pkPersonalInfo from mem_member where pkMember = ?", Long.class, member);
		long first = pk(mvc.perform(post("/api/relative/saveRelative").session(admin).param("memberSigning", String.valueOf(a.pkMemberSigning))
				.param("personalInfo.name", son).param("relationToMem1", "儿子").param("closeDegree", "VeryClose")
				.param("associatedInput", "false")), "pkRelative");
		// The name 不用 differs from known, so the assertion below passes only if the stored name is
		// kept and the name sent here is ignored.
		long second = pk(mvc.perform(post("/api/relative/saveRelative").session(admin).param("memberSigning", String.valueOf(a.pkMemberSigning))
				.param("personalInfo.pkPersonalInfo", String.valueOf(knownInfo)).param("personalInfo.name", "不用")
				.param("relationToMem1", "女儿").param("closeDegree", "Common").param("associatedInput", "true")), "pkRelative");
		// associated input keeps the person as stored
		Assert.assertEquals(known, jdbc.queryForObject("select p.name from mem_relative r join bd_personalinfo p on p.pkPersonalInfo = r.pkPersonalInfo"
				+ " where r.pkRelative = ?", String.class, second));
		Assert.assertEquals(son, jdbc.queryForObject("select p.name from mem_relative r join bd_personalinfo p on p.pkPersonalInfo = r.pkPersonalInfo"
				+ " where r.pkRelative = ?", String.class, first));

		// With only memberSigning set, containsInAnyOrder requires exactly these two relatives.
		// Adding closeDegree Common narrows the list to the second relative, saved as Common,
		// because the first was saved as VeryClose.
		mvc.perform(get("/api/relative/query").session(admin).param("memberSigning", String.valueOf(a.pkMemberSigning)))
				.andExpect(jsonPath("$[*].pkRelative", containsInAnyOrder((int) first, (int) second)));
		mvc.perform(get("/api/relative/query").session(admin).param("memberSigning", String.valueOf(a.pkMemberSigning)).param("closeDegree", "Common"))
				.andExpect(jsonPath("$[*].pkRelative", hasItem((int) second))).andExpect(jsonPath("$[*].pkRelative", not(hasItem((int) first))));

		mvc.perform(post("/api/relative/" + first + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, exactly one relative remains on the signing: the associated one.
		mvc.perform(get("/api/relative/query").session(admin).param("memberSigning", String.valueOf(a.pkMemberSigning)))
				.andExpect(jsonPath("$[*].pkRelative", containsInAnyOrder((int) second)));
	}
}
