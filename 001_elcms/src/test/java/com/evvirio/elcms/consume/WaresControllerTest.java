/*
 * Makes a non-charging ware class, then saves two wares under it: tea with currency and
 * measurement, and coffee with a price only. A third ware repeating tea's name is refused. The
 * wares are then queried by class and by name, tea is repriced from 12 to 15, and coffee is found
 * by code and deleted.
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
 * Wares of a class: saved, a repeated name refused, queried by class, repriced, deleted.
 */
public class WaresControllerTest extends ChargeTestBase {

	@Test
	public void waresAreSavedQueriedRepricedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String code = unique("W"), tea = unique("绿茶"), coffee = unique("咖啡");
		// The class key and its version are reused as the nested waresClass parameters of every
		// ware below.
		long cls = pk(post("/api/waresclass/save").param("code", code).param("name", unique("饮品")).param("ifCharge", "false"), admin,
				"$.pkWaresClass");
		String c = String.valueOf(cls), v = String.valueOf(version("consume_waresclass", "pkWaresClass", cls));
		long a = pk(post("/api/waresdetail/save").param("waresClass.pkWaresClass", c).param("waresClass.version", v)
				.param("code", code + "1").param("name", tea).param("price", "12").param("currency", "RMB")
				.param("measurements", "Box"), admin, "$.pkWares");
		long b = pk(post("/api/waresdetail/save").param("waresClass.pkWaresClass", c).param("waresClass.version", v)
				.param("code", code + "2").param("name", coffee).param("price", "25"), admin, "$.pkWares");
		// This save names no class and a new code, and it is refused only because the name
		// repeats.
		mvc.perform(post("/api/waresdetail/save").session(admin).param("code", code + "3").param("name", tea))
				.andExpect(status().is(600)).andExpect(jsonPath("$.exMessage").value("商品/服务名称不允许重复!"));

		mvc.perform(get("/api/waresdetail/query").session(admin).param("waresClass.pkWaresClass", c))
				.andExpect(jsonPath("$", hasSize(2)));
		// ifCharge was never sent for the ware, yet it reads false, the same as its class.
		mvc.perform(get("/api/waresdetail/query").session(admin).param("name", tea)).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].measurements.key").value("Box")).andExpect(jsonPath("$[0].ifCharge").value(false));
		// The update again sends the class key and version with the ware's own current version.
		mvc.perform(post("/api/waresdetail/save").session(admin).param("pkWares", String.valueOf(a))
				.param("version", String.valueOf(version("consume_wares", "pkWares", a))).param("code", code + "1")
				.param("name", tea).param("price", "15").param("waresClass.pkWaresClass", c).param("waresClass.version", v))
				.andExpect(jsonPath("$.price").value(15.0));

		// The code with "2" matches coffee alone.
		mvc.perform(get("/api/waresdetail/search").session(admin).param("s", code + "2")).andExpect(jsonPath("$[*].pkWares",
				contains((int) b)));
		mvc.perform(post("/api/waresdetail/" + b + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The count of 0 shows the row was removed from the table.
		assertEquals(0, count("select count(*) from consume_wares where pkWares = ?", b));
	}
}
