/*
 * Creates a building, room, member and haircut service item, then records four charges at two
 * prices across June and July 2016. It checks the report for June in that building, grouped by
 * price, then with only unpaid charges, then with a search term that drops the period and so sees
 * all four charges (two at 20, two at 35). It also checks the tab-separated export and the error
 * when start is missing. The charge helper feeds the charges that every query reads.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.hamcrest.Matchers;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Service items charged to members, per room and member: a room through /api/room/save, the
 * member through /api/member/save, the item through /api/generalServiceItem/add and the charges
 * through /api/generalservicecharge/save; the building and the signing have no plain mapping and
 * are inserted with jdbc.
 */
public class OwnerServiceStatisticsControllerTest extends ReportTestBase {

	/**
	 * Each call records one charge, and the number sent becomes the price the report groups by, as
	 * the sums below show.
	 */
	private void charge(MockHttpSession s, long member, long item, String number, String date, String status) throws Exception {
		// The item's version is read from svm_generalserviceitem at each call, so the request
		// carries whatever version is stored then.
		h3pk(post("/api/generalservicecharge/save").param("member.pkMember", String.valueOf(member)).param("serviceType", "ServiceItem")
				.param("generalServiceItem.pkGeneralServiceItem", String.valueOf(item))
				.param("generalServiceItem.version", jdbc.queryForObject("select version from svm_generalserviceitem where pkGeneralServiceItem = ?",
						String.class, item))
				.param("number", number).param("date", date).param("chargeStatus", status), s, "pkGeneralServiceCharge");
	}

	@Test
	public void chargesAreSummedPerPriceAndExported() throws Exception {
		MockHttpSession s = admin();
		long b = building(unique("服务楼"));
		String roomNo = unique("R"), name = unique("理发会员"), itemName = unique("理发");
		long member = member(s, signing(room(s, b, roomNo)), name);
		long item = h3pk(post("/api/generalServiceItem/add").param("code", unique("GS")).param("name", itemName).param("type", "Haircut")
				.param("unit", "Time").param("state", "Using"), s, "pkGeneralServiceItem");
		// The charges are two unpaid ones at 20 and one paid at 35 inside June, plus one paid at
		// 35 on July 3.
		charge(s, member, item, "20", "2016-06-01", "UnCharge");
		charge(s, member, item, "20", "2016-06-08", "UnCharge");
		charge(s, member, item, "35", "2016-06-03", "Charge");
		charge(s, member, item, "35", "2016-07-03", "Charge"); // after the period

		JsonNode r = json(mvc.perform(get("/api/report/ownerservicestatistics").session(s).param("pkBuilding", String.valueOf(b))
				.param("start", "2016-06-01").param("end", "2016-06-30").param("chargeStatus", "").param("sc", ""))
				.andExpect(status().isOk()).andReturn());
		// One line is returned per room and member, and only one member lives in this building.
		Assert.assertEquals(r.toString(), 1, r.size());
		Assert.assertEquals(roomNo, r.get(0).get("number").asText());
		Assert.assertEquals(name, r.get(0).get("name").asText());
		StringBuilder rows = new StringBuilder();
		// Each price group is flattened to "item price count total;", so the checks do not depend
		// on the groups' order; for example, two charges at 20 give "20.0 2 40.0;".
		for (JsonNode v : r.get(0).get("ownerServiceStatisticsView"))
			rows.append(v.get("generalServiceItem").asText()).append(' ').append(v.get("price").asDouble()).append(' ')
					.append(v.get("count").asInt()).append(' ').append(v.get("total").asDouble()).append(';');
		Assert.assertThat(rows.toString(), Matchers.allOf(Matchers.containsString(itemName + " 20.0 2 40.0;"),
				Matchers.containsString(itemName + " 35.0 1 35.0;")));
		// only what is still to be charged
		mvc.perform(get("/api/report/ownerservicestatistics").session(s).param("pkBuilding", String.valueOf(b)).param("start", "2016-06-01")
				.param("end", "2016-06-30").param("chargeStatus", "UnCharge").param("sc", ""))
				.andExpect(jsonPath("$[0].ownerServiceStatisticsView[*].count", Matchers.contains(2)));
		// a search term drops the period: all four charges
		mvc.perform(get("/api/report/ownerservicestatistics").session(s).param("start", "2016-06-01").param("end", "2016-06-30")
				.param("chargeStatus", "").param("sc", name))
				.andExpect(jsonPath("$[0].ownerServiceStatisticsView[*].count", Matchers.containsInAnyOrder(2, 2)));

		// The export is read as tab-separated text, where amounts show without decimals, such as
		// 20 and 40 rather than 20.0.
		String sheet = sheet(mvc.perform(get("/api/ownerservicestatistics/toexcel").session(s).param("pkBuilding", String.valueOf(b))
				.param("start", "2016-06-01").param("end", "2016-06-30").param("chargeStatus", "").param("sc", ""))
				.andExpect(status().isOk()).andReturn());
		Assert.assertThat(sheet, Matchers.containsString(roomNo + "\t" + name + "\t" + itemName + "\t20\t2\t40\t"));
		Assert.assertThat(sheet, Matchers.containsString(roomNo + "\t" + name + "\t" + itemName + "\t35\t1\t35\t"));

		// the period is required
		mvc.perform(get("/api/report/ownerservicestatistics").session(s).param("end", "2016-06-30").param("chargeStatus", "").param("sc", ""))
				.andExpect(jsonPath("$.exMessage", Matchers.containsString("'start' is not present")));
	}
}
