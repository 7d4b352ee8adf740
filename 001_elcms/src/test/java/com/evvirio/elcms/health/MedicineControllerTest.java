/*
 * Creates two medicines that share one name but differ in code and status, and a third medicine
 * with another name. The shared name makes the status filter and the merge checkable: querying by
 * name and Temporary isolates the twin, and merging folds the twin into the first. The third
 * medicine is sealed, unsealed and finally deleted, and its table row is counted afterwards to
 * confirm removal.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Medicines: saved, queried by name and status, searched, sealed and unsealed, merged, deleted.
 */
public class MedicineControllerTest extends HealthTestBase {

	@Test
	public void medicinesAreSavedSealedMergedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String name = unique("阿司匹林"), other = unique("硝苯地平");
		long aspirin = pk(post("/api/medicine/save").param("name", name).param("code", "A01").param("specification", "100mg*30")
				.param("manufacturer", "拜耳").param("status", "Normal"), admin, "$.pkMedicine");
		long twin = pk(post("/api/medicine/save").param("name", name).param("code", "A02").param("status", "Temporary"), admin,
				"$.pkMedicine");
		long nifedipine = pk(post("/api/medicine/save").param("name", other).param("status", "Normal"), admin, "$.pkMedicine");

		// The two same-named medicines differ only in status, so this returns the Temporary one
		// alone.
		mvc.perform(get("/api/medicine/query").session(admin).param("name", name).param("status", "Temporary"))
				.andExpect(jsonPath("$[*].pkMedicine", contains((int) twin)));
		// Search by the other name must include the third medicine, though it may return other
		// rows as well.
		mvc.perform(get("/api/medicine/search").session(admin).param("s", other))
				.andExpect(jsonPath("$[*].pkMedicine", hasItem((int) nifedipine)));

		// One endpoint flips the status: from Normal it gives Seal, and the second identical call
		// below returns it to Normal.
		mvc.perform(post("/api/medicine/" + nifedipine + "/seal").session(admin)).andExpect(jsonPath("$.status.key").value("Seal"));
		// querynormal leaves out sealed medicines, so the list is empty while this one is sealed.
		mvc.perform(get("/api/medicine/querynormal").session(admin).param("name", other)).andExpect(jsonPath("$", empty()));
		mvc.perform(post("/api/medicine/" + nifedipine + "/seal").session(admin)).andExpect(jsonPath("$.status.key").value("Normal"));
		mvc.perform(get("/api/medicine/querynormal").session(admin).param("name", other))
				.andExpect(jsonPath("$[*].pkMedicine", contains((int) nifedipine)));

		// pkTypes lists the comma-separated keys to merge and pkType names the one kept;
		// afterwards only aspirin answers to the shared name.
		mvc.perform(post("/api/medicine/merge").session(admin).param("pkTypes", aspirin + "," + twin).param("pkType", String.valueOf(aspirin)))
				.andExpect(jsonPath("$.msg").value("合并成功"));
		mvc.perform(get("/api/medicine/query").session(admin).param("name", name)).andExpect(jsonPath("$[*].pkMedicine", contains((int) aspirin)));

		mvc.perform(post("/api/medicine/" + nifedipine + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Counting rows in the table shows the delete removed the row rather than only changing
		// its status.
		Assert.assertEquals(0, count("select count(*) from health_medicine where pkMedicine = ?", nifedipine));
	}
}
