/*
 * Covers the interest endpoints: saving with a type, filtering by type and by name, updating the
 * description, and deleting. A delete fails while a member holds the interest through a row
 * inserted into hpy_meminterest with jdbc. The interest type appears in answers as an object, and
 * the test reads its key.
 */
package com.evvirio.elcms.happiness;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Interests: added by type, found by type and name, described anew, deleted; one a member still
 * holds stays.
 */
public class InterestControllerTest extends HappinessTestBase {

	@Test
	public void interestsAreSavedQueriedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String painting = unique("国画"), swimming = unique("游泳");
		long pkPainting = interest(admin, painting, "LITERATUREANDART");
		long pkSwimming = interest(admin, swimming, "SPORT");

		// The SPORT filter must include swimming and exclude painting.
		mvc.perform(get("/api/interest/query").session(admin).param("interesttype", "SPORT"))
				.andExpect(jsonPath("$[*].name", hasItem(swimming))).andExpect(jsonPath("$[*].name", not(hasItem(painting))));
		// The type is read back at interesttype.key, not as a plain string.
		mvc.perform(get("/api/interest/query").session(admin).param("name", painting))
				.andExpect(jsonPath("$[*].pkInterest", containsInAnyOrder((int) pkPainting)))
				.andExpect(jsonPath("$[0].interesttype.key").value("LITERATUREANDART"));

		// The name and type are resent with the new description, because the save takes the whole
		// record.
		mvc.perform(ref(post("/api/interest/save"), "", "hpy_interest", "pkInterest", pkSwimming).session(admin)
				.param("name", swimming).param("interesttype", "SPORT").param("description", "冬泳"))
				.andExpect(jsonPath("$.description").value("冬泳"));

		long pkMember = member(unique("爱好会员"));
		// Holding swimming makes its delete fail with the referenced-data message.
		jdbc.update("insert into hpy_meminterest (pkMember, pkInterest) values (?, ?)", pkMember, pkSwimming);
		mvc.perform(post("/api/interest/" + pkSwimming + "/delete").session(admin))
				.andExpect(jsonPath("$.exMessage").value("数据已经被引用，无法被删除"));

		mvc.perform(post("/api/interest/" + pkPainting + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, the painting name matches nothing.
		mvc.perform(get("/api/interest/query").session(admin).param("name", painting)).andExpect(jsonPath("$", hasSize(0)));
	}
}
