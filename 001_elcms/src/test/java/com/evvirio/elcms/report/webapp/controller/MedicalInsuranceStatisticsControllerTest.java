/*
 * Checks the medical-insurance statistics report. It creates two uniquely named insurances and
 * gives four members of one new building those insurances through their health data. It then looks
 * up single cells of the per-building, per-insurance grid. The count helper finds a cell by
 * insurance name and building name, where 合计 names a total row or column.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Residents per building and kind of medical insurance, from insurances made through
 * /api/medicalinsurance/save, health data through /api/healthdata/add and members through
 * /api/member/save in a room made through /api/room/save.
 */
public class MedicalInsuranceStatisticsControllerTest extends ReportTestBase {

	@Test
	public void residentsAreCountedByInsurance() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("医保楼"), town = unique("城镇"), rural = unique("农村");
		long sign = signing(room(s, building(bname), unique("R")));
		long pTown = json(mvc.perform(post("/api/medicalinsurance/save").session(s).param("name", town)).andReturn()).get("pkMedicalInsurance").asLong();
		long pRural = json(mvc.perform(post("/api/medicalinsurance/save").session(s).param("name", rural)).andReturn()).get("pkMedicalInsurance").asLong();
		// Each pair is a member status and an insurance key: town covers two members still
		// resident, and rural covers one resident and one checked out.
		String[][] members = { { "Normal", "" + pTown }, { "Nursing", "" + pTown }, { "Normal", "" + pRural }, { "Checkout", "" + pRural } };
		for (String[] m : members) {
			long pk = member(s, sign, unique("甲"), "status", m[0]);
			mvc.perform(post("/api/healthdata/add").session(s).param("member", String.valueOf(pk)).param("memMedicalInsurance", m[1]))
					.andExpect(status().isOk());
		}
		s = admin(); // the new building is the administrator's from this sign-in on

		JsonNode r = json(mvc.perform(get("/api/report/medicalinsurancestatistics").session(s)).andExpect(status().isOk()).andReturn());
		Assert.assertEquals(2, count(r, town, bname));
		Assert.assertEquals(1, count(r, rural, bname)); // the member checked out is left out
		// The building's total sums its insurances without the checked-out member: 2 + 1 = 3.
		Assert.assertEquals(3, count(r, "合计", bname));
		// The town insurance is new, so its total over all buildings equals this building's 2.
		Assert.assertEquals(2, count(r, town, "合计"));
	}

	/**
	 * path yields missing nodes instead of null, so cells of another shape simply fail to match;
	 * if no cell matches, the error carries the whole response.
	 */
	private static int count(JsonNode r, String insurance, String building) {
		for (JsonNode row : r.get("data"))
			for (JsonNode c : row)
				if (insurance.equals(c.path("medicalType").path("name").asText()) && building.equals(c.path("building").path("name").asText()))
					return c.path("count").asInt();
		throw new AssertionError(insurance + "/" + building + " " + r);
	}
}
