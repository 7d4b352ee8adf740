/*
 * Checks the call-back count report from end to end. The test creates one customer and files
 * contacts of several types and dates for it through contact. It then reads the report through row
 * with different intention and count filters. Each assertion is about whether that customer's one
 * line is there, absent, or exactly as expected.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Call backs per customer in a period, by intention and by how often: the customer through
 * /api/customer/save and the contacts through /api/contactrecord/save.
 */
public class ReturnCountStatisticsControllerTest extends ReportTestBase {

	/**
	 * Returns the first body line whose first cell equals name, or null when none does. The period
	 * is fixed to 2026-11-30 through 2026-12-02, both parsed to local midnight, so only contacts
	 * dated inside it can count.
	 */
	private JsonNode row(MockHttpSession s, String name, String intention, String often) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		JsonNode r = json(mvc.perform(get("/api/report/returncountstatistics").session(s).param("type", "Return")
				.param("start", String.valueOf(f.parse("2026-11-30").getTime())).param("end", String.valueOf(f.parse("2026-12-02").getTime()))
				.param("intention", intention).param("communicatecount", often)).andExpect(status().isOk()).andReturn());
		Assert.assertEquals("沟通次数", r.get("head").get(3).asText());
		for (JsonNode l : r.get("body"))
			if (name.equals(l.get(0).asText()))
				return l;
		return null;
	}

	private void contact(MockHttpSession s, long customer, String type, String date) throws Exception {
		h3pk(post("/api/contactrecord/save").param("customer", String.valueOf(customer)).param("type", type).param("visitDate", date)
				.param("intention", "Like").param("content", "回访").param("creator", "1"), s, "pkContactRecord");
	}

	@Test
	public void callBacksAreCountedPerCustomer() throws Exception {
		MockHttpSession s = admin();
		String name = unique("回访客户");
		long customer = h3pk(post("/api/customer/save").param("name", name).param("mobilePhone", "13900000004"), s, "pkCustomer");
		contact(s, customer, "Return", "2026-12-01");
		contact(s, customer, "Return", "2026-12-01");
		contact(s, customer, "Visit", "2026-12-01"); // a visit, not a call back
		contact(s, customer, "Return", "2026-12-05"); // after the period

		// The filter value is not the count itself. With two counted call backs, the value '1'
		// lists the customer and '2' below does not.
		JsonNode mine = row(s, name, "Like", "1");
		Assert.assertNotNull(mine);
		// Two call backs are counted, because the Visit and the 12-05 Return are left out. The
		// last cell is the display text of Like.
		Assert.assertEquals("[\"" + name + "\",\"13900000004\",\"\",\"2\",\"2026-12-01\",\"感兴趣\"]", mine.toString());
		Assert.assertNotNull(row(s, name, "", ""));
		Assert.assertNull(row(s, name, "Like", "2")); // more than three
		// a customer of another intention is not listed
		Assert.assertNull(row(s, name, "Hopebuy", ""));
	}
}
