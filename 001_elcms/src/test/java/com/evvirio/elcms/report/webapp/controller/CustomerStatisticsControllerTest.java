/*
 * Checks the customer statistics cross table, which counts the customers visited in a period,
 * grouped by card type and intention. customer() and visit() create the data through the web API.
 * row() reads the table and keeps only the cells of one card type, keyed by intention. Four
 * customers of a new card type are made, and three of them are visited, one twice. The counts are
 * then checked inside an hour-wide window and in an earlier window.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Customers visited in a period per card type and intention, from customers made through
 * /api/customer/save and visits recorded through /api/contactrecord/save (which set the
 * customer's intention and last visit); the card type is sales data inserted with jdbc.
 */
public class CustomerStatisticsControllerTest extends ReportTestBase {

	/**
	 * Returns the pkCustomer of the saved customer, taken from the JSON answer.
	 */
	private long customer(MockHttpSession s, long cardType) throws Exception {
		return json(mvc.perform(post("/api/customer/save").session(s).param("name", unique("客户")).param("cardType", String.valueOf(cardType)))
				.andExpect(status().isOk()).andReturn()).get("pkCustomer").asLong();
	}

	/**
	 * The visit date is the current time in milliseconds, so it falls inside the now ± 1 hour
	 * window used below.
	 */
	private void visit(MockHttpSession s, long customer, String intention) throws Exception {
		mvc.perform(post("/api/contactrecord/save").session(s).param("customer", String.valueOf(customer)).param("type", "Visit")
				.param("visitDate", String.valueOf(System.currentTimeMillis())).param("intention", intention).param("content", "参观"))
				.andExpect(status().isOk());
	}

	/**
	 * Walks every cell of every row in data. path() gives a missing node rather than null, so a
	 * cell without cardType or count reads as 0 instead of throwing.
	 */
	private Map<String, Integer> row(MockHttpSession s, long cardType, long from, long to) throws Exception {
		JsonNode cross = json(mvc.perform(get("/api/report/customerstatistics").session(s).param("start", String.valueOf(from))
				.param("end", String.valueOf(to))).andExpect(status().isOk()).andReturn());
		Map<String, Integer> m = new HashMap<>();
		for (JsonNode r : cross.get("data"))
			for (JsonNode c : r)
				if (c.path("cardType").path("pkMemberShipCardType").asLong() == cardType)
					m.put(key(c.get("intention")), c.path("count").asInt());
		return m;
	}

	@Test
	public void visitedCustomersAreCountedByIntention() throws Exception {
		MockHttpSession s = admin();
		long type = card(unique("K"))[0];
		long c1 = customer(s, type), c2 = customer(s, type), c3 = customer(s, type);
		customer(s, type); // never visited: not counted
		visit(s, c1, "Like");
		visit(s, c2, "Like");
		visit(s, c3, "Dislike");
		visit(s, c3, "General"); // the latest visit gives the intention

		long now = System.currentTimeMillis();
		Map<String, Integer> row = row(s, type, now - 3600000, now + 3600000);
		// Like is 2, from c1 and c2. c3 counts once, under General, so Dislike is 0 even though c3
		// had a Dislike visit. Hopebuy is never used but must still appear with 0.
		Assert.assertEquals(row.toString(), Integer.valueOf(2), row.get("Like"));
		Assert.assertEquals(Integer.valueOf(1), row.get("General"));
		Assert.assertEquals(Integer.valueOf(0), row.get("Dislike"));
		Assert.assertEquals(Integer.valueOf(0), row.get("Hopebuy"));
		// visits outside the period are not counted
		Assert.assertEquals(Integer.valueOf(0), row(s, type, now - 7200000, now - 3600000).get("Like"));

		// Without start and end the report answers with an exMessage.
		Assert.assertNotNull(json(mvc.perform(get("/api/report/customerstatistics").session(s)).andReturn()).get("exMessage"));
	}
}
