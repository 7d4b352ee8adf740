/*
 * Checks that the try-living intention report counts sales by batch, card type and customer
 * intention. The test builds a product, a batch, a card type and three customers, and registers
 * one sale per customer. It then reads the report for the hour around now and keeps only the cells
 * of its own batch, keyed by card type and intention.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.sale.model.Customer;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * Try-living sales per batch, card type and the customer's intention: product and batch through
 * /api/tryliveproducts/save and /api/trylivebatch/save, card type and cards through
 * /api/cardtype/add and /api/card/add, customers through /api/customer/save and the sales
 * through /api/trylivesalereg/save.
 */
public class TryLiveIntentionControllerTest extends ReportTestBase {

	@Test
	public void salesAreCountedByBatchCardTypeAndIntention() throws Exception {
		MockHttpSession s = admin();
		long product = h3pk(post("/api/tryliveproducts/save").param("name", unique("三日体验")).param("description", "三天"), s, "pkTryLiveProduct");
		String code = unique("TB");
		// The batch refers to its product by key and by the version currently stored in
		// cm_tryliveproduct, which is read just before the post.
		long batch = h3pk(post("/api/trylivebatch/save").param("batchcode", code).param("tryLiveDate", "2026-06-01").param("days", "3")
				.param("peoples", "10").param("tryLiveProduct.pkTryLiveProduct", String.valueOf(product))
				.param("tryLiveProduct.version", jdbc.queryForObject("select version from cm_tryliveproduct where pkTryLiveProduct = ?", String.class, product)),
				s, "pkTryLiveBatch");
		String typeName = unique("试住卡型");
		long type = cardType(s, typeName);
		// Truncated to the minute, so each sale date is up to 59 seconds before t. It therefore
		// lies inside the hour on either side of t.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		// Two Like customers and one Hopebuy customer, each sold a fresh card of the new type,
		// give the expected counts 2 and 1.
		for (String intention : new String[] { "Like", "Like", "Hopebuy" }) {
			long customer = h3pk(post("/api/customer/save").param("name", unique("试住客户")).param("intention", intention), s, "pkCustomer");
			h3pk(post("/api/trylivesalereg/save").param("customer", String.valueOf(customer)).param("tryLiveBatch", String.valueOf(batch))
					.param("pkMembershipCard", String.valueOf(freeCard(s, type))).param("saleRegDate", now), s, "pkTryLiveSaleReg");
		}

		long t = System.currentTimeMillis();
		JsonNode cross = json(mvc.perform(get("/api/report/tryliveintention").session(s).param("start", String.valueOf(t - 3600000L))
				.param("end", String.valueOf(t + 3600000L))).andExpect(status().isOk()).andReturn());
		Map<String, Integer> mine = new HashMap<>();
		for (JsonNode c : cells(cross))
			if (code.equals(c.path("batchcode").asText()) && c.hasNonNull("count"))
				mine.put(c.get("name").asText() + "_" + c.get("intention").asText(), c.get("count").asInt());
		Map<String, Integer> expected = new HashMap<>();
		expected.put(typeName + "_" + Customer.Intention.Like.getDisplay(), 2);
		expected.put(typeName + "_" + Customer.Intention.Hopebuy.getDisplay(), 1);
		// This compares whole maps. The batch's cells must hold exactly these two card-type and
		// intention pairs, with no other pair and no other count.
		Assert.assertEquals(cross.toString(), expected, mine);
	}
}
