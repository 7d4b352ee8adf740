package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Annual-fee apportionment per building: the room through /api/room/save; the annual fee, its
 * apportionment and the monthly apportionment details are made by the charge schedules, so they
 * are inserted with jdbc into the tables the report SQL reads.
 */
public class AnnualFeeApportionStatisticsControllerTest extends ReportTestBase {

	/** Cells of the cross table whose building is the given one, by type. */
	static Map<String, Double> cells(JsonNode cross, String building) {
		Map<String, Double> m = new HashMap<>();
		for (JsonNode row : cross.get("data"))
			for (JsonNode cell : row)
				if (cell.hasNonNull("building") && building.equals(cell.get("building").path("name").asText()))
					m.put(cell.get("type").asText(), cell.get("count").asDouble());
		return m;
	}

	@Test
	public void apportionmentsAreCountedAndSummedPerBuilding() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("分摊楼");
		long b = building(bname);
		long sign = signing(room(s, b, unique("R")));
		long fees = insert("insert into charge_annualfees (pkMemberSigning, dueAnnualFees, chargeStatus, version) values (?, 1200, 'Charged', 0)", sign);
		long ap = insert("insert into charge_annualfeesapportion (pkAnnualFees, beginDate, version) values (?, now(), 0)", fees);
		Date now = new Date();
		jdbc.update("insert into charge_annualfeesapportiondetail (pkAnnualFeesApportion, apportionMoney, date, version) values (?, 100.5, ?, 0)", ap, now);
		jdbc.update("insert into charge_annualfeesapportiondetail (pkAnnualFeesApportion, apportionMoney, date, version) values (?, 200.7, ?, 0)", ap, now);

		String from = String.valueOf(now.getTime() - 86400000L), to = String.valueOf(now.getTime());
		JsonNode cross = json(mvc.perform(get("/api/report/annualfeeapportionstatistics").session(s).param("start", from).param("end", to))
				.andExpect(status().isOk()).andReturn());
		Map<String, Double> mine = cells(cross, bname);
		Assert.assertEquals(cross.toString(), 2, mine.get("分摊数量"), 0);
		Assert.assertEquals(301.2, mine.get("分摊金额"), 0.001); // the amount keeps its fraction

		// a range that ends before the details holds none of them
		cross = json(mvc.perform(get("/api/report/annualfeeapportionstatistics").session(s).param("end", String.valueOf(now.getTime() - 3 * 86400000L)))
				.andReturn());
		Assert.assertEquals(0, cells(cross, bname).get("分摊数量"), 0);

		mvc.perform(get("/api/report/annualFeeApportionStatisticsCount").session(s)).andExpect(content().string("0"));
	}
}
