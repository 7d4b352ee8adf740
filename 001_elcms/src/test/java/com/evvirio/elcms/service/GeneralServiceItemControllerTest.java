/*
 * Walks a service item through its life: it is added, queried by exact code, renamed, and listed
 * as unpriced until a price for it is saved. It is also searched, autocompleted by type, filtered
 * by its supplier's small flag, and finally deleted. Two items share a code prefix, the second
 * being code plus "b", so each lookup shows whether it matches exactly or by prefix.
 */
package com.evvirio.elcms.service;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.charge.ChargeTestBase;

/**
 * Service items: added, queried, renamed, the unpriced ones offered for pricing until priced,
 * deleted.
 */
public class GeneralServiceItemControllerTest extends ChargeTestBase {

	@Test
	public void itemsAreAddedPricedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String code = unique("SI");
		long a = pk(post("/api/generalServiceItem/add").param("code", code).param("name", "擦窗").param("type", "Cleaning")
				.param("unit", "Hour").param("state", "Using"), admin, "$.pkGeneralServiceItem");
		long b = pk(post("/api/generalServiceItem/add").param("code", code + "b").param("name", "理发").param("type", "Haircut")
				.param("unit", "Time").param("state", "Using"), admin, "$.pkGeneralServiceItem");

		// Only one row comes back even though code+"b" also exists, so this query matches the code
		// exactly.
		mvc.perform(get("/api/generalServiceItem/query").session(admin).param("code", code))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].type.key").value("Cleaning"));
		// Only the name is sent, along with the current version read from svm_generalserviceitem.
		// Unit Hour still comes back, so fields that are left out keep their stored values.
		mvc.perform(post("/api/generalServiceItem/add").session(admin).param("pkGeneralServiceItem", String.valueOf(a))
				.param("version", String.valueOf(version("svm_generalserviceitem", "pkGeneralServiceItem", a)))
				.param("name", "擦玻璃窗")).andExpect(jsonPath("$.name").value("擦玻璃窗"))
				.andExpect(jsonPath("$.unit.key").value("Hour"));

		// Before it is priced, item a is offered for pricing among the Using items.
		mvc.perform(get("/api/generalServiceItem/queryprice").session(admin).param("state", "Using"))
				.andExpect(jsonPath("$[*].pkGeneralServiceItem", hasItem((int) a)));
		// The price refers to item a with the item's current version, which the rename has already
		// moved on.
		pk(post("/api/generalServicePrice/save").param("name", "擦玻璃窗").param("serviceType", "ServiceItem")
				.param("generalServiceItem.pkGeneralServiceItem", String.valueOf(a))
				.param("generalServiceItem.version", String.valueOf(version("svm_generalserviceitem", "pkGeneralServiceItem", a)))
				.param("price", "30"), admin, "$.pkGeneralServicePrice");
		// Once priced, a drops out of queryprice while the unpriced b is still offered.
		mvc.perform(get("/api/generalServiceItem/queryprice").session(admin).param("state", "Using"))
				.andExpect(jsonPath("$[*].pkGeneralServiceItem", not(hasItem((int) a))))
				.andExpect(jsonPath("$[*].pkGeneralServiceItem", hasItem((int) b)));

		// Searching with s equal to the bare code yields exactly a, not b, whose code only starts
		// with it.
		mvc.perform(get("/api/generalServiceItem/search").session(admin).param("s", code))
				.andExpect(jsonPath("$[*].pkGeneralServiceItem", contains((int) a)));
		// The same text finds b when the type is Haircut and nothing when the type is Cleaning, so
		// autocomplete filters on type as well.
		mvc.perform(get("/api/generalServiceItem/autocompletequery").session(admin).param("s", code + "b").param("type", "Haircut"))
				.andExpect(jsonPath("$[*].pkGeneralServiceItem", contains((int) b)));
		mvc.perform(get("/api/generalServiceItem/autocompletequery").session(admin).param("s", code + "b").param("type", "Cleaning"))
				.andExpect(jsonPath("$", hasSize(0)));
		// by the size of their suppliers
		long small = pk(post("/api/supplier/save").param("name", unique("供")).param("small", "true"), admin, "$.pkSupplier");
		// Attaches the small supplier to b, again sending only the changed field and the current
		// version.
		mvc.perform(post("/api/generalServiceItem/add").session(admin).param("pkGeneralServiceItem", String.valueOf(b))
				.param("version", String.valueOf(version("svm_generalserviceitem", "pkGeneralServiceItem", b)))
				.param("supplier", String.valueOf(small))).andExpect(status().isOk());
		// queryBySupplier returns b for small=true and nothing for small=false, so the supplier's
		// flag decides.
		mvc.perform(get("/api/generalServiceItem/queryBySupplier").session(admin).param("code", code + "b").param("small", "true"))
				.andExpect(jsonPath("$[*].pkGeneralServiceItem", contains((int) b)));
		mvc.perform(get("/api/generalServiceItem/queryBySupplier").session(admin).param("code", code + "b").param("small", "false"))
				.andExpect(jsonPath("$", hasSize(0)));

		// The delete answers with a msg text, and the following count proves the row is gone from
		// svm_generalserviceitem.
		mvc.perform(post("/api/generalServiceItem/" + b + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from svm_generalserviceitem where pkGeneralServiceItem = ?", b));
	}
}
