/*
 * Starts a local NetatmoStandIn server that answers station data for one indoor station with one
 * outdoor module. It lets the scheduled FetchTask fetch and store a first round, stores a second
 * round directly through NetatmoClient and IMeasuresManager, then queries the readings by module
 * and by activity room. The task's service URL is pointed at the local server by reflection and
 * restored afterwards, and the server is stopped whatever the outcome.
 */
package com.evvirio.elcms.device.netatmo;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;


import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.util.ReflectionTestUtils;

import com.evvirio.elcms.device.netatmo.api.NetatmoClient;
import com.evvirio.elcms.device.netatmo.schedule.FetchTask;
import com.evvirio.elcms.device.netatmo.service.IMeasuresManager;
import com.evvirio.elcms.health.HealthTestBase;
import com.evvirio.elcms.netatmo.standin.NetatmoStandIn;

/**
 * Environment readings: fetched from the Netatmo stand-in as the fetch task does, stored, queried
 * by module and by activity room.
 */
public class MeasuresControllerTest extends HealthTestBase {

	@Autowired
	private IMeasuresManager measuresManager;

	@Autowired
	private FetchTask fetchTask;

	/**
	 * Builds a station-data answer with status ok: the inner station reports temperature,
	 * humidity, CO2, pressure and noise, and its one outer module reports temperature and
	 * humidity, both at the given UTC time.
	 */
	private static String stations(String inner, String outer, long time, double innerTemp, int co2) {
		return "{\"status\":\"ok\",\"body\":{\"devices\":[{\"_id\":\"" + inner + "\",\"dashboard_data\":{\"time_utc\":" + time
				+ ",\"Temperature\":" + innerTemp + ",\"Humidity\":45,\"CO2\":" + co2 + ",\"Pressure\":1013.5,\"Noise\":38},"
				+ "\"modules\":[{\"_id\":\"" + outer + "\",\"dashboard_data\":{\"time_utc\":" + time
				+ ",\"Temperature\":8.5,\"Humidity\":70}}]}]}}";
	}

	@Test
	public void readingsFetchedFromNetatmoAreQueriedByModuleAndRoom() throws Exception {
		MockHttpSession admin = admin();
		String inner = unique("in-"), outer = unique("out-");
		NetatmoStandIn netatmo = new NetatmoStandIn(0, "/netatmo");
		try {
			String url = "http://127.0.0.1:" + netatmo.getPort() + "/netatmo";
			NetatmoClient client = new NetatmoClient();
			netatmo.setStationsData(stations(inner, outer, 1_780_000_000L, 21.5, 600));
			// the scheduled task fetches and stores them, then waits out its window (cut short here)
			Object configured = ReflectionTestUtils.getField(fetchTask, "netatmoServiceURL");
			ReflectionTestUtils.setField(fetchTask, "netatmoServiceURL", url);
			Thread task = new Thread(fetchTask::fetch);
			try {
				task.start();
				// Polls up to 100 times, 100 ms apart, about ten seconds in all, until rows for
				// both modules appear.
				for (int i = 0; i < 100 && count("select count(*) from dvc_netatmo_measures where moduleId in (?, ?)", inner, outer) < 2; i++) {
					Thread.sleep(100);
				}
				task.interrupt();
				task.join(5000);
			} finally {
				// Restoring the URL in finally keeps the shared FetchTask bean pointed at its
				// configured URL for later tests, even if the wait fails.
				ReflectionTestUtils.setField(fetchTask, "netatmoServiceURL", configured);
			}
			Assert.assertEquals(2, count("select count(*) from dvc_netatmo_measures where moduleId in (?, ?)", inner, outer));
			// A second round, 600 seconds later on time_utc, with new indoor values; it is saved
			// directly rather than by the task.
			netatmo.setStationsData(stations(inner, outer, 1_780_000_600L, 23.0, 900));
			measuresManager.save(client.getAllLastMeasure(url));
			// A status other than ok makes getAllLastMeasure throw an IOException whose message
			// starts with the expected text.
			netatmo.setStationsData("{\"status\":\"error\"}");
			try {
				client.getAllLastMeasure(url);
				Assert.fail("a failed answer is refused");
			} catch (java.io.IOException e) {
				Assert.assertTrue(e.getMessage().startsWith("Netatmo 服务返回失败"));
			}
		} finally {
			netatmo.stop();
		}

		// By default only the module's newest reading is returned, here the CO2 of 900 from the
		// second round.
		mvc.perform(get("/api/device/measures/query").session(admin).param("moduleId", inner))
				.andExpect(jsonPath("$[*].co2", contains(900)));
		// last false returns every reading of the module, oldest first: 21.5, then 23.0.
		mvc.perform(get("/api/device/measures/query").session(admin).param("moduleId", inner).param("last", "false"))
				.andExpect(jsonPath("$[*].temperature", contains(21.5, 23.0)));

		long room = pk(post("/api/activityroom/save").param("name", unique("棋牌室")).param("innerEquipmentId", inner)
				.param("outerEquipmentId", outer), admin, "$.pkActivityRoom");
		// A room's query returns the latest reading of its outer module, then that of its inner
		// module.
		mvc.perform(get("/api/device/measures/query").session(admin).param("pkActivityRoom", String.valueOf(room)))
				.andExpect(jsonPath("$[*].moduleId", contains(outer, inner)))
				.andExpect(jsonPath("$[*].temperature", contains(8.5, 23.0)));
		mvc.perform(get("/api/device/measures/queryActivityRoom").session(admin))
				.andExpect(jsonPath("$[?(@.activityRoom.pkActivityRoom == " + room + ")].co2", contains(900)));

		// A room saved without an outer device makes the query answer with an exception message
		// instead of readings.
		long bare = pk(post("/api/activityroom/save").param("name", unique("书画室")).param("innerEquipmentId", inner), admin,
				"$.pkActivityRoom");
		mvc.perform(get("/api/device/measures/query").session(admin).param("pkActivityRoom", String.valueOf(bare)))
				.andExpect(jsonPath("$.exMessage").value("活动室未安装环境监控设备"));
	}
}
