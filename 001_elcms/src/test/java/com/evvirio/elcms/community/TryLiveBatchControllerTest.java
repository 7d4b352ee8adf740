/*
 * Tests the try-living batch endpoints as an admin. A product is saved, then two batches of it,
 * one dated far ahead and one long past, so the list of batches not yet over can include one and
 * exclude the other. The future batch is changed by re-saving it with its key and version, and the
 * past one is deleted.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Try-living batches of a product: saved, queried, searched, the batches not over yet listed,
 * changed, deleted.
 */
public class TryLiveBatchControllerTest extends CommunityTestBase {

	/**
	 * Builds an unsent save request for a three-day batch with the given code, start date, head
	 * count and product. The description is derived from the code.
	 */
	private MockHttpServletRequestBuilder batch(String code, String date, long product, int peoples) {
		return ref(post("/api/trylivebatch/save").param("batchcode", code).param("tryLiveDate", date).param("days", "3")
				.param("peoples", String.valueOf(peoples)).param("description", code + "批次"), "tryLiveProduct", "cm_tryliveproduct", "pkTryLiveProduct", product);
	}

	@Test
	public void batchesAreSavedListedChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("tb");
		long product = pk(post("/api/tryliveproducts/save").param("name", tag + "三日体验").param("description", "三天"), admin, "$.pkTryLiveProduct");
		long coming = pk(batch(tag + "1", "2099-06-01", product, 10), admin, "$.pkTryLiveBatch");
		long over = pk(batch(tag + "0", "2001-06-01", product, 10), admin, "$.pkTryLiveBatch");

		// Filtering by batchcode yields one batch, with its product's name fetched through the
		// nested property.
		mvc.perform(get("/api/trylivebatch/query").session(admin).param("batchcode", tag + "1").param("fetchProperties", "pkTryLiveBatch,peoples,tryLiveProduct.name"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].tryLiveProduct.name").value(tag + "三日体验"));
		mvc.perform(get("/api/trylivebatch/search").session(admin).param("s", tag + "0").param("fetchProperties", "pkTryLiveBatch"))
				.andExpect(jsonPath("$[*].pkTryLiveBatch", hasItem((int) over)));
		// batches still running or to come: the 2099 one, not the 2001 one
		mvc.perform(get("/api/trylivebatch/querylist").session(admin).param("fetchProperties", "pkTryLiveBatch,batchcode"))
				.andExpect(jsonPath("$[*].pkTryLiveBatch", hasItem((int) coming))).andExpect(jsonPath("$[*].pkTryLiveBatch", not(hasItem((int) over))));

		// The fields match the first save except a head count of 12, so the re-save only changes
		// peoples.
		body(batch(tag + "1", "2099-06-01", product, 12).param("pkTryLiveBatch", String.valueOf(coming))
				.param("version", version("cm_trylivebatch", "pkTryLiveBatch", coming)), admin);
		assertEquals(12, jdbc.queryForObject("select peoples from cm_trylivebatch where pkTryLiveBatch = ?", Integer.class, coming).intValue());

		mvc.perform(post("/api/trylivebatch/" + over + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, the past batch's code matches nothing.
		mvc.perform(get("/api/trylivebatch/query").session(admin).param("batchcode", tag + "0")).andExpect(jsonPath("$", hasSize(0)));
	}
}
