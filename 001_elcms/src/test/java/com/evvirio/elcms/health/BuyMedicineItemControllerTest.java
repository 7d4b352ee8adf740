/*
 * Drives the medicine-application endpoints through MockMvc with an admin session. One application
 * is saved with a line item and a second without any, and the earlier item is offered by the
 * history query and then copied into the second. A stand-alone item is saved and deleted. Both
 * applications are then summed into one summary, which is saved with a principal and a purchaser
 * and queried. Table state is checked through jdbc counts between calls, so each step relies on
 * the rows the step before it wrote.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Items of medicine applications: the member's earlier medicines offered and copied into a new
 * application, items saved and deleted; applications summed up for buying and the summary arranged.
 */
public class BuyMedicineItemControllerTest extends HealthTestBase {

	@Test
	public void earlierItemsAreCopiedAndApplicationsSummed() throws Exception {
		long a = member(unique("历史药"), null);
		String m = String.valueOf(a);
		MockHttpSession admin = admin();
		String paper = String.valueOf(pk(post("/api/papertype/save").param("name", unique("处方")), admin, "$.pkPaperType"));
		long usual = pk(post("/api/medicine/save").param("name", unique("常用药")).param("status", "Normal"), admin, "$.pkMedicine");
		long other = pk(post("/api/medicine/save").param("name", unique("另一药")).param("status", "Normal"), admin, "$.pkMedicine");
		// The indexed itemsParams fields bind one item, quantity 2 of the usual medicine, so the
		// earlier application owns exactly one item row.
		long earlier = pk(post("/api/buymedicineapplication/save").param("member", m).param("buymedicinepapers", paper)
				.param("itemsParams[0].medicine.pkMedicine", String.valueOf(usual)).param("itemsParams[0].quantity", "2"), admin,
				"$.pkBuyMedicineApplication");
		// queryForObject fails unless exactly one row matches, which also confirms that the save
		// above wrote a single item.
		long item = jdbc.queryForObject("select pkBuyMedicineItem from health_buymedicineitem where pkBuyMedicine = ?", Long.class, earlier);
		// This application is saved with no items, so any item later found under it can only have
		// come from the copy.
		long now = pk(post("/api/buymedicineapplication/save").param("member", m).param("buymedicinepapers", paper), admin,
				"$.pkBuyMedicineApplication");

		// contains demands exactly one element, the earlier item; the new, empty application adds
		// nothing to the member's history.
		mvc.perform(get("/api/buymedicineitem/historymedicineinformationquery").session(admin).param("member", m))
				.andExpect(jsonPath("$[*].pkBuyMedicineItem", contains((int) item)));
		// The chosen item pks go in values and the target application in pkBuyMedicineApplication.
		mvc.perform(post("/api/buymedicineitem/historymedicineinformationsaveitem").session(admin).param("values", String.valueOf(item))
				.param("pkBuyMedicineApplication", String.valueOf(now))).andExpect(jsonPath("$.msg").value("添加成功"));
		// The copy must leave one row under the new application for the same medicine.
		Assert.assertEquals(1, count("select count(*) from health_buymedicineitem where pkBuyMedicine = ? and pkMedicine = ?", now, usual));

		// This item is saved without any application, so deleting it touches neither application
		// used above.
		long extra = pk(post("/api/buymedicineitem/save").param("medicine", String.valueOf(other)).param("quantity", "5")
				.param("itemdescription", "饭后"), admin, "$.pkBuyMedicineItem");
		mvc.perform(post("/api/buymedicineitem/" + extra + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		Assert.assertEquals(0, count("select count(*) from health_buymedicineitem where pkBuyMedicineItem = ?", extra));

		// Both application pks are sent as repeated values of the single pks parameter.
		long summary = pk(post("/api/buymedicineapplicationsummary/createsummary").param("pks", String.valueOf(earlier), String.valueOf(now)),
				admin, "$.pkBuyMedicineApplicationSummary");
		// Creating the summary links both applications to it with flowStatus Printed, and the
		// count of 2 shows that both were taken.
		Assert.assertEquals(2, count("select count(*) from health_buymedicine where pkSummary = ? and flowStatus = 'Printed'", summary));
		// Principal and purchaser are both user 1. The reply must echo the same summary pk, so
		// this call updates the summary and does not add one.
		mvc.perform(post("/api/buymedicineapplicationsummary/save").session(admin).param("pkBuyMedicineApplicationSummary", String.valueOf(summary))
				.param("principal", "1").param("purchaser", "1")).andExpect(jsonPath("$.pkBuyMedicineApplicationSummary").value((int) summary));
		mvc.perform(get("/api/buymedicineapplicationsummary/query").session(admin).param("pkBuyMedicineApplicationSummary", String.valueOf(summary)))
				.andExpect(jsonPath("$", hasSize(1)));
		// After that save, the summary's user table holds exactly one row for it.
		Assert.assertEquals(1, count("select count(*) from health_buymedicinesummary_users where pkBuyMedicineApplicationSummary = ?", summary));
	}
}
