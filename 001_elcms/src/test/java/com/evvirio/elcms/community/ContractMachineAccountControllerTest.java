/*
 * Exercises the contract ledger endpoints inside a category made just for this run. Two contracts
 * are saved against the category, referenced by key and version through ref, and the stored
 * recordTime is checked for both: one sends none, the other a given day. The contracts are queried
 * by category and searched, one is updated with a partial form, and the other is deleted.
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
 * Contract ledger: contracts saved in a category (the record time set when none is given),
 * queried by category, searched, updated, deleted.
 */
public class ContractMachineAccountControllerTest extends CommunityTestBase {

	@Test
	public void contractsAreRecordedQueriedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("ct");
		long cat = pk(post("/api/contractcategoryset/save").param("category", tag + "类"), admin, "$.pkContractCategorySet");
		// c1 is saved with term dates and advanceTime 30 but no recordTime. The parameter name
		// agreementendTime is sent as the endpoint reads it.
		long c1 = pk(ref(post("/api/contractmachineaccount/save").param("name", tag + "电梯维保").param("relative", "某电梯公司")
				.param("agreementStartTime", "2026-01-01").param("agreementendTime", "2026-12-31").param("advanceTime", "30"),
				"contractcategoryset", "cm_contractcategoryset", "pkContractCategorySet", cat), admin, "$.pkContractMachineAccount");
		// c2 sends only a name and an explicit recordTime.
		long c2 = pk(ref(post("/api/contractmachineaccount/save").param("name", tag + "绿化养护").param("recordTime", "2026-02-01"),
				"contractcategoryset", "cm_contractcategoryset", "pkContractCategorySet", cat), admin, "$.pkContractMachineAccount");
		// c1 still gets a recordTime even though none was posted.
		assertNotNull(jdbc.queryForObject("select recordTime from cm_contractmachineaccount where pkContractMachineAccount = ?", java.util.Date.class, c1));
		// date_format keeps only the date part, so the check ignores any time of day stored with
		// c2's recordTime.
		assertEquals("2026-02-01", jdbc.queryForObject("select date_format(recordTime, '%Y-%m-%d') from cm_contractmachineaccount where pkContractMachineAccount = ?", String.class, c2));

		// Exactly two results show that the category filter sees only this run's contracts.
		mvc.perform(get("/api/contractmachineaccount/query").session(admin).param("contractcategoryset.pkContractCategorySet", String.valueOf(cat))
				.param("fetchProperties", "pkContractMachineAccount,name,advanceTime"))
				.andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[*].name", hasItem(tag + "电梯维保")));
		mvc.perform(get("/api/contractmachineaccount/search").session(admin).param("s", tag + "绿化养护").param("fetchProperties", "pkContractMachineAccount"))
				.andExpect(jsonPath("$[*].pkContractMachineAccount", hasItem((int) c2)));

		// The save sends only the key, the current version and the new advanceTime.
		body(post("/api/contractmachineaccount/save").param("pkContractMachineAccount", String.valueOf(c1))
				.param("version", version("cm_contractmachineaccount", "pkContractMachineAccount", c1)).param("advanceTime", "15"), admin);
		assertEquals(15, jdbc.queryForObject("select advanceTime from cm_contractmachineaccount where pkContractMachineAccount = ?", Integer.class, c1).intValue());
		// The name survives the partial save even though the form left it out.
		assertEquals(tag + "电梯维保", jdbc.queryForObject("select name from cm_contractmachineaccount where pkContractMachineAccount = ?", String.class, c1));

		mvc.perform(post("/api/contractmachineaccount/" + c2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, the category query no longer lists c2.
		mvc.perform(get("/api/contractmachineaccount/query").session(admin).param("contractcategoryset.pkContractCategorySet", String.valueOf(cat))
				.param("fetchProperties", "pkContractMachineAccount"))
				.andExpect(jsonPath("$[*].pkContractMachineAccount", not(hasItem((int) c2))));
	}
}
