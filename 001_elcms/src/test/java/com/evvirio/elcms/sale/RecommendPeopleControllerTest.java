/*
 * Exercises the recommender endpoints on a contract made by sign, using the base class's session.
 * Two recommenders are saved, listed and one is read by key, then renamed and deleted, while the
 * second is kept to show that the delete touches only its own row.
 */
package com.evvirio.elcms.sale;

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
 * 推荐人 of a membership contract: saved on the contract, listed, read by key, renamed, deleted.
 */
public class RecommendPeopleControllerTest extends CheckInTestBase {

	@Test
	public void savedOnTheContractRenamedAndDeleted() throws Exception {
		Signing a = sign("2027-03-10");
		MockHttpSession admin = session;
		String first = unique("推荐人"), second = unique("推荐人"), renamed = unique("推荐人");
		long pk = pk(mvc.perform(post("/api/recommendpeople/save").session(admin).param("pkMembershipContract", String.valueOf(a.pkContract))
				.param("name", first)), "pkRecommendPeople");
		// The reply of this second save is not read; its name is checked only in the listings.
		mvc.perform(post("/api/recommendpeople/save").session(admin).param("pkMembershipContract", String.valueOf(a.pkContract)).param("name", second));
		// Both saves carry the same contract key, so two rows for that contract show the second
		// save added a row rather than replacing the first.
		Assert.assertEquals(2, (int) jdbc.queryForObject("select count(*) from sale_recommendpeople where pkMembershipContract = ?", Integer.class, a.pkContract));

		mvc.perform(get("/api/recommendpeople/query").session(admin)).andExpect(jsonPath("$[*].name", hasItem(first)))
				.andExpect(jsonPath("$[*].name", hasItem(second)));
		mvc.perform(get("/api/recommendpeople/queryByPK/" + pk).session(admin)).andExpect(jsonPath("$.name").value(first));

		// Sending the key with version 0 makes this save an update of the first recommender, and
		// the reply carries the new name.
		mvc.perform(post("/api/recommendpeople/save").session(admin).param("pkRecommendPeople", String.valueOf(pk)).param("version", "0")
				.param("pkMembershipContract", String.valueOf(a.pkContract)).param("name", renamed)).andExpect(jsonPath("$.name").value(renamed));
		mvc.perform(post("/api/recommendpeople/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/recommendpeople/query").session(admin)).andExpect(jsonPath("$[*].name", not(hasItem(renamed))))
				.andExpect(jsonPath("$[*].name", hasItem(second)));
	}
}
