/*
 * Saves two push settings that both carry a role and a user target, one with target type Role and
 * one with User. It then reads the rows back with jdbc to check that only the matching target was
 * kept and that the setter was stored. Next it queries one setting with target type, setter and
 * setting date, and finds the other by search. Both rows are deleted directly at the end.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Push settings: to a role (the user target dropped) or to a user (the role dropped), the setter
 * and date recorded, queried, searched.
 */
public class InfoPushSettingControllerTest extends CommunityTestBase {

	@Test
	public void settingsKeepOnlyTheirTarget() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("ps");
		// Both saves deliberately send toRole=2 and toUser=1, so the stored columns show which
		// target the server kept.
		long toRole = pk(post("/api/infopushsetting/save").param("serviceType", "Finance").param("taskType", "DailyRoutine")
				.param("description", tag + "财务").param("targetType", "Role").param("toRole", "2").param("toUser", "1"),
				admin, "$.pkInfoPushSetting");
		long toUser = pk(post("/api/infopushsetting/save").param("serviceType", "Estate").param("taskType", "DailyRoutine")
				.param("description", tag + "物业").param("targetType", "User").param("toRole", "2").param("toUser", "1"),
				admin, "$.pkInfoPushSetting");
		String row = "select pkToRole, pkToUser, pkUser from cm_infopushsetting where pkInfoPushSetting = ?";
		// The column is read as Number because the JDBC type of a key column varies by driver. The
		// null guard lets assertEquals report a dropped role instead of failing with a
		// NullPointerException.
		assertEquals(Long.valueOf(2), jdbc.queryForMap(row, toRole).get("pkToRole") == null ? null : ((Number) jdbc.queryForMap(row, toRole).get("pkToRole")).longValue());
		assertNull(jdbc.queryForMap(row, toRole).get("pkToUser"));
		assertNull(jdbc.queryForMap(row, toUser).get("pkToRole"));
		// pkUser is the setter column. It equals 1, the key of the admin session's user, which the
		// query below also shows as setter.pkUser.
		assertEquals(1L, ((Number) jdbc.queryForMap(row, toUser).get("pkUser")).longValue());

		// targetType serialises as an object, so its name is checked under .key. settingDate only
		// needs to exist because it is filled at save time.
		mvc.perform(get("/api/infopushsetting/query").session(admin).param("description", tag + "物业").param("fetchProperties", "pkInfoPushSetting,targetType,setter.pkUser,settingDate"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].targetType.key").value("User"))
				.andExpect(jsonPath("$[0].setter.pkUser").value(1)).andExpect(jsonPath("$[0].settingDate").exists());
		mvc.perform(get("/api/infopushsetting/search").session(admin).param("s", tag + "财务").param("fetchProperties", "pkInfoPushSetting"))
				.andExpect(jsonPath("$[*].pkInfoPushSetting", hasItem((int) toRole)));
		// The rows are removed with jdbc because no delete endpoint is called for them here.
		jdbc.update("delete from cm_infopushsetting where pkInfoPushSetting in (?, ?)", toRole, toUser);
	}
}
