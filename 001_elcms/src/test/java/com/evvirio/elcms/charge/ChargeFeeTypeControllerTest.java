/*
 * Drives the fee-item mappings for the Water catalog with two uniquely named items. It checks that
 * a repeated name within the catalog is refused without storing anything. One item is read back
 * through query and search, repriced by a save that carries its key and current version, and
 * finally deleted, with jdbc confirming each change.
 */
package com.evvirio.elcms.charge;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Fee items of a catalog: saved, a repeated name refused, queried, searched, repriced, deleted.
 */
public class ChargeFeeTypeControllerTest extends ChargeTestBase {

	@Test
	public void feeTypesAreSavedQueriedRepricedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String cold = unique("冷水"), hot = unique("热水");
		// The cold-water item is saved with meterReading set, and the save's success message is
		// expected.
		mvc.perform(post("/api/chargefeetype/save").session(admin).param("name", cold).param("catalog", "Water")
				.param("price", "3.5").param("valuationUnit", "YuanPerCubicMeter").param("meterReading", "true"))
				.andExpect(jsonPath("$.msg").value("操作成功"));
		mvc.perform(post("/api/chargefeetype/save").session(admin).param("name", hot).param("catalog", "Water")
				.param("price", "12").param("valuationUnit", "YuanPerCubicMeter"));
		// The same name in the same catalog is rejected with a message, and the next count proves
		// that no second row was written.
		mvc.perform(post("/api/chargefeetype/save").session(admin).param("name", cold).param("catalog", "Water")
				.param("price", "4")).andExpect(jsonPath("$.msg").value("同一个项目大类下项目名称不能重复"));
		assertEquals(1, count("select count(*) from charge_feetype where name = ?", cold));
		long pkHot = jdbc.queryForObject("select pkChargeFeeType from charge_feetype where name = ?", Long.class, hot);

		// The query by catalog and name finds just one row, with its 3.5 price and its unit
		// returned as an enum key.
		mvc.perform(get("/api/chargefeetype/query").session(admin).param("catalog", "Water").param("name", cold))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].price").value(3.5))
				.andExpect(jsonPath("$[0].valuationUnit.key").value("YuanPerCubicMeter"));
		mvc.perform(get("/api/chargefeetype/search").session(admin).param("s", hot))
				.andExpect(jsonPath("$[*].pkChargeFeeType", hasItem((int) pkHot)));

		// Sending the key together with the row's current version turns the save into an update of
		// the hot-water item, from 12 to 15.
		mvc.perform(post("/api/chargefeetype/save").session(admin).param("pkChargeFeeType", String.valueOf(pkHot))
				.param("version", String.valueOf(version("charge_feetype", "pkChargeFeeType", pkHot))).param("name", hot)
				.param("catalog", "Water").param("price", "15")).andExpect(jsonPath("$.msg").value("操作成功"));
		assertEquals(15.0, jdbc.queryForObject("select price from charge_feetype where pkChargeFeeType = ?",
				Double.class, pkHot), 0.001);

		mvc.perform(post("/api/chargefeetype/" + pkHot + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete no row with that name remains, so the delete removes the row itself.
		assertEquals(0, count("select count(*) from charge_feetype where name = ?", hot));
	}
}
