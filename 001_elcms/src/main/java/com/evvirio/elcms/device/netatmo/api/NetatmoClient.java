/*
 * Fetches each weather-station module's latest reading from a Netatmo-style getstationsdata
 * service and turns the readings into unsaved Measures objects. getAllLastMeasure builds the URL,
 * calls the service, checks the reply and walks each device and its modules. For each of these it
 * calls addMeasure, which reads one module's dashboard_data. A scheduled job can read
 * isHasFinished to avoid starting a fetch while an earlier one is still running on the same
 * instance.
 */
package com.evvirio.elcms.device.netatmo.api;

import com.evvirio.elcms.core.util.SimpleHttpClient;
import com.evvirio.elcms.device.netatmo.model.Measures;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Netatmo 气象站服务的客户端。
 * <p>
 * 服务（地址为设置 netatmoService.URL）按 Netatmo 的 getstationsdata 接口作答：
 * GET {URL}/api/getstationsdata 返回
 * <pre>
 * {"status":"ok","body":{"devices":[{"_id":"70:ee:50:..","dashboard_data":{"time_utc":1546300800,
 *   "Temperature":21.5,"Humidity":45,"CO2":560,"Pressure":1013.2,"Noise":38},
 *   "modules":[{"_id":"02:00:00:..","dashboard_data":{"time_utc":..,"Temperature":..,"Humidity":..}}]}]}}
 * </pre>
 * 每个主机（室内模块）和它的每个附属模块（如室外模块）的 dashboard_data 即该模块最近一次的测量；
 * 不可达的模块没有 dashboard_data，跳过。
 * <p>
 * 一个实例供一个定时任务反复使用：{@link #isHasFinished()} 告诉任务上一次取数是否已经返回。
 */
public class NetatmoClient {

	/**
	 * Logs only the count of measures fetched; the response text appears only in exception
	 * messages.
	 */
	private static final Logger log = LoggerFactory.getLogger(NetatmoClient.class);

	/**
	 * Appended to the base URL after any trailing slashes are removed.
	 */
	private static final String STATIONS_DATA_PATH = "/api/getstationsdata";

	/**
	 * A single ObjectMapper, shared by all instances; Jackson's ObjectMapper is thread-safe for
	 * reading once configured.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * 最近一次 getAllLastMeasure 是否已经返回（成功或失败）；调用进行中为 false。
	 */
	private volatile boolean hasFinished = false;

	/**
	 * Stays false from construction until the first fetch ends, and false again while any later
	 * fetch is running.
	 */
	public boolean isHasFinished() {
		return hasFinished;
	}

	/**
	 * 取每个模块最近一次的测量。
	 *
	 * @param serviceUrl Netatmo 服务地址（netatmoService.URL）
	 * @return 每个有数据的模块一条测量，模块号为 Netatmo 的模块 _id
	 * @throws IOException 服务无应答、返回非 2xx 或返回的不是成功的 getstationsdata 结果
	 */
	public List<Measures> getAllLastMeasure(String serviceUrl) throws IOException {
		// Cleared before the URL check, so even a fetch that fails at once passes through the
		// not-finished state before the finally block sets it.
		hasFinished = false;
		try {
			// A null or blank URL fails here, before any network call.
			if (null == serviceUrl || serviceUrl.trim().isEmpty()) {
				throw new IOException("未设置 netatmoService.URL");
			}
			String base = serviceUrl.trim();
			while (base.endsWith("/")) {
				base = base.substring(0, base.length() - 1);
			}
			String url = base + STATIONS_DATA_PATH;
			String text = SimpleHttpClient.doGet(url);
			// A null reply from SimpleHttpClient is treated as no answer and reported with the URL
			// that was used.
			if (null == text) {
				throw new IOException("Netatmo 服务无应答：" + url);
			}
			JsonNode root = MAPPER.readTree(text);
			// asText(null) yields null when the key is absent, so a reply with no status is
			// accepted; only a status that is present and not "ok" (in any case) is rejected.
			String status = root.path("status").asText(null);
			if (null != status && !"ok".equalsIgnoreCase(status)) {
				throw new IOException("Netatmo 服务返回失败：" + text);
			}
			// path() returns a missing node rather than null, so a missing body or missing devices
			// reaches the isArray check instead of throwing a NullPointerException.
			JsonNode devices = root.path("body").path("devices");
			if (!devices.isArray()) {
				throw new IOException("Netatmo 服务返回的不是气象站数据：" + text);
			}
			List<Measures> result = new ArrayList<Measures>();
			// Each device's own reading is added before its modules' readings, so the list follows
			// device order and, within a device, puts the main module first.
			for (JsonNode device : devices) {
				addMeasure(result, device);
				// A device with no modules key gives an empty iteration here, so only the device's
				// own reading is added.
				for (JsonNode module : device.path("modules")) {
					addMeasure(result, module);
				}
			}
			log.debug("netatmo measures fetched: {}", result.size());
			return result;
		} finally {
			hasFinished = true;
		}
	}

	/**
	 * 把一个模块（主机或附属模块）的 dashboard_data 变成一条测量；没有模块号或没有数据的跳过。
	 */
	private static void addMeasure(List<Measures> result, JsonNode module) {
		// Runs for both devices and modules, since the two share the _id and dashboard_data
		// layout.
		String moduleId = module.path("_id").asText(null);
		JsonNode data = module.path("dashboard_data");
		// Skips modules with no id, and modules whose dashboard_data is missing, not an object or
		// empty; an unreachable module has no dashboard_data, so it adds nothing.
		if (null == moduleId || moduleId.isEmpty() || !data.isObject() || data.size() == 0) {
			return;
		}
		Measures m = new Measures();
		m.setModuleId(moduleId);
		JsonNode time = data.get("time_utc");
		// time_utc is in seconds, so it is multiplied by 1000: 1546300800 becomes 1546300800000
		// ms. If time_utc is missing or not a whole number, the time of the fetch is used instead.
		m.setDate(null != time && time.canConvertToLong() ? new Date(time.asLong() * 1000L) : new Date());
		JsonNode v = data.get("Temperature");
		// Each value is copied only if it is a JSON number. A missing or non-numeric value leaves
		// that field null, so a module that reports only temperature and humidity gets a null CO2.
		if (null != v && v.isNumber()) {
			m.setTemperature(v.floatValue());
		}
		v = data.get("Humidity");
		if (null != v && v.isNumber()) {
			// intValue drops any fraction, so a humidity of 45.7 is stored as 45; CO2 and noise
			// are read the same way.
			m.setHumidity(v.intValue());
		}
		v = data.get("CO2");
		if (null != v && v.isNumber()) {
			m.setCo2(v.intValue());
		}
		v = data.get("Pressure");
		if (null != v && v.isNumber()) {
			m.setPressure(v.floatValue());
		}
		v = data.get("Noise");
		if (null != v && v.isNumber()) {
			m.setNoise(v.intValue());
		}
		// The measure is not saved here; the caller receives the list and decides what to persist.
		result.add(m);
	}
}
