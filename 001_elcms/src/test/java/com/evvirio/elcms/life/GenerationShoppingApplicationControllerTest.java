/*
 * The test takes shopping applications for two members of one room through their whole flow over
 * the HTTP API. Saving for a member who already has a Temporary application adds the items to it
 * instead of making a new one. Saving with the key replaces the items, and saveshopping adds a
 * single item. Submitting moves an application to Commited, making a summary moves it to Printed,
 * and check records the money and sets Bought, which cancelcheck undoes. closedapplication sets
 * Closed, and the summary turns Closed only when its last application is closed. The status and
 * lines helpers read the flow status and the item count straight from the tables.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Shopping done for members: items gather on the member's open application, which is edited,
 * submitted, summed up (printed), bought, un-bought, bought again and handed over; handing over
 * the last one closes the summary.
 */
public class GenerationShoppingApplicationControllerTest extends HappinessTestBase {

	/**
	 * Reads flowStatus by key directly from the application table.
	 */
	private String status(long pk) {
		return jdbc.queryForObject("select flowStatus from life_generationshoppingapplication"
				+ " where pkGenerationShoppingApplication = ?", String.class, pk);
	}

	/**
	 * Counts the shopping list rows of an application; zero after a delete shows that the items go
	 * with the application.
	 */
	private int lines(long pk) {
		return count("select count(*) from life_generationshoppinglist where pkGenerationShoppingApplication = ?", pk);
	}

