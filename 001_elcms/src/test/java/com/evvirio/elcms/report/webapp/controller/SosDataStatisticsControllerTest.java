/*
 * Checks that the SOS statistics report groups calls by building and flow status. sos files each
 * call as Processing. The test files three calls for two members of a fresh building, then reads
 * one time window that holds them and one that does not.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.ward.model.Sos;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * SOS calls of a period per building and status: a room through /api/room/save, members through
 * /api/member/save and the calls through /api/sos/save (a false alarm is closed at once); the
 * building and the signing have no plain mapping and are inserted with jdbc.
 */
public class SosDataStatisticsControllerTest extends ReportTestBase {

	/**
	 * Every call is filed with flowStatus Processing; only the alarm type varies. sosNo and
	 * content are made unique for each call.
	 */
	private void sos(MockHttpSession s, long member, String alarmType, String time) throws Exception {
		h3pk(post("/api/sos/save").param("member", String.valueOf(member)).param("sosTime", time).param("sosType", "Tel")
				.param("alarmType", alarmType).param("sosNo", unique("SOS")).param("flowStatus", "Processing").param("content", unique("求助")), s, "pkSos");
	}

	@Test
	public void callsAreCountedByBuildingAndStatus() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("SOS楼");
		long sign = signing(room(s, building(bname), unique("R")));
		long a = member(s, sign, unique("甲")), b = member(s, sign, unique("乙"));
		// The time is truncated to the minute, so the stored time is at most 59 seconds before t
		// below. It therefore falls inside the window from t − 1 h to t + 1 h.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		sos(s, a, "LifeTurn", now);
		sos(s, b, "HealthTurn", now);
		sos(s, b, "FalseAlarm", now);

		long t = System.currentTimeMillis();
		JsonNode cross = json(mvc.perform(get("/api/report/sosdatastatistics").session(s).param("start", String.valueOf(t - 3600000L))
				.param("end", String.valueOf(t + 3600000L))).andExpect(status().isOk()).andReturn());
		Map<String, Integer> mine = new HashMap<>();
		for (JsonNode c : cells(cross))
			if (bname.equals(c.path("name").asText()) && c.hasNonNull("count"))
				mine.put(c.get("flowStatus").asText(), c.get("count").asInt());
		// Processing counts the LifeTurn and HealthTurn calls. The FalseAlarm call, though filed
		// as Processing, shows under Finish.
		Assert.assertEquals(cross.toString(), Integer.valueOf(2), mine.get(Sos.Status.Processing.getDisplay()));
		Assert.assertEquals(Integer.valueOf(1), mine.get(Sos.Status.Finish.getDisplay()));
		// The next hour holds none of the calls, so the building name must not appear anywhere in
		// that answer.
		JsonNode later = json(mvc.perform(get("/api/report/sosdatastatistics").session(s).param("start", String.valueOf(t + 3600000L))
				.param("end", String.valueOf(t + 7200000L))).andReturn());
		Assert.assertFalse(later.toString().contains(bname));
	}
}
