/*
 * Feeds three blood pressure readings for one new member, taken now, two months ago and five
 * months ago, then queries them as an admin by pkMember. The date parameter selects the period and
 * positiveSequence the order, so each query checks which readings come back and in which order.
 */
package com.evvirio.elcms.device.etcomm;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * A member's blood pressure: this month, the last three months, all, either order.
 */
public class BloodPressureControllerTest extends EtcommTestBase {

	@Test
	public void readingsOfTheMemberAreQueriedByPeriod() throws Exception {
		MockHttpSession admin = admin();
		String card = unique("C");
		long pkMember = member(unique("血压"), card);
		Date now = new Date();
		feed(reading("BloodPressureV1", card, now, "\"systolicpressure\":120,\"diastolicpressure\":80,\"pulse\":70"),
				reading("BloodPressureV1", card, DateUtils.addMonths(now, -2), "\"systolicpressure\":140,\"diastolicpressure\":90,\"pulse\":75"),
				reading("BloodPressureV1", card, DateUtils.addMonths(now, -5), "\"systolicpressure\":150,\"diastolicpressure\":95,\"pulse\":80"));
		String pk = String.valueOf(pkMember);

		mvc.perform(get("/api/device/bloodPressure/query").session(admin).param("pkMember", pk).param("date", "0"))
				.andExpect(jsonPath("$[*].systolicpressure", contains(120)));
		// Date 1 takes in the two-month reading but not the five-month one, oldest first;
		// resultDesc joins systolic and diastolic, so 140 over 90 reads "140,90".
		mvc.perform(get("/api/device/bloodPressure/query").session(admin).param("pkMember", pk).param("date", "1"))
				.andExpect(jsonPath("$[*].resultDesc", contains("140,90", "120,80")));
		// With no date all three readings come back, and positiveSequence false puts the newest
		// first.
		mvc.perform(get("/api/device/bloodPressure/query").session(admin).param("pkMember", pk).param("positiveSequence", "false"))
				.andExpect(jsonPath("$[*].diastolicpressure", contains(80, 90, 95)));
	}
}
