/*
 * Enters readings by hand through healthdata/add, which takes a type, a collect date and a
 * resultDesc and returns the new pkEtcommData. The test adds two blood pressures, one now and one
 * two months ago, and a temperature a minute ago, then checks storage, four query forms and
 * deletion. The hand-entered row gets the member's card, and "128/82" is split into systolic and
 * diastolic columns.
 */
package com.evvirio.elcms.device.etcomm;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Health data entered by hand for a member: added by type, queried (latest, by period, per type),
 * deleted.
 */
public class EtcommDataControllerTest extends EtcommTestBase {

	@Test
	public void healthDataIsAddedQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String card = unique("C");
		long pkMember = member(unique("手录"), card);
		String pk = String.valueOf(pkMember);
		Date now = new Date();
		long bp = pk(post("/api/device/healthdata/add").param("pkMember", pk).param("apptype", "BloodPressureV1")
				.param("collectdate", at(now)).param("resultDesc", "128/82"), admin, "$.pkEtcommData");
		pk(post("/api/device/healthdata/add").param("pkMember", pk).param("apptype", "BloodPressureV1")
				.param("collectdate", at(DateUtils.addMonths(now, -2))).param("resultDesc", "135/88"), admin, "$.pkEtcommData");
		pk(post("/api/device/healthdata/add").param("pkMember", pk).param("apptype", "TemperatureData")
				.param("collectdate", at(DateUtils.addMinutes(now, -1))).param("resultDesc", "36.8"), admin, "$.pkEtcommData");
		Assert.assertEquals(card, jdbc.queryForObject("select cardId from dvc_etc_etcommdata where pkEtcommData = ?", String.class, bp));
		Assert.assertEquals(128, count("select systolicpressure from dvc_etc_bloodpressure where pkEtcommData = ?", bp));

		// by default the newest reading only
		mvc.perform(get("/api/device/etcommdata/query").session(admin).param("pkMember", pk).param("apptype", "BloodPressureV1"))
				.andExpect(jsonPath("$[*].resultDesc", contains("128,82")));
		// last false lifts the newest-only default, so with date 1 both blood pressures come back,
		// oldest first; resultDesc uses a comma where the input used a slash.
		mvc.perform(get("/api/device/etcommdata/query").session(admin).param("pkMember", pk).param("last", "false")
				.param("date", "1").param("apptype", "BloodPressureV1"))
				.andExpect(jsonPath("$[*].resultDesc", contains("135,88", "128,82")));
		// querydata looks up by card across all types; newest first gives the reading taken now,
		// then the temperature from a minute back, then the two-month reading.
		mvc.perform(get("/api/device/etcommdata/querydata").session(admin).param("cardId", card).param("positiveSequence", "false"))
				.andExpect(jsonPath("$[*].resultDesc", contains("128,82", "36.8", "135,88")));
		// The latest endpoint returns one entry for each requested type, each named for its type;
		// the order is not checked.
		mvc.perform(get("/api/device/etcommdata/query/latest").session(admin).param("pkMember", pk)
				.param("apptypes", "BloodPressureV1", "TemperatureData"))
				.andExpect(jsonPath("$[*].name", containsInAnyOrder("血压", "体温")));

		mvc.perform(post("/api/device/healthdata/" + bp + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, the current-period blood pressure query is empty, because the deleted
		// row was the only reading in that period.
		mvc.perform(get("/api/device/etcommdata/query").session(admin).param("pkMember", pk).param("last", "false")
				.param("date", "0").param("apptype", "BloodPressureV1")).andExpect(jsonPath("$", empty()));
	}
}
