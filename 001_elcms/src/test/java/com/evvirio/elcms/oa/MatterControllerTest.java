/*
 * Checks the matter endpoints through an admin session and the tables behind them. The matter
 * helper saves a matter with its approvers in order, so the step rows exist before the matter is
 * sent. Sending needs the row's current version, and only the first step's approver gets a to-do.
 * Listing, search and delete follow on the same key. A matter with no steps fails both save and
 * send with status 600.
 */
package com.evvirio.elcms.oa;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.property.PropertyTestBase;

/**
 * Matters: saved with their approval steps, sent (the first step's approver gets a to-do, the
 * planned finish follows the duration), found among a user's undone matters, searched, deleted;
 * a matter without steps is refused on save and on send.
 */
public class MatterControllerTest extends PropertyTestBase {

	@Test
	public void mattersAreSavedSentFoundAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// Two new users act as approvers: the first matter has both as steps, the second matter
		// only the second user.
		long first = user(admin, unique("appr")), second = user(admin, unique("appr"));
		String title = unique("采购"), other = unique("会议");
		long pk = matter(admin, title, first, second);
		matter(admin, other, second);
		Assert.assertEquals(2, count("select count(*) from oa_matterprocess where pkMatter = ?", pk));

		mvc.perform(get("/api/matter/query").session(admin).param("title", title).param("matterStatus", "Set"))
				.andExpect(jsonPath("$[*].pkMatter", contains((int) pk)));

		// The version is read fresh from the row and sent with the update.
		Integer version = jdbc.queryForObject("select version from oa_matter where pkMatter = ?", Integer.class, pk);
		mvc.perform(post("/api/matter/send").session(admin).param("pkMatter", String.valueOf(pk))
				.param("version", version.toString()).param("matterStatus", "Undo"))
				.andExpect(jsonPath("$.matterStatus.key").value("Undo"));
		Map<String, Object> row = jdbc.queryForMap("select planFinishTime, title from oa_matter where pkMatter = ?", pk);
		// The planned finish is compared in the string form of the JDBC timestamp, fraction
		// included.
		Assert.assertEquals("2026-03-03 09:00:00.0", row.get("planFinishTime").toString());
		// Only the first step opens a to-do. The second approver gets none until the first step
		// passes.
		Assert.assertEquals(1, count("select count(*) from sm_action where pkTarget = ? and fatherType = 'MatterProcess' and title like ?",
				first, title + "%"));
		Assert.assertEquals(0, count("select count(*) from sm_action where pkTarget = ? and title like ?", second, title + "%"));

		// The other matter's only approver is the second user, so it stays out of the first user's
		// undone list.
		mvc.perform(get("/api/matter/queryUndo").session(admin).param("pkUser", String.valueOf(first)))
				.andExpect(jsonPath("$[*].title", hasItem(title))).andExpect(jsonPath("$[*].title", not(hasItem(other))));
		mvc.perform(get("/api/matter/search").session(admin).param("s", other))
				.andExpect(jsonPath("$[*].title", hasItem(other))).andExpect(jsonPath("$[*].title", not(hasItem(title))));

		mvc.perform(post("/api/matter/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Deleting the matter also removes its two step rows.
		Assert.assertEquals(0, count("select count(*) from oa_matterprocess where pkMatter = ?", pk));

		// a matter needs its steps, to be saved and to be sent
		String bare = unique("无流程");
		// An empty pkMatter makes this a new matter. With no steps, the save answers with status
		// 600 and a message.
		mvc.perform(post("/api/matter/save").session(admin).param("pkMatter", "").param("title", bare))
				.andExpect(status().is(600)).andExpect(jsonPath("$.exMessage").value("请先设置事项流程"));
		// The refused save still leaves a row with this title, so its key and version are read
		// back to try a send.
		Map<String, Object> kept = jdbc.queryForMap("select pkMatter, version from oa_matter where title = ?", bare);
		mvc.perform(post("/api/matter/send").session(admin).param("pkMatter", kept.get("pkMatter").toString())
				.param("version", kept.get("version").toString()).param("beginTime", "2026-03-02 09:00")
				.param("processDuration", "OneDay").param("matterStatus", "Undo"))
				.andExpect(status().is(600)).andExpect(jsonPath("$.exMessage").value("请先设置事项流程"));
	}
}
