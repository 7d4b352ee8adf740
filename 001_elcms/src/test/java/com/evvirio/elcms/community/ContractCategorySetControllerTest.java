/*
 * Exercises the contract category endpoints, where one save endpoint both creates and updates. Two
 * categories are created and a third save under an existing name is refused. The categories are
 * queried and searched, one is saved again under its own name and then renamed, each time with the
 * version read fresh from the table, and the other is deleted.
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
 * Contract categories: saved once per name (a second one of the same name is refused), queried,
 * searched, renamed, deleted.
 */
public class ContractCategorySetControllerTest extends CommunityTestBase {

	@Test
	public void categoriesAreUniqueQueriedRenamedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String a = unique("维保合同"), b = unique("租赁合同");
		// Each create response yields the new key through pkContractCategorySet.
		long pa = pk(post("/api/contractcategoryset/save").param("category", a), admin, "$.pkContractCategorySet");
		long pb = pk(post("/api/contractcategoryset/save").param("category", b), admin, "$.pkContractCategorySet");
		// A create with a name already taken fails with an exMessage and no new row.
		mvc.perform(post("/api/contractcategoryset/save").session(admin).param("category", a))
				.andExpect(jsonPath("$.exMessage").value("合同类别已存在，请修改！"));
		// The exact-name query finds only category b.
		mvc.perform(get("/api/contractcategoryset/query").session(admin).param("category", b))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].pkContractCategorySet").value((int) pb));
		mvc.perform(get("/api/contractcategoryset/search").session(admin).param("s", a))
				.andExpect(jsonPath("$[*].pkContractCategorySet", hasItem((int) pa)));
		// saving it under its own name again is no duplicate
		body(post("/api/contractcategoryset/save").param("pkContractCategorySet", String.valueOf(pa))
				.param("version", version("cm_contractcategoryset", "pkContractCategorySet", pa)).param("category", a), admin);
		// The version is read again here because the save just above may have changed it.
		body(post("/api/contractcategoryset/save").param("pkContractCategorySet", String.valueOf(pa))
				.param("version", version("cm_contractcategoryset", "pkContractCategorySet", pa)).param("category", a + "新"), admin);
		// The rename is confirmed in the stored row.
		assertEquals(a + "新", jdbc.queryForObject("select category from cm_contractcategoryset where pkContractCategorySet = ?", String.class, pa));
		mvc.perform(post("/api/contractcategoryset/" + pb + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, the query by b's name returns nothing.
		mvc.perform(get("/api/contractcategoryset/query").session(admin).param("category", b)).andExpect(jsonPath("$", hasSize(0)));
	}
}