	@Test
	public void applicationsGoFromTemporaryToClosed() throws Exception {
		long room = room(building(unique("购物楼")), unique("1"));
		MockHttpSession admin = admin();
		long m1 = member(unique("购物会员"), room), m2 = member(unique("购物会员"), room);
		// Items are sent as indexed shoppinglistsParams, one index per item.
		long app1 = pk(post("/api/generationshoppingapplication/save").param("member", String.valueOf(m1))
				.param("shoppinglistsParams[0].name", "牛奶").param("shoppinglistsParams[0].quantity", "2箱"), admin,
				"$.pkGenerationShoppingApplication");
		// the member's open application takes further items
		assertEquals(app1, pk(post("/api/generationshoppingapplication/save").param("member", String.valueOf(m1))
				.param("shoppinglistsParams[0].name", "面包"), admin, "$.pkGenerationShoppingApplication"));
		// m2 has no open application yet, so this save makes a second one.
		long app2 = pk(post("/api/generationshoppingapplication/save").param("member", String.valueOf(m2))
				.param("shoppinglistsParams[0].name", "香蕉"), admin, "$.pkGenerationShoppingApplication");
		assertEquals("Temporary", status(app1));
		// Both saves for m1 landed on the same application, so its two items make two lines.
		assertEquals(2, lines(app1));

		mvc.perform(get("/api/generationshoppingapplication/query").session(admin).param("member", String.valueOf(m1)))
				.andExpect(jsonPath("$[*].pkGenerationShoppingApplication", containsInAnyOrder((int) app1)));
		mvc.perform(get("/api/generationshoppingapplication/shoppingqueryall").session(admin).param("member", String.valueOf(m1)))
				.andExpect(jsonPath("$[*].name", containsInAnyOrder("牛奶", "面包")));

		// editing replaces the items; one more is added on its own
		mvc.perform(post("/api/generationshoppingapplication/save").session(admin)
				.param("pkGenerationShoppingApplication", String.valueOf(app1)).param("member", String.valueOf(m1))
				.param("shoppinglistsParams[0].name", "鸡蛋"));
		// Added after the edit, so the list ends with the edit's one item plus this one; the two
		// earlier items are gone.
		mvc.perform(post("/api/generationshoppingapplication/saveshopping").session(admin).param("name", "苹果")
				.param("quantity", "1斤").param("pkGenerationShoppingApplication", String.valueOf(app1)));
		mvc.perform(get("/api/generationshoppingapplication/shoppingqueryall").session(admin).param("member", String.valueOf(m1)))
				.andExpect(jsonPath("$[*].name", containsInAnyOrder("鸡蛋", "苹果")));

		// One application is submitted on its own and the other in a batch through pks, and both
		// paths answer with the same success message.
		mvc.perform(post("/api/generationshoppingapplication/submitapplication").session(admin)
				.param("pkGenerationShoppingApplication", String.valueOf(app1))).andExpect(jsonPath("$.msg").value("提交成功"));
		mvc.perform(post("/api/generationshoppingapplication/batchsubmitapplication").session(admin)
				.param("pks", String.valueOf(app2))).andExpect(jsonPath("$.msg").value("提交成功"));
		assertEquals("Commited", status(app2));
		mvc.perform(get("/api/generationshoppingapplication/queryM").session(admin).param("member", String.valueOf(m2))
				.param("flowStatusIn", "Commited"))
				.andExpect(jsonPath("$[*].pkGenerationShoppingApplication", containsInAnyOrder((int) app2)));

		// The summary takes both submitted applications and moves each of them to Printed.
		long summary = pk(post("/api/generationshoppingapplicationsummary/createsummary").param("shoppingDate", "2026-12-20")
				.param("pks", String.valueOf(app1), String.valueOf(app2)), admin, "$.pkGenerationShoppingApplicationSummary");
		assertEquals("Printed", status(app1));

		// check stores the money and remark and sets Bought; cancelcheck then sets Printed again
		// and clears the money to null.
		mvc.perform(post("/api/generationshoppingapplication/check").session(admin)
				.param("pkGenerationShoppingApplication", String.valueOf(app1)).param("money", "35.5").param("remark", "超市"))
				.andExpect(jsonPath("$.money").value(35.5));
		assertEquals("Bought", status(app1));
		mvc.perform(post("/api/generationshoppingapplication/cancelcheck").session(admin)
				.param("pkGenerationShoppingApplication", String.valueOf(app1)));
		assertEquals("Printed", status(app1));
		assertNull(jdbc.queryForObject("select money from life_generationshoppingapplication where pkGenerationShoppingApplication = ?",
				Double.class, app1));
		// Bought again with 30 so that closing follows a purchase.
		mvc.perform(post("/api/generationshoppingapplication/check").session(admin)
				.param("pkGenerationShoppingApplication", String.valueOf(app1)).param("money", "30"));

		String summaryStatus = "select flowStatus from life_shoppingsummary"
				+ " where pkGenerationShoppingApplicationSummary = ?";
		// Closing app1 leaves app2 open, so the summary stays Summed; closing app2, the last one,
		// makes the summary Closed.
		mvc.perform(post("/api/generationshoppingapplication/closedapplication").session(admin)
				.param("pkGenerationShoppingApplication", String.valueOf(app1))).andExpect(jsonPath("$.msg").value("发放成功"));
		assertEquals("Closed", status(app1));
		assertEquals("Summed", jdbc.queryForObject(summaryStatus, String.class, summary));
		mvc.perform(post("/api/generationshoppingapplication/closedapplication").session(admin)
				.param("pkGenerationShoppingApplication", String.valueOf(app2)));
		assertEquals("Closed", jdbc.queryForObject(summaryStatus, String.class, summary));

		// A new application for m2, made after its earlier one closed; search finds it by its item
		// name, and it is then deleted together with its lines.
		long app3 = pk(post("/api/generationshoppingapplication/save").param("member", String.valueOf(m2))
				.param("shoppinglistsParams[0].name", "酸奶"), admin, "$.pkGenerationShoppingApplication");
		// The JSONPath filter selects the entries with app3's key, and exactly one of them must
		// match among any other search hits.
		mvc.perform(get("/api/generationshoppingapplication/search").session(admin).param("s", "酸奶"))
				.andExpect(jsonPath("$[?(@.pkGenerationShoppingApplication == " + app3 + ")]", hasSize(1)));
		mvc.perform(post("/api/generationshoppingapplication/" + app3 + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, lines(app3));
	}
}
