/*
 * Checks that saving a package with an indexed list of lines keeps its item list in step. On a
 * second save the line whose item is kept is updated in place, the dropped item's line is removed,
 * and the new item's line is added. It then shows a package offered for pricing until a price is
 * saved, searched by name, and a package without lines deleted.
 */
package com.evvirio.elcms.service;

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

import com.evvirio.elcms.charge.ChargeTestBase;

/**
 * Service packages: saved with their items, saved again with another item list (kept items kept,
 * dropped ones removed), offered for pricing until priced, deleted with their items.
 */
public class GeneralServicePackageControllerTest extends ChargeTestBase {

	/**
	 * Adds a Cleaning service item in state Using with a fresh code, for use as a package line.
	 */
	private long item(MockHttpSession s, String name) throws Exception {
		return pk(post("/api/generalServiceItem/add").param("code", unique("PK")).param("name", name).param("type", "Cleaning")
				.param("unit", "Time").param("state", "Using"), s, "$.pkGeneralServiceItem");
	}

	/**
	 * Adds the list[i] parameters for one line: the item's key, its current version from
	 * svm_generalserviceitem, the count, and the cycle Everyweek. The index i must run 0, 1 and so
	 * on across calls so that the lines bind as list entries.
	 */
	private MockHttpServletRequestBuilder line(MockHttpServletRequestBuilder req, int i, long item, int count) {
		return req.param("list[" + i + "].serviceItem.pkGeneralServiceItem", String.valueOf(item))
				.param("list[" + i + "].serviceItem.version", String.valueOf(version("svm_generalserviceitem",
						"pkGeneralServiceItem", item))).param("list[" + i + "].count", String.valueOf(count))
				.param("list[" + i + "].cycle", "Everyweek");
	}

	@Test
	public void packagesKeepTheirItemLists() throws Exception {
		MockHttpSession admin = admin();
		long clean = item(admin, "保洁"), wash = item(admin, "洗衣"), cut = item(admin, "理发");
		String name = unique("居家套餐");
		// The package gets two lines, clean with count 2 and wash with count 1.
		long pack = pk(line(line(post("/api/generalServicePackage/save").param("name", name), 0, clean, 2), 1, wash, 1),
				admin, "$.pkGeneralServicePackage");
		// This second package has no lines. It stays unpriced, so it must still be in queryprice
		// at the end, and it is the one deleted.
		long other = pk(post("/api/generalServicePackage/save").param("name", name + "B"), admin, "$.pkGeneralServicePackage");
		assertEquals(2, count("select count(*) from svm_servicepackage_item where pkGeneralServicePackage = ?", pack));
		// Keeps the key of the clean line so that the second save can be checked to update it
		// rather than replace it.
		long cleanLine = jdbc.queryForObject("select pkGeneralServicePackageItem from svm_servicepackage_item where"
				+ " pkGeneralServicePackage = ? and pkGeneralServiceItem = ?", Long.class, pack, clean);

		// Saves again with clean at count 4 and cut at count 1, so wash is dropped and cut is new.
		pk(line(line(post("/api/generalServicePackage/save").param("pkGeneralServicePackage", String.valueOf(pack))
				.param("version", String.valueOf(version("svm_generalservicepackage", "pkGeneralServicePackage", pack)))
				.param("name", name), 0, clean, 4), 1, cut, 1), admin, "$.pkGeneralServicePackage");
		// The same line key now has count 4, which proves the kept item's line was updated in
		// place.
		assertEquals(4, count("select count from svm_servicepackage_item where pkGeneralServicePackageItem = ?", cleanLine));
		// No line for wash remains, and the next query shows 2 lines: clean and cut.
		assertEquals(0, count("select count(*) from svm_servicepackage_item where pkGeneralServicePackage = ?"
				+ " and pkGeneralServiceItem = ?", pack, wash));
		mvc.perform(get("/api/generalServicePackageItem/query").session(admin).param("servicePackage.pkGeneralServicePackage",
				String.valueOf(pack))).andExpect(jsonPath("$", hasSize(2)));
		mvc.perform(get("/api/generalServicePackage/query").session(admin).param("name", name))
				.andExpect(jsonPath("$", hasSize(1)));
		// Reads the package's pkUser column with the same helper and expects 1.
		assertEquals(1, count("select pkUser from svm_generalservicepackage where pkGeneralServicePackage = ?", pack));

		mvc.perform(get("/api/generalServicePackage/queryprice").session(admin))
				.andExpect(jsonPath("$[*].pkGeneralServicePackage", hasItem((int) pack)));
		// The price refers to the package with its current version, which the second save has
		// already raised.
		pk(post("/api/generalServicePrice/save").param("serviceType", "ServicePackage")
				.param("generalServicePackage.pkGeneralServicePackage", String.valueOf(pack))
				.param("generalServicePackage.version", String.valueOf(version("svm_generalservicepackage",
						"pkGeneralServicePackage", pack))).param("price", "300"), admin, "$.pkGeneralServicePrice");
		// The priced package leaves queryprice, while the unpriced other package is still offered.
		mvc.perform(get("/api/generalServicePackage/queryprice").session(admin))
				.andExpect(jsonPath("$[*].pkGeneralServicePackage", not(hasItem((int) pack))))
				.andExpect(jsonPath("$[*].pkGeneralServicePackage", hasItem((int) other)));

		mvc.perform(get("/api/generalServicePackage/search").session(admin).param("s", name))
				.andExpect(jsonPath("$[*].pkGeneralServicePackage", hasItem((int) pack)));
		// Deletes the package without lines, and the count shows its row is gone.
		mvc.perform(post("/api/generalServicePackage/" + other + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from svm_generalservicepackage where pkGeneralServicePackage = ?", other));
	}
}
