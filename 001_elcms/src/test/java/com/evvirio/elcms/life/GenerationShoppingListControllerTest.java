/*
 * Drives the shopping-list and shopping-application endpoints with the admin session, then checks
 * both the JSON replies and the rows of life_generationshoppinglist read back with SQL. Tea and
 * honey are saved first, so their keys can later be passed as the comma-separated values of the
 * copy call. The application is saved twice for the same member before the per-member listing, so
 * that the listing has a repeated name to merge. The honey edit comes before the copy so that the
 * copied row shows which quantity travels.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Shopping list items: saved and found by name, changed, deleted; a member's items listed once
 * per name; items bought before copied onto the member's open application.
 */
public class GenerationShoppingListControllerTest extends HappinessTestBase {

	@Test
	public void itemsAreSavedListedCopiedAndDeleted() throws Exception {
		// Every name goes through unique, so the name filters and row counts below only meet rows
		// made by this run.
		long room = room(building(unique("清单楼")), unique("1"));
		MockHttpSession admin = admin();
		long m = member(unique("清单会员"), room);
		String tea = unique("茶叶"), honey = unique("蜂蜜");
		long pkTea = pk(post("/api/generationshoppinglist/save").param("name", tea).param("quantity", "1盒"), admin,
				"$.pkGenerationShoppingList");
		long pkHoney = pk(post("/api/generationshoppinglist/save").param("name", honey).param("quantity", "1瓶"), admin,
				"$.pkGenerationShoppingList");
		mvc.perform(get("/api/generationshoppinglist/query").session(admin).param("name", tea))
				.andExpect(jsonPath("$[*].pkGenerationShoppingList", containsInAnyOrder((int) pkTea)));
		// Posting the save through ref with pkHoney must change that row rather than add one: the
		// reply already shows 2瓶, and the count further down finds honey on the application with
		// 2瓶 as well.
		mvc.perform(ref(post("/api/generationshoppinglist/save"), "", "life_generationshoppinglist", "pkGenerationShoppingList",
				pkHoney).session(admin).param("name", honey).param("quantity", "2瓶")).andExpect(jsonPath("$.quantity").value("2瓶"));

		// the member's application holds milk twice over two saves and bread once
		long app = pk(post("/api/generationshoppingapplication/save").param("member", String.valueOf(m))
				.param("shoppinglistsParams[0].name", "牛奶").param("shoppinglistsParams[1].name", "面包"), admin,
				"$.pkGenerationShoppingApplication");
		pk(post("/api/generationshoppingapplication/save").param("member", String.valueOf(m))
				.param("shoppinglistsParams[0].name", "牛奶"), admin, "$.pkGenerationShoppingApplication");
		// Milk sits on the application twice but must come back once, next to bread.
		mvc.perform(get("/api/generationshoppinglist/queryshoppingbypkmember").session(admin).param("member", String.valueOf(m)))
				.andExpect(jsonPath("$[*].name", containsInAnyOrder("牛奶", "面包")));

		// tea and honey are copied onto the open application
		mvc.perform(post("/api/generationshoppinglist/saveshopping").session(admin).param("values", pkTea + "," + pkHoney)
				.param("member", String.valueOf(m))).andExpect(jsonPath("$.msg").value("添加成功"));
		// The five rows are milk and bread from the first save, milk again from the second save,
		// and the copies of tea and honey: 2 + 1 + 2 = 5.
		assertEquals(5, count("select count(*) from life_generationshoppinglist where pkGenerationShoppingApplication = ?", app));
		assertEquals(1, count("select count(*) from life_generationshoppinglist where pkGenerationShoppingApplication = ?"
				+ " and name = ? and quantity = '2瓶'", app, honey));

		mvc.perform(post("/api/generationshoppinglist/" + pkTea + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The tea item is deleted, yet a query by its name still finds one row, the copy made on
		// the application, so deletion does not reach the copies.
		mvc.perform(get("/api/generationshoppinglist/query").session(admin).param("name", tea)).andExpect(jsonPath("$", hasSize(1)));
	}
}
