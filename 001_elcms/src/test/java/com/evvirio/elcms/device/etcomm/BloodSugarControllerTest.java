/*
 * Feeds three blood sugar readings for one new member, taken now, one month ago and six months
 * ago, and checks which ones the query returns for each period. A lookup works by pkMember or by
 * the card alone.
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
 * A member's blood sugar by period.
 */
public class BloodSugarControllerTest extends EtcommTestBase {

	@Test
	public void readingsOfTheMemberAreQueriedByPeriod() throws Exception {
		MockHttpSession admin = admin();
		String card = unique("C");
		long pkMember = member(unique("血糖"), card);
		Date now = new Date();
		feed(reading("BGDataV1", card, now, "\"bloodsugar\":5.5"),
				reading("BGDataV1", card, DateUtils.addMonths(now, -1), "\"bloodsugar\":7.25"),
				reading("BGDataV1", card, DateUtils.addMonths(now, -6), "\"bloodsugar\":8.0"));
		String pk = String.valueOf(pkMember);

		mvc.perform(get("/api/device/bloodSugar/query").session(admin).param("pkMember", pk).param("date", "0"))
				.andExpect(jsonPath("$[*].resultDesc", contains("5.5")));
		// Date 1 returns the readings taken now and one month ago, oldest first; the six-month one
		// falls outside the period.
		mvc.perform(get("/api/device/bloodSugar/query").session(admin).param("pkMember", pk).param("date", "1"))
				.andExpect(jsonPath("$[*].resultDesc", contains("7.25", "5.5")));
		// Querying by cardId with no date returns all three, oldest first, which shows that
		// ascending is the default order.
		mvc.perform(get("/api/device/bloodSugar/query").session(admin).param("cardId", card))
				.andExpect(jsonPath("$[*].resultDesc", contains("8.0", "7.25", "5.5")));
	}
}
