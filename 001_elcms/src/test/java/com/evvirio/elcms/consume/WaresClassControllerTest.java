/*
 * Saves two ware classes: one that charges with a fee range of 1 to 50, and one that does not
 * charge. A third class with a new code but a repeated name is refused. The first class's range is
 * then changed to 2 to 80, and the second class is deleted.
 */
package com.evvirio.elcms.consume;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.charge.ChargeTestBase;

/**
 * Ware classes: saved, a repeated name refused, queried, their fee range changed, deleted.
 */
public class WaresClassControllerTest extends ChargeTestBase {

	@Test
	public void classesAreSavedQueriedChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String code = unique("WC"), drink = unique("饮品"), care = unique("理疗");
		// a charges within a range; b gives no fees at all.
		long a = pk(post("/api/waresclass/save").param("code", code).param("name", drink).param("ifCharge", "true")
				.param("minFees", "1").param("maxFees", "50"), admin, "$.pkWaresClass");
		long b = pk(post("/api/waresclass/save").param("code", code + "b").param("name", care).param("ifCharge", "false"),
				admin, "$.pkWaresClass");
		// The code is new and only the name repeats, and this alone gets the 600 status with the
		// reason in exMessage.
		mvc.perform(post("/api/waresclass/save").session(admin).param("code", code + "c").param("name", care)
				.param("ifCharge", "false")).andExpect(status().is(600))
				.andExpect(jsonPath("$.exMessage").value("此名称已经存在，请更换名称！"));

		// Only a is returned for this code, not b, whose code has "b" added.
		mvc.perform(get("/api/waresclass/query").session(admin).param("code", code)).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].maxFees").value(50.0));
		// The update sends the whole class again with the current version; the new maximum shows
		// in the response.
		mvc.perform(post("/api/waresclass/save").session(admin).param("pkWaresClass", String.valueOf(a))
				.param("version", String.valueOf(version("consume_waresclass", "pkWaresClass", a))).param("code", code)
				.param("name", drink).param("ifCharge", "true").param("minFees", "2").param("maxFees", "80"))
				.andExpect(jsonPath("$.maxFees").value(80.0));

		mvc.perform(get("/api/waresclass/search").session(admin).param("s", code)).andExpect(jsonPath("$[*].pkWaresClass",
				contains((int) a)));
		mvc.perform(post("/api/waresclass/" + b + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from consume_waresclass where pkWaresClass = ?", b));
		// Reading the table confirms the new minimum of 2 was stored as well.
		assertEquals(2.0, jdbc.queryForObject("select minFees from consume_waresclass where pkWaresClass = ?", Double.class, a),
				0.001);
	}
}
