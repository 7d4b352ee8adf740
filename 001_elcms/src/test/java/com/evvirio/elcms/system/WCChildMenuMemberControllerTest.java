/*
 * Builds a signing in a fresh room with two members and three menu items, then drives the
 * member-menu endpoints. choose posts a comma-separated list of item keys for one member, and the
 * later queries filter the resulting rows either by member or by item. A guarantor linked to the
 * signing then reads, through the two health menu endpoints, the items the signing's members
 * chose.
 */
package com.evvirio.elcms.system;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * The WeChat child menu items each member sees: chosen per member (the new choice replaces the
 * old), queried by member, and those all the members related to a person chose.
 */
public class WCChildMenuMemberControllerTest extends BasedocTestBase {

	@Test
	public void menuItemsAreChosenPerMemberAndQueried() throws Exception {
		long signing = signing(room(unique("R")));
		MockHttpSession admin = admin();
		long m1 = member(admin, signing, unique("陈")), m2 = member(admin, signing, unique("褚"));
		long i1 = item(admin, unique("20")), i2 = item(admin, unique("10")), i3 = item(admin, unique("20"));

		// m1 gets i1 and i2 in a single comma-separated parameter; m2 gets only i3.
		choose(admin, m1, i1 + "," + i2);
		choose(admin, m2, String.valueOf(i3));
		mvc.perform(get("/api/wcchildmenumember/query").session(admin).param("member.pkMember", String.valueOf(m1)))
				.andExpect(jsonPath("$[*].weChatChildMenuItem.pkWeChatChildMenuItem", containsInAnyOrder((int) i1, (int) i2)));

		// chosen again: only the new choice stays
		choose(admin, m1, String.valueOf(i3));
		// After the second choice m1 has exactly one row in sm_wcchildmenu_member, so its i1 and
		// i2 rows were removed rather than kept beside i3.
		assertEquals(1, count("select count(*) from sm_wcchildmenu_member where pkMember = ?", m1));
		mvc.perform(get("/api/wcchildmenumember/query").session(admin).param("weChatChildMenuItem.pkWeChatChildMenuItem",
				String.valueOf(i3))).andExpect(jsonPath("$[*].member.pkMember", containsInAnyOrder((int) m1, (int) m2)));
		// No member holds i1 any more: m1's choice replaced it and m2 never had it.
		mvc.perform(get("/api/wcchildmenumember/query").session(admin).param("weChatChildMenuItem.pkWeChatChildMenuItem",
				String.valueOf(i1))).andExpect(jsonPath("$", hasSize(0)));

		// the guarantor of the signing sees the health record items both members chose
		long guarantor = pk(postJson(admin, "/api/personalinfo/save", "name", unique("保")), "pkPersonalInfo");
		// The later health-menu queries pass only the guarantor's personal-info key, so they reach
		// the two members through this guarantor link to the signing.
		postJson(admin, "/api/guarantor/saveGuarantor", "memberSigning.pkMemberSigning", String.valueOf(signing),
				"personalInfo.pkPersonalInfo", String.valueOf(guarantor), "associatedInput", "true");
		// Both members now hold only i3, and contains expects exactly one entry, so the item
		// appears once although two members chose it.
		mvc.perform(get("/api/wcchildmenumember/querymemberhealthrecordsmenu").session(admin)
				.param("pkPersonalInfo", String.valueOf(guarantor)).param("stairMenu", "healthdailyrecords"))
				.andExpect(jsonPath("$[*].pkWeChatChildMenuItem", contains((int) i3)));
		// the health-data menu is read the same way
		mvc.perform(get("/api/wcchildmenumember/querymemberhealthdatasmenu").session(admin)
				.param("pkPersonalInfo", String.valueOf(guarantor)).param("stairMenu", "healthdailyrecords"))
				.andExpect(jsonPath("$[*].pkWeChatChildMenuItem", contains((int) i3)));
	}

	/**
	 * Replaces a member's chosen items with the comma-separated keys in items and expects the
	 * success text in msg.
	 */
	private void choose(MockHttpSession admin, long member, String items) throws Exception {
		mvc.perform(post("/api/wcchildmenumember/updatemembermenu").session(admin).param("pkMember", String.valueOf(member))
				.param("pkWeChatChildMenuItems", items)).andExpect(jsonPath("$.msg").value("保存成功"));
	}

	/**
	 * Saves a menu item whose name is built from its code, with isDefault false, and returns the
	 * new key from pkWeChatChildMenuItem in the answer.
	 */
	private long item(MockHttpSession admin, String code) throws Exception {
		return pk(postJson(admin, "/api/wechatchildmenuitem/save", "code", code, "name", "菜单" + code, "isDefault", "false"),
				"pkWeChatChildMenuItem");
	}
}
