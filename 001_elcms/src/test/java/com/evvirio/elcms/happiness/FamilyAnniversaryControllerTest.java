/*
 * Exercises family anniversaries for one member and checks that another member's day stays out of
 * that member's list. One day is saved with a congratulation taken from hpy_congratulation, and
 * one uses the other-name field. The second is then updated and the first deleted, with the
 * per-member list checked after each change. Dates are sent as year-month-day text, and attention
 * degrees as enum names.
 */
package com.evvirio.elcms.happiness;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * A member's family anniversaries: a named day, or one named in "other" that replaces the name;
 * listed per member, changed and deleted.
 */
public class FamilyAnniversaryControllerTest extends HappinessTestBase {

	@Test
	public void anniversariesAreSavedListedChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// The second member's anniversary proves that queryByMemberPK filters by member.
		long pkMember = member(unique("纪念会员")), other = member(unique("别的会员"));
		String flowers = unique("送花");
		// Congratulations have no save endpoint here, so one is inserted with jdbc and its key
		// found again by name.
		jdbc.update("insert into hpy_congratulation (name) values (?)", flowers);
		long pkFlowers = jdbc.queryForObject("select pkCongratulation from hpy_congratulation where name = ?", Long.class,
				flowers);

		// The congratulations key should produce exactly one row in hpy_family_cong, which is
		// checked after the saves.
		long wedding = pk(post("/api/familyanniversary/save").param("member", String.valueOf(pkMember)).param("name", "结婚纪念日")
				.param("otherFamilyDayName", "").param("date", "2020-5-1").param("attentionDegree", "IMPORTANT")
				.param("congratulations", String.valueOf(pkFlowers)), admin, "$.pkFamilyAnniversary");
		String otherName = unique("孙子生日");
		// With a name of 其他, the otherFamilyDayName becomes the listed name, which is why the list
		// below expects otherName.
		long grandson = pk(post("/api/familyanniversary/save").param("member", String.valueOf(pkMember)).param("name", "其他")
				.param("otherFamilyDayName", otherName).param("date", "2015-8-8").param("attentionDegree", "COMMONLY"), admin,
				"$.pkFamilyAnniversary");
		// This save sends no attentionDegree. Only its key path is read back.
		pk(post("/api/familyanniversary/save").param("member", String.valueOf(other)).param("name", "结婚纪念日")
				.param("otherFamilyDayName", "").param("date", "2001-1-1"), admin, "$.pkFamilyAnniversary");
		assertEquals(1, count("select count(*) from hpy_family_cong where pkFamilyAnniversary = ? and pkCongratulation = ?",
				wedding, pkFlowers));

		// Exactly two names for this member: the wedding and the replaced name, not 其他.
		mvc.perform(get("/api/familyanniversary/queryByMemberPK/" + pkMember).session(admin))
				.andExpect(jsonPath("$[*].name", containsInAnyOrder("结婚纪念日", otherName)));

		// The update sends otherName directly as the name with an empty other name. It also moves
		// the date one day and raises the degree from COMMONLY to IMPORTANT.
		mvc.perform(ref(post("/api/familyanniversary/save"), "", "hpy_familyanniversary", "pkFamilyAnniversary", grandson)
				.session(admin).param("member", String.valueOf(pkMember)).param("name", otherName)
				.param("otherFamilyDayName", "").param("date", "2015-8-9").param("attentionDegree", "IMPORTANT"))
				.andExpect(jsonPath("$.attentionDegree").value("IMPORTANT"));

		mvc.perform(post("/api/familyanniversary/" + wedding + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// Only the updated day is left after the wedding is deleted.
		mvc.perform(get("/api/familyanniversary/queryByMemberPK/" + pkMember).session(admin))
				.andExpect(jsonPath("$[*].name", containsInAnyOrder(otherName)));
	}
}
