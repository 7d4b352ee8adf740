/*
 * Feeds two ECG analyses for one member, one taken now and one four months ago, then checks the
 * period query, the stored average PR and the full query in reverse order. The fields arrive as a
 * mix of strings and numbers, and heartrate is kept as a string.
 */
package com.evvirio.elcms.device.etcomm;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * A member's ECG analyses by period.
 */
public class EcgStructControllerTest extends EtcommTestBase {

	@Test
	public void analysesOfTheMemberAreQueriedByPeriod() throws Exception {
		MockHttpSession admin = admin();
		String card = unique("C");
		long pkMember = member(unique("心电"), card);
		Date now = new Date();
		feed(reading("EcgStructV1", card, now, "\"heartrate\":\"76\",\"isarrhythmia\":\"否\",\"avr_heartrate\":75.5,\"avr_pr\":160"),
				reading("EcgStructV1", card, DateUtils.addMonths(now, -4), "\"heartrate\":\"90\",\"isarrhythmia\":\"是\""));
		String pk = String.valueOf(pkMember);

		// Date 1 keeps only the reading taken now; its resultDesc joins the arrhythmia flag and
		// the heart rate, in that order.
		mvc.perform(get("/api/device/ecgStruct/query").session(admin).param("pkMember", pk).param("date", "1"))
				.andExpect(jsonPath("$[*].resultDesc", contains("否,76")));
		// Matching on heartrate '76' picks the newer reading, the only one that sent avr_pr, and
		// checks that avr_pr was stored in the avrPr column as 160.
		Assert.assertEquals(160, count("select s.avrPr from dvc_etc_ecgstruct s join dvc_etc_etcommdata d on d.pkEtcommData = s.pkEtcommData"
				+ " where d.cardId = ? and s.heartrate = '76'", card));
		mvc.perform(get("/api/device/ecgStruct/query").session(admin).param("pkMember", pk).param("positiveSequence", "false"))
				.andExpect(jsonPath("$[*].heartrate", contains("76", "90")));
	}
}
