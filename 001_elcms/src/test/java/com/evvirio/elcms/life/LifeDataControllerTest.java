/*
 * Exercises the life-data endpoints with the admin session: basic hours, the replaceable "others"
 * lists, diet habits, a combined read, a twelve-month count, and deletion. Hours are sent as three
 * parallel hour and min values, which end up as getUp, lunchBreak and sleepClock. The diet save is
 * posted against the existing life_data row, so the combined read shows the new hours. An outing
 * saved through the go-out endpoint feeds the monthly count.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Date;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * A member's daily life: hours of rising, rest and sleep; ways of travel, colours, money and fees
 * (replaced as a whole); tastes and liked or avoided foods; read back together; and the life
 * records of the last twelve months counted per month.
 */
public class LifeDataControllerTest extends HappinessTestBase {

	@Test
	public void lifeDataAreSavedReadCountedAndDeleted() throws Exception {
		long room = room(building(unique("生活楼")), unique("5"));
		MockHttpSession admin = admin();
		// m2 is created without a room.
		long m = member(unique("生活会员"), room), m2 = member(unique("生活会员"));
		// The i-th hour pairs with the i-th min. Here 7 with 30 gives 7:30, 12 with an empty
		// minute gives 12:00, and an empty hour gives no value at all. For m2, 6/empty,
		// empty/empty and 21/30 give 6:00, null and 21:30.
		long data = pk(post("/api/lifedata/add").param("member", String.valueOf(m)).param("regular", "true")
				.param("smoke", "false").param("hour", "7", "12", "").param("min", "30", "", ""), admin, "$.pkLifeData");
		long other = pk(post("/api/lifedata/add").param("member", String.valueOf(m2)).param("hour", "6", "", "21")
				.param("min", "", "", "30"), admin, "$.pkLifeData");
		// ifnull turns the missing sleepClock into the text null, so the whole result can be
		// compared as one string.
		assertEquals("7:30|12:00|null", jdbc.queryForObject(
				"select concat(getUp, '|', lunchBreak, '|', ifnull(sleepClock, 'null')) from life_data where pkLifeData = ?",
				String.class, data));
		// hasItems, since life_data may hold rows from other runs.
		mvc.perform(get("/api/lifedata/query").session(admin)).andExpect(jsonPath("$[*].pkLifeData", hasItems((int) data, (int) other)));

		mvc.perform(post("/api/lifedata/saveothers").session(admin).param("member", String.valueOf(m))
				.param("memTravelTools", "TAXIS", "CAR").param("memPreferColors", "RED").param("memMoneyManages", "BANK")
				.param("memFeeSources", "PENSION")).andExpect(jsonPath("$.memTravelTools", hasSize(2)));
		// saving again replaces the earlier choice
		mvc.perform(post("/api/lifedata/saveothers").session(admin).param("member", String.valueOf(m))
				.param("memTravelTools", "CAR").param("memFeeSources", "PENSION", "CHILDREN"));
		// After the replacing save, travel tools go from 2 to 1, colours go from 1 to 0 because
		// none were sent, and fee sources go to 2.
		mvc.perform(get("/api/lifedata/queryOtherInfoByMemberPK/" + m).session(admin))
				.andExpect(jsonPath("$.memTravelTools", hasSize(1))).andExpect(jsonPath("$.memPreferColors", hasSize(0)))
				.andExpect(jsonPath("$.memFeeSources", hasSize(2)));

		// The hours 6/empty, empty/empty and 22/empty become 6:00, null and 22:00. loveFoods and
		// tatooFoods are comma lists, which give three food rows in all: 鱼, 虾 and 肥肉.
		mvc.perform(ref(post("/api/lifedata/saveDietHabits"), "", "life_data", "pkLifeData", data).session(admin)
				.param("member", String.valueOf(m)).param("hour", "6", "", "22").param("min", "", "", "")
				.param("loveFoods", "鱼,虾").param("tatooFoods", "肥肉").param("memTaste", "SWEET").param("MILK", "FAVOURITE"));
		// fetchProperties names the nested fields the reply must carry.
		mvc.perform(get("/api/lifedata/queryByMemberPK/" + m).session(admin).param("fetchProperties",
				"preferFood,lifedata.getUp,lifedata.sleepClock,preAndTabooFood.foodName,preTaste.pkPreferTaste,others.memTravelTools.pkTravelTool"))
				.andExpect(jsonPath("$.lifedata.getUp").value("6:00")).andExpect(jsonPath("$.lifedata.sleepClock").value("22:00"))
				.andExpect(jsonPath("$.preAndTabooFood[*].foodName", containsInAnyOrder("鱼", "虾", "肥肉")))
				.andExpect(jsonPath("$.preferFood.MILK").value("FAVOURITE"))
				.andExpect(jsonPath("$.preTaste", hasSize(1)))
				.andExpect(jsonPath("$.others.memTravelTools", hasSize(1)));

		// one outing this month
		pk(post("/api/gooutrecord/save").param("member", String.valueOf(m)).param("status", "Out")
				.param("outDate", String.valueOf(new Date().getTime())), admin, "$.pkGoOutRecord");
		// Twelve monthly counts come back, with the month of the date parameter last. The outing
		// saved just above makes index 11 equal 1, while index 10, the month before, is 0.
		mvc.perform(get("/api/lifedata/queryLifeCount").session(admin).param("pkMember", String.valueOf(m))
				.param("date", String.valueOf(new Date().getTime()))).andExpect(jsonPath("$", hasSize(12)))
				.andExpect(jsonPath("$[11]").value(1)).andExpect(jsonPath("$[10]").value(0));

		mvc.perform(post("/api/lifedata/" + other + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from life_data where pkLifeData = ?", other));
	}
}
