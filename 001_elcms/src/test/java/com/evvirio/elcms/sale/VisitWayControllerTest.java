/*
 * Saves two visit ways, queries them by name and in full, then renames the first and deletes it,
 * checking each step in the JSON replies.
 */
package com.evvirio.elcms.sale;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkin.CheckInTestBase;

/**
 * Visit ways: saved, queried by name, renamed, deleted.
 */
public class VisitWayControllerTest extends CheckInTestBase {

	@Test
	public void visitWaysAreSavedRenamedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String phone = unique("电话"), mail = unique("邮件"), letter = unique("信函");
		long pk = pk(mvc.perform(post("/api/visitway/save").session(admin).param("name", phone)), "pkVisitWay");
		mvc.perform(post("/api/visitway/save").session(admin).param("name", mail));
		// The reply holds exactly one way, the first, so the name filter keeps out the second way
		// saved just before.
		mvc.perform(get("/api/visitway/query").session(admin).param("name", phone))
				.andExpect(jsonPath("$[*].pkVisitWay", hasItem((int) pk))).andExpect(jsonPath("$.length()").value(1));
		mvc.perform(get("/api/visitway/query").session(admin)).andExpect(jsonPath("$[*].name", hasItem(mail)));

		// The key with version 0 turns this save into a rename of the first way.
		mvc.perform(post("/api/visitway/save").session(admin).param("pkVisitWay", String.valueOf(pk)).param("version", "0").param("name", letter))
				.andExpect(jsonPath("$.name").value(letter));
		mvc.perform(post("/api/visitway/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The phone name is also absent because the rename replaced it before the delete.
		mvc.perform(get("/api/visitway/query").session(admin)).andExpect(jsonPath("$[*].name", not(hasItem(letter))))
				.andExpect(jsonPath("$[*].name", not(hasItem(phone))));
	}
}
