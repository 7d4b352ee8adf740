/*
 * Builds two paper types, then two service categories asking for one and two of them, and queries
 * one by name. The first category is saved again with both papers, and its rows in
 * life_servicecategory_paper are counted. An agent application then points at that category, so
 * its delete is refused. The unreferenced category is deleted and can no longer be found.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Services run for members with the papers they need: added, found by name, given other papers,
 * deleted; one still asked for by an application stays.
 */
public class ServiceCategoryControllerTest extends HappinessTestBase {

	@Test
	public void categoriesAreSavedQueriedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// Unique names keep these paper types apart from rows of other runs.
		long idCard = pk(post("/api/papertype/save").param("name", unique("身份证")), admin, "$.pkPaperType");
		long photo = pk(post("/api/papertype/save").param("name", unique("照片")), admin, "$.pkPaperType");
		String pension = unique("养老金认证"), passport = unique("护照办理");
		long pkPension = pk(post("/api/servicecategory/save").param("name", pension).param("paperType", String.valueOf(idCard)),
				admin, "$.pkServiceCategory");
		// Passing two values to one param call sends paperType twice, giving this category two
		// papers.
		long pkPassport = pk(post("/api/servicecategory/save").param("name", passport).param("description", "出入境")
				.param("paperType", String.valueOf(idCard), String.valueOf(photo)), admin, "$.pkServiceCategory");
		mvc.perform(get("/api/servicecategory/query").session(admin).param("name", passport))
				.andExpect(jsonPath("$[*].pkServiceCategory", containsInAnyOrder((int) pkPassport)));

		// Bound by ref to pkPension, which was saved with one paper and is now sent two.
		mvc.perform(ref(post("/api/servicecategory/save"), "", "life_servicecategory", "pkServiceCategory", pkPension)
				.session(admin).param("name", pension).param("paperType", String.valueOf(idCard), String.valueOf(photo)));
		// Two join rows after the resave show the paper list of pkPension was replaced to match
		// the new request.
		assertEquals(2, count("select count(*) from life_servicecategory_paper where pkServiceCategory = ?", pkPension));

		// The application must exist before the delete below; it is what makes pkPension
		// referenced.
		pk(post("/api/agentapply/save").param("member", String.valueOf(member(unique("代办会员"))))
				.param("serviceCategory", String.valueOf(pkPension)).param("agentStatus", "WillCollect"), admin, "$.pkAgentApply");
		// The refusal comes back in exMessage, not msg.
		mvc.perform(post("/api/servicecategory/" + pkPension + "/delete").session(admin))
				.andExpect(jsonPath("$.exMessage").value("数据已经被引用，无法被删除"));

		// pkPassport has no application pointing at it, so its delete succeeds.
		mvc.perform(post("/api/servicecategory/" + pkPassport + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/servicecategory/query").session(admin).param("name", passport)).andExpect(jsonPath("$", hasSize(0)));
	}
}
