/*
 * Saves two supply service records with no fields and saves one again with version 0. It then
 * lists both, finds one by searching for its key as text, and deletes it, while the other stays in
 * svm_supplyservicerecord.
 */
package com.evvirio.elcms.service;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.charge.ChargeTestBase;

/**
 * Supply service records (a key and a version, nothing more yet): saved, saved again, queried,
 * deleted.
 */
public class SupplyServiceRecordControllerTest extends ChargeTestBase {

	@Test
	public void recordsAreSavedQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// No parameters are sent, so each save creates a new record.
		long a = pk(post("/api/supplyservicerecord/save"), admin, "$.pkSupplyServiceRecord");
		long b = pk(post("/api/supplyservicerecord/save"), admin, "$.pkSupplyServiceRecord");
		// Sending the key with version 0 saves the existing record, and the same key is expected
		// back.
		mvc.perform(post("/api/supplyservicerecord/save").session(admin).param("pkSupplyServiceRecord", String.valueOf(a))
				.param("version", "0")).andExpect(jsonPath("$.pkSupplyServiceRecord").value((int) a));

		mvc.perform(get("/api/supplyservicerecord/query").session(admin))
				.andExpect(jsonPath("$[*].pkSupplyServiceRecord", hasItem((int) a)))
				.andExpect(jsonPath("$[*].pkSupplyServiceRecord", hasItem((int) b)));
		// Searching with s set to b's key as text yields exactly b.
		mvc.perform(get("/api/supplyservicerecord/search").session(admin).param("s", String.valueOf(b)))
				.andExpect(jsonPath("$[*].pkSupplyServiceRecord", contains((int) b)));
		// After the delete, b is missing from the query while a still has its row.
		mvc.perform(post("/api/supplyservicerecord/" + b + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/supplyservicerecord/query").session(admin))
				.andExpect(jsonPath("$[*].pkSupplyServiceRecord", not(hasItem((int) b))));
		assertEquals(1, count("select count(*) from svm_supplyservicerecord where pkSupplyServiceRecord = ?", a));
	}
}
