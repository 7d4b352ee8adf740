/*
 * Feeds three ECG dot-array readings, two on the member's card and one on an unrelated card, and
 * checks that only the member's two come back. Each array's points are stored as comma-joined
 * text, so [12,15,-3,40] becomes "12,15,-3,40" and an empty array becomes an empty string; order
 * is not checked because both are taken at nearly the same moment.
 */
package com.evvirio.elcms.device.etcomm;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Date;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * ECG dot arrays: the points sent are kept as text and queried by member.
 */
public class EcgDotArrayControllerTest extends EtcommTestBase {

	@Test
	public void dotArraysOfTheMemberAreQueried() throws Exception {
		MockHttpSession admin = admin();
		String card = unique("C");
		long pkMember = member(unique("点阵"), card);
		feed(reading("EcgDotarrayV1", card, new Date(), "\"dotarray\":[12,15,-3,40]"),
				reading("EcgDotarrayV1", card, new Date(), "\"dotarray\":[]"),
				reading("EcgDotarrayV1", unique("X"), new Date(), "\"dotarray\":[1]"));

		mvc.perform(get("/api/device/ecgDotArray/query").session(admin).param("pkMember", String.valueOf(pkMember)))
				.andExpect(jsonPath("$[*].content", containsInAnyOrder("12,15,-3,40", "")));
	}
}
