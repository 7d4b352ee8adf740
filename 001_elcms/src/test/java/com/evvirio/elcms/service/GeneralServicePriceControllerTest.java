/*
 * Saves one price for a service item and one for a package. It checks that queryprice shows each
 * with the name and unit of what it prices, changes the item's price while its description is
 * kept, and queries prices by type and item. It then searches by description, where results are
 * shaped as in queryprice, and deletes the package price.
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
 * Prices of a service item and of a package: saved, shown with the name and unit of what they
 * price, changed, deleted.
 */
public class GeneralServicePriceControllerTest extends ChargeTestBase {

	@Test
	public void pricesShowWhatTheyPrice() throws Exception {
		MockHttpSession admin = admin();
		// The unique description is what the search near the end looks up, so it can only match
		// p1.
		String name = unique("陪诊"), packName = unique("套餐"), each = unique("each");
		// The item is saved with unit Time, and queryprice shows it with the unit text 次.
		long item = pk(post("/api/generalServiceItem/add").param("code", unique("SP")).param("name", name)
				.param("type", "AccompanyMedical").param("unit", "Time").param("state", "Using"), admin,
				"$.pkGeneralServiceItem");
		long pack = pk(post("/api/generalServicePackage/save").param("name", packName), admin, "$.pkGeneralServicePackage");
		// Each price refers to what it prices together with that record's current version.
		long p1 = pk(post("/api/generalServicePrice/save").param("serviceType", "ServiceItem")
				.param("generalServiceItem.pkGeneralServiceItem", String.valueOf(item))
				.param("generalServiceItem.version", String.valueOf(version("svm_generalserviceitem", "pkGeneralServiceItem", item)))
				.param("price", "80").param("description", each), admin, "$.pkGeneralServicePrice");
		long p2 = pk(post("/api/generalServicePrice/save").param("serviceType", "ServicePackage")
				.param("generalServicePackage.pkGeneralServicePackage", String.valueOf(pack))
				.param("generalServicePackage.version", String.valueOf(version("svm_generalservicepackage",
						"pkGeneralServicePackage", pack))).param("price", "500"), admin, "$.pkGeneralServicePrice");

		// Filtering by the item gives one entry with the item's name, its unit text and the price
		// as a number, 80.0.
		mvc.perform(get("/api/generalServicePrice/queryprice").session(admin)
				.param("generalServiceItem.pkGeneralServiceItem", String.valueOf(item))).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].name").value(name)).andExpect(jsonPath("$[0].unit").value("次"))
				.andExpect(jsonPath("$[0].price").value(80.0));
		// For a package the name is the package name and the unit text is 套.
		mvc.perform(get("/api/generalServicePrice/queryprice").session(admin)
				.param("generalServicePackage.pkGeneralServicePackage", String.valueOf(pack)))
				.andExpect(jsonPath("$[0].name").value(packName)).andExpect(jsonPath("$[0].unit").value("套"));

		// Only the price changes, from 80 to 90, and the response still carries the description
		// saved with p1.
		mvc.perform(post("/api/generalServicePrice/save").session(admin).param("pkGeneralServicePrice", String.valueOf(p1))
				.param("version", String.valueOf(version("svm_generalserviceprice", "pkGeneralServicePrice", p1)))
				.param("price", "90")).andExpect(jsonPath("$.price").value(90.0)).andExpect(jsonPath("$.description").value(each));
		mvc.perform(get("/api/generalServicePrice/query").session(admin).param("serviceType", "ServiceItem")
				.param("generalServiceItem.pkGeneralServiceItem", String.valueOf(item))).andExpect(jsonPath("$", hasSize(1)));

		// searched by description, shown as the query of prices shows them
		mvc.perform(get("/api/generalServicePrice/search").session(admin).param("s", each))
				.andExpect(jsonPath("$[*].generalServicePrice.pkGeneralServicePrice", contains((int) p1)))
				.andExpect(jsonPath("$[0].name").value(name)).andExpect(jsonPath("$[0].price").value(90.0));
		// Deletes the package price, and the count shows its row is gone from
		// svm_generalserviceprice.
		mvc.perform(post("/api/generalServicePrice/" + p2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from svm_generalserviceprice where pkGeneralServicePrice = ?", p2));
	}
}
