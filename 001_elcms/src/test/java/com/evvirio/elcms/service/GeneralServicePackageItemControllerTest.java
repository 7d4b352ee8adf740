/*
 * Adds two lines one by one to a new package, each for a new item with cycle Everymonth and counts
 * 1 and 2. It then queries them by package and cycle, changes one line's count while its cycle is
 * kept, finds the other by its item's code, and deletes it.
 */
package com.evvirio.elcms.service;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.charge.ChargeTestBase;

/**
 * Lines of a package edited one by one: added, queried by package, recounted, deleted.
 */
public class GeneralServicePackageItemControllerTest extends ChargeTestBase {

	@Test
	public void linesAreAddedRecountedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long pack = pk(post("/api/generalServicePackage/save").param("name", unique("套")), admin, "$.pkGeneralServicePackage");
		// The package key and its version are read once and sent with both lines.
		String p = String.valueOf(pack), pv = String.valueOf(version("svm_generalservicepackage", "pkGeneralServicePackage", pack));
		long[] lines = new long[2];
		String[] codes = new String[2];
		// In pass i, an item is added with its own code and gets a line with count i+1 and cycle
		// Everymonth. Version "0" is sent for the new item.
		for (int i = 0; i < 2; i++) {
			codes[i] = unique("PI");
			long item = pk(post("/api/generalServiceItem/add").param("code", codes[i]).param("name", "项" + i)
					.param("unit", "Time"), admin, "$.pkGeneralServiceItem");
			lines[i] = pk(post("/api/generalServicePackageItem/save").param("servicePackage.pkGeneralServicePackage", p)
					.param("servicePackage.version", pv).param("serviceItem.pkGeneralServiceItem", String.valueOf(item))
					.param("serviceItem.version", "0").param("count", String.valueOf(i + 1)).param("cycle", "Everymonth"),
					admin, "$.pkGeneralServicePackageItem");
		}
		// Both lines match when filtering by the package and by the cycle they were saved with.
		mvc.perform(get("/api/generalServicePackageItem/query").session(admin).param("servicePackage.pkGeneralServicePackage", p)
				.param("cycle", "Everymonth")).andExpect(jsonPath("$", hasSize(2)));

		// Only the count is sent, with the line's current version. The cycle still reads
		// Everymonth, so fields that are left out keep their stored values.
		mvc.perform(post("/api/generalServicePackageItem/save").session(admin).param("pkGeneralServicePackageItem",
				String.valueOf(lines[0])).param("version", String.valueOf(version("svm_servicepackage_item",
						"pkGeneralServicePackageItem", lines[0]))).param("count", "6"))
				.andExpect(jsonPath("$.count").value(6)).andExpect(jsonPath("$.cycle.key").value("Everymonth"));

		// Searching by the second item's code yields exactly the second line, which is then
		// deleted, leaving one line in the package.
		mvc.perform(get("/api/generalServicePackageItem/search").session(admin).param("s", codes[1]))
				.andExpect(jsonPath("$[*].pkGeneralServicePackageItem", contains((int) lines[1])));
		mvc.perform(post("/api/generalServicePackageItem/" + lines[1] + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(1, count("select count(*) from svm_servicepackage_item where pkGeneralServicePackage = ?", pack));
	}
}
