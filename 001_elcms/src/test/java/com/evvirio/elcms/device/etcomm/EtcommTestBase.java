package com.evvirio.elcms.device.etcomm;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.evvirio.elcms.health.HealthTestBase;

/**
 * Readings reach the program as the etcomm gateway sends them: a JSON array posted to
 * api/device/etcomm/orgdata/save.
 */
public abstract class EtcommTestBase extends HealthTestBase {

	/**
	 * The collect date format the endpoints parse, precise to the second.
	 */
	protected static String at(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/** One reading of the gateway: apptype, card, collect date and the fields given as "key":value pairs. */
	protected static String reading(String apptype, String cardId, Date collectdate, String fields) {
		// Each reading gets a fresh DataId, so no two share one. Empty fields add no trailing
		// comma.
		return "{\"apptype\":\"" + apptype + "\",\"cardId\":\"" + cardId + "\",\"collectdate\":\"" + at(collectdate)
				+ "\",\"EntAccount\":\"sample-corp\",\"DataId\":\"" + unique("d") + "\"" + (fields.isEmpty() ? "" : "," + fields)
				+ "}";
	}

	/** Posts the readings as the gateway does, without a session. */
	protected void feed(String... readings) throws Exception {
		// No session is sent. Every batch must answer with msg OK.
		mvc.perform(post("/api/device/etcomm/orgdata/save").param("datas", "[" + String.join(",", readings) + "]"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.msg").value("OK"));
	}
}
