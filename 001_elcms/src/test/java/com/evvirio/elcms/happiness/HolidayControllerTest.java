/*
 * Exercises the holiday endpoints, which are spelled hoilday in paths and keys. Two holidays are
 * saved and queried by name, and one is renamed. A delete is refused while a member follows the
 * other holiday, then the renamed one is deleted. The follow link is inserted with jdbc into
 * hpy_followholiday.
 */
package com.evvirio.elcms.happiness;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Holidays: added, found by name, renamed, deleted; one a member still follows stays.
 */
public class HolidayControllerTest extends HappinessTestBase {

	@Test
	public void holidaysAreSavedQueriedRenamedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String spring = unique("春节"), autumn = unique("中秋");
		long pkSpring = holiday(admin, spring), pkAutumn = holiday(admin, autumn);
		mvc.perform(get("/api/hoilday/query").session(admin)).andExpect(jsonPath("$[*].name", hasItems(spring, autumn)));
		// The name filter must return only autumn's key.
		mvc.perform(get("/api/hoilday/query").session(admin).param("name", autumn))
				.andExpect(jsonPath("$[*].pkHoilday", containsInAnyOrder((int) pkAutumn)));

		String lantern = unique("元宵");
		// ref sends pkHoilday, plus the version if hpy_holiday has one, so this renames spring to
		// lantern.
		mvc.perform(ref(post("/api/hoilday/save"), "", "hpy_holiday", "pkHoilday", pkSpring).session(admin)
				.param("name", lantern)).andExpect(jsonPath("$.name").value(lantern));
		// The old name no longer matches anything.
		mvc.perform(get("/api/hoilday/query").session(admin).param("name", spring)).andExpect(jsonPath("$", hasSize(0)));

		long pkMember = member(unique("节日会员"));
		// This follow keeps autumn from being deleted.
		jdbc.update("insert into hpy_followholiday (pkMember, holiday) values (?, ?)", pkMember, pkAutumn);
		mvc.perform(post("/api/hoilday/" + pkAutumn + "/delete").session(admin))
				.andExpect(jsonPath("$.exMessage").value("数据已经被引用，无法被删除"));

		mvc.perform(post("/api/hoilday/" + pkSpring + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Deleting pkSpring removes the record now named lantern.
		mvc.perform(get("/api/hoilday/query").session(admin).param("name", lantern)).andExpect(jsonPath("$", hasSize(0)));
	}
}
