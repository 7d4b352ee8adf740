/*
 * Drives the display-screen endpoints through MockMvc with an admin session. Two screens are
 * saved, the first is found by exact name and the second by search. The first is then renamed by
 * saving it again with its key and current version, and the second is deleted and no longer
 * matched by name. The hasSize(1) checks rely on the names from unique matching no other rows.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Display screens: saved, queried, searched, renamed, deleted.
 */
public class DisplayScreenControllerTest extends CommunityTestBase {

	@Test
	public void screensAreSavedQueriedRenamedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String a = unique("大堂屏"), b = unique("餐厅屏");
		// pa and pb are the new keys. Later checks cast them to int because JsonPath reads small
		// JSON numbers as Integer, and a long would not compare equal.
		long pa = pk(post("/api/displayscreen/save").param("name", a), admin, "$.pkDisplayScreen");
		long pb = pk(post("/api/displayscreen/save").param("name", b), admin, "$.pkDisplayScreen");
		mvc.perform(get("/api/displayscreen/query").session(admin).param("name", a))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].pkDisplayScreen").value((int) pa));
		// Search only has to contain pb, since the term may match other rows as well.
		mvc.perform(get("/api/displayscreen/search").session(admin).param("s", b))
				.andExpect(jsonPath("$[*].pkDisplayScreen", hasItem((int) pb)));
		// Sending pkDisplayScreen makes save update pa instead of inserting. The version is read
		// from cm_displayscreen right before, so it matches the stored row.
		body(post("/api/displayscreen/save").param("pkDisplayScreen", String.valueOf(pa))
				.param("version", version("cm_displayscreen", "pkDisplayScreen", pa)).param("name", a + "东"), admin);
		mvc.perform(get("/api/displayscreen/query").session(admin).param("name", a + "东")).andExpect(jsonPath("$", hasSize(1)));
		mvc.perform(post("/api/displayscreen/" + pb + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// A deleted screen makes the exact-name query return an empty list, not an error.
		mvc.perform(get("/api/displayscreen/query").session(admin).param("name", b)).andExpect(jsonPath("$", hasSize(0)));
	}
}
