/*
 * Creates three item types under one unique code prefix, checks query by exact code and search by
 * name, and deletes the spare type. It then makes sure a Default scheme exists, so that adding a
 * second one is refused. Next it creates a Normal scheme with three ordered details posted as
 * indexed listsParams and checks the duplicate-name refusal, query, search and isExist. Finally it
 * adds one detail through the detail endpoint and deletes it.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.jayway.jsonpath.JsonPath;

/**
 * Physical examination: item types, schemes with their ordered details (one default scheme, unique
 * names), details added and removed one by one.
 */
public class PhysicalExaminationSchemeControllerTest extends HealthTestBase {

	@Test
	public void itemTypesSchemesAndDetailsAreKept() throws Exception {
		MockHttpSession admin = admin();
		// Each type code is this prefix plus a digit, so each code query below matches one type
		// only.
		String code = unique("T");
		String blood = unique("血常规"), urine = unique("尿常规"), spare = unique("备用");
		long pkBlood = pk(post("/api/physicalexaminationitemtype/add").param("code", code + "1").param("name", blood), admin,
				"$.pkPhysicalExaminationItemType");
		long pkUrine = pk(post("/api/physicalexaminationitemtype/add").param("code", code + "2").param("name", urine), admin,
				"$.pkPhysicalExaminationItemType");
		long pkSpare = pk(post("/api/physicalexaminationitemtype/add").param("code", code + "3").param("name", spare), admin,
				"$.pkPhysicalExaminationItemType");
		mvc.perform(get("/api/physicalexaminationitemtype/query").session(admin).param("code", code + "2"))
				.andExpect(jsonPath("$[*].name", contains(urine)));
		mvc.perform(get("/api/physicalexaminationitemtype/search").session(admin).param("s", blood))
				.andExpect(jsonPath("$[*].pkPhysicalExaminationItemType", hasItem((int) pkBlood)));
		mvc.perform(post("/api/physicalexaminationitemtype/" + pkSpare + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, the exact code query returns an empty list.
		mvc.perform(get("/api/physicalexaminationitemtype/query").session(admin).param("code", code + "3")).andExpect(jsonPath("$", empty()));

		// there is always one default scheme
		String defaults = body(get("/api/physicalexaminationscheme/queryall").param("status", "Default"), admin);
		// JsonPath reads the root of the body as a list; if no Default scheme exists yet, one is
		// added so the refusal below always has something to conflict with.
		if (((java.util.List<?>) JsonPath.read(defaults, "$")).isEmpty()) {
			pk(post("/api/physicalexaminationscheme/add").param("name", unique("默认方案")).param("status", "Default"), admin,
					"$.pkPhysicalExaminationScheme");
		}
		// A second Default is refused with this message, whether the existing Default came from
		// this test or was already stored.
		mvc.perform(post("/api/physicalexaminationscheme/add").session(admin).param("name", unique("又一默认")).param("status", "Default"))
				.andExpect(jsonPath("$.exMessage").value("已经存在一个默认方案！"));

		String name = unique("入住体检");
		// Details are bound from listsParams[n] fields; pkBlood appears twice, so the same item
		// type may repeat within a scheme.
		long scheme = pk(post("/api/physicalexaminationscheme/add").param("name", name).param("status", "Normal")
				.param("listsParams[0].physicalExaminationItemType", String.valueOf(pkUrine)).param("listsParams[0].orderNo", "1")
				.param("listsParams[1].physicalExaminationItemType", String.valueOf(pkBlood)).param("listsParams[1].orderNo", "2")
				.param("listsParams[2].physicalExaminationItemType", String.valueOf(pkBlood)).param("listsParams[2].orderNo", "1"),
				admin, "$.pkPhysicalExaminationScheme");
		// Reusing the scheme's name is refused with this message.
		mvc.perform(post("/api/physicalexaminationscheme/add").session(admin).param("name", name).param("status", "Normal"))
				.andExpect(jsonPath("$.exMessage").value("方案名称不允许重复！"));
		// fetchProperties trims the result to the name and the details' orderNo; the order 1, 2, 1
		// follows the posted indexes and is not sorted by orderNo.
		mvc.perform(get("/api/physicalexaminationscheme/query").session(admin).param("name", name)
				.param("fetchProperties", "name,physicalExaminationSchemeDetail.orderNo"))
				.andExpect(jsonPath("$[0].physicalExaminationSchemeDetail[*].orderNo", contains(1, 2, 1)));
		mvc.perform(get("/api/physicalexaminationscheme/search").session(admin).param("s", name))
				.andExpect(jsonPath("$[*].pkPhysicalExaminationScheme", hasItem((int) scheme)));
		// A scheme just created gives 0 here.
		mvc.perform(get("/api/physicalexaminationscheme/isExist").session(admin).param("pkPhysicalExaminationScheme", String.valueOf(scheme)))
				.andExpect(jsonPath("$").value(0));

		// Adding a detail through its own endpoint attaches it to the scheme named by
		// physicalExaminationScheme.
		long extra = pk(post("/api/physicalexaminationschemedetail/add").param("physicalExaminationScheme", String.valueOf(scheme))
				.param("physicalExaminationItemType", String.valueOf(pkUrine)).param("orderNo", "2"), admin,
				"$.pkPhysicalExaminationSchemeDetail");
		// The new detail comes last, giving 1, 2, 1 and then 2.
		mvc.perform(get("/api/physicalexaminationschemedetail/query").session(admin)
				.param("physicalExaminationScheme.pkPhysicalExaminationScheme", String.valueOf(scheme)))
				.andExpect(jsonPath("$[*].orderNo", contains(1, 2, 1, 2)));
		mvc.perform(post("/api/physicalexaminationschemedetail/" + extra + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// not(hasItem) only requires the deleted detail to be gone; the other three may come back
		// in any order.
		mvc.perform(get("/api/physicalexaminationschemedetail/query").session(admin)
				.param("physicalExaminationScheme.pkPhysicalExaminationScheme", String.valueOf(scheme)))
				.andExpect(jsonPath("$[*].pkPhysicalExaminationSchemeDetail", org.hamcrest.Matchers.not(hasItem((int) extra))));
	}
}
