/*
 * Checks housekeeping counts grouped by building, type and flow status over a date range. Four
 * appointments get the same new type and housekeeper, three of them today and one on an old date.
 * One of today's appointments is then ended. Querying today alone must show two flow statuses: 2
 * arranged and not ended, and 1 ended. Leaving out end must return its missing-parameter message.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Housekeeping per building, type and flow status: a type through /api/housekeepingtype/save, a
 * housekeeper through /api/housekeepinger/save, appointments of a member (made through
 * /api/member/save in a room made through /api/room/save) through /api/housekeepingappointment/save,
 * arranged through /api/housekeepingappointed/addhousekeepinger and one ended through /confirmend.
 */
public class HousekeepingStatisticsControllerTest extends ReportTestBase {

	/**
	 * Saves an appointment, whose response key is pkHousekeepingAppointed, and assigns the keeper
	 * with the appointed time as the begin date. The version is read from prop_housekeeping right
	 * after the save, so this must follow the save. Returns the key so that a caller can end it
	 * later.
	 */
	private long arranged(MockHttpSession s, long member, String type, long keeper, String begin) throws Exception {
		long pk = json(mvc.perform(post("/api/housekeepingappointment/save").session(s).param("member", String.valueOf(member))
				.param("housekeepingType", type).param("appointedDate", begin).param("description", "客厅")).andExpect(status().isOk()).andReturn())
				.get("pkHousekeepingAppointed").asLong();
		mvc.perform(post("/api/housekeepingappointed/addhousekeepinger").session(s).param("pkHousekeepingAppointed", String.valueOf(pk))
				.param("version", jdbc.queryForObject("select version from prop_housekeeping where pkHousekeepingAppointed = ?", String.class, pk))
				.param("housekeepingers", String.valueOf(keeper)).param("beginDate", begin)).andExpect(status().isOk());
		return pk;
	}

	@Test
	public void housekeepingIsCountedByTypeAndStatus() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("保洁楼"), tname = unique("保洁");
		long m = member(s, signing(room(s, building(bname), unique("R"))), unique("甲"));
		// The type key is kept as text, because it is sent back only as a request parameter.
		String type = json(mvc.perform(post("/api/housekeepingtype/save").session(s).param("name", tname)).andReturn()).get("pkHousekeepingType").asText();
		long keeper = json(mvc.perform(post("/api/housekeepinger/save").session(s).param("name", unique("孙阿姨"))).andReturn()).get("pkHousekeepinger").asLong();
		String today = LocalDate.now().toString();
		arranged(s, m, type, keeper, today + " 09:00");
		arranged(s, m, type, keeper, today + " 10:00");
		// The one appointment that gets ended below.
		long ended = arranged(s, m, type, keeper, today + " 11:00");
		arranged(s, m, type, keeper, "2020-01-02 09:00"); // outside the period
		mvc.perform(post("/api/housekeepingappointed/confirmend").session(s).param("pkHousekeepingAppointed", String.valueOf(ended))
				.param("descriptionFinish", "已打扫")).andExpect(jsonPath("$.msg").value("保洁结束成功"));

		// start and end are the same day, so only today's three appointments count.
		JsonNode r = json(mvc.perform(get("/api/report/housekeepingstatistics").session(s).param("start", today).param("end", today))
				.andExpect(status().isOk()).andReturn());
		Map<String, Integer> mine = new HashMap<>();
		for (JsonNode row : r.get("data"))
			for (JsonNode c : row)
				if (!c.isNull() && bname.equals(c.get("buiding").asText())) {
					Assert.assertEquals(tname, c.get("housekeepingtype").asText());
					mine.put(c.get("flowstatus").asText(), c.get("count").asInt());
				}
		// Only two flow statuses appear for this building and type.
		Assert.assertEquals(r.toString(), 2, mine.size());
		// 待结束 holds the two arranged but not ended appointments, and 待确认 holds the one that was
		// ended.
		int arrangedOnly = mine.get("待结束"), endedOnly = mine.get("待确认");
		Assert.assertEquals(2, arrangedOnly);
		Assert.assertEquals(1, endedOnly);

		mvc.perform(get("/api/report/housekeepingstatistics").session(s).param("start", today))
				.andExpect(jsonPath("$.exMessage", containsString("'end' is not present")));
	}
}
