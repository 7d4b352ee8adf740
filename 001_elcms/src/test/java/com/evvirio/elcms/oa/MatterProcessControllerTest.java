/*
 * Walks a matter's approval steps through the handler endpoint. step finds a step's key by matter
 * and approver. handle posts a decision with the step's current version and expects the step
 * status echoed back. Each decision must come after the one before it, because a pass opens the
 * next step. Two matters are used: one passed at both steps, one rejected at the first.
 */
package com.evvirio.elcms.oa;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.property.PropertyTestBase;

/**
 * Matter steps: handled in sequence; a passed step opens the next one (a to-do for its approver),
 * the last one closes the matter; a rejection terminates it and drops the steps still open; the
 * result is told to the matter's sender.
 */
public class MatterProcessControllerTest extends PropertyTestBase {

	/**
	 * queryForObject needs exactly one row, so each approver may hold only one step in a matter.
	 */
	private long step(long pkMatter, long user) {
		return jdbc.queryForObject("select pkMatterProcess from oa_matterprocess where pkMatter = ? and pkUser = ?", Long.class,
				pkMatter, user);
	}

	private void handle(MockHttpSession s, long pkStep, String status) throws Exception {
		// The version is read right before each post, so the handler gets the row's current
		// version.
		Integer version = jdbc.queryForObject("select version from oa_matterprocess where pkMatterProcess = ?", Integer.class, pkStep);
		mvc.perform(post("/api/matter/handler").session(s).param("pkMatterProcess", String.valueOf(pkStep))
				.param("version", version.toString()).param("status", status).param("content", "意见" + status))
				.andExpect(jsonPath("$.status.key").value(status));
	}

	@Test
	public void stepsAreHandledInSequenceUntilTheMatterIsDone() throws Exception {
		MockHttpSession admin = admin();
		long first = user(admin, unique("appr")), second = user(admin, unique("appr")), third = user(admin, unique("appr"));
		String title = unique("报销");
		long pk = matter(admin, title, first, second);
		// The steps are numbered 1 and 2 in the order the approvers were given.
		mvc.perform(get("/api/matterprocess/query").session(admin).param("matter", String.valueOf(pk)))
				.andExpect(jsonPath("$[*].sequenceNumber", contains(1, 2)));

		handle(admin, step(pk, first), "Pass");
		// The second approver's to-do has the second step as its father.
		Assert.assertEquals(1, count("select count(*) from sm_action where pkTarget = ? and pkFather = ? and title like ?", second,
				step(pk, second), title + "%"));
		// After one pass out of two, the matter is still Set, not Done.
		Assert.assertEquals("Set", jdbc.queryForObject("select matterStatus from oa_matter where pkMatter = ?", String.class, pk));
		handle(admin, step(pk, second), "Pass");
		Map<String, Object> row = jdbc.queryForMap("select matterStatus, matterResult from oa_matter where pkMatter = ?", pk);
		Assert.assertEquals("Done", row.get("matterStatus"));
		Assert.assertEquals("Normal", row.get("matterResult"));
		// the result goes to the sender (user 1), not to the last approver
		String passed = "您发起的" + title + "事项，通过了";
		Assert.assertEquals(1, count("select count(*) from sm_action where pkTarget = 1 and title = ?", passed));
		Assert.assertEquals(0, count("select count(*) from sm_action where pkTarget = ? and title = ?", second, passed));
		// Both steps now have status Pass, so the filtered query returns two.
		mvc.perform(get("/api/matterprocess/query").session(admin).param("matter", String.valueOf(pk)).param("status", "Pass"))
				.andExpect(jsonPath("$.length()").value(2));

		// rejected at the first step: the matter ends, the second step is dropped
		String refused = unique("采购");
		long pkRefused = matter(admin, refused, first, third);
		// NotPass at the first step ends the matter at once, with result Termination.
		handle(admin, step(pkRefused, first), "NotPass");
		row = jdbc.queryForMap("select matterStatus, matterResult from oa_matter where pkMatter = ?", pkRefused);
		Assert.assertEquals("Done", row.get("matterStatus"));
		Assert.assertEquals("Termination", row.get("matterResult"));
		Assert.assertEquals(1, count("select count(*) from sm_action where pkTarget = 1 and title = ?", "您发起的" + refused + "事项，没有通过"));
		// The third user's step, still open, is deleted rather than kept.
		Assert.assertEquals(0, count("select count(*) from oa_matterprocess where pkMatter = ? and pkUser = ?", pkRefused, third));
	}
}
