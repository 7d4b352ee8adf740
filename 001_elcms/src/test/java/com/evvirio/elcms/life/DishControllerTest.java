/*
 * The test runs the dish API end to end. It makes a classification and two food materials, then
 * two dishes in that classification: one with both materials and one with tofu only. It checks the
 * rows in the join table and queries dishes by classification and by name with nested properties.
 * It then resaves the second dish with a new price and both materials, and deletes the first dish,
 * after which the classification lists only the second.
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
 * Dishes of a classification with their food materials: added, found by classification and name,
 * priced anew, deleted.
 */
public class DishControllerTest extends HappinessTestBase {

	@Test
	public void dishesAreSavedQueriedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long classify = pk(post("/api/dishclassify/save"), admin, "$.pkDishClassify");
		long tofu = pk(post("/api/dishfoodmerial/save").param("name", unique("豆腐")), admin, "$.pkDishFoodMaterial");
		long pork = pk(post("/api/dishfoodmerial/save").param("name", unique("肉末")), admin, "$.pkDishFoodMaterial");
		String mapo = unique("麻婆豆腐"), soup = unique("豆腐汤");
		long pkMapo = pk(post("/api/dish/save").param("name", mapo).param("price", "12.5")
				.param("dishClassify", String.valueOf(classify)).param("dishFoodMaterial", String.valueOf(tofu), String.valueOf(pork)),
				admin, "$.pkDish");
		long pkSoup = pk(post("/api/dish/save").param("name", soup).param("price", "6")
				.param("dishClassify", String.valueOf(classify)).param("dishFoodMaterial", String.valueOf(tofu)), admin, "$.pkDish");
		// Each material linked to a dish is one row in the join table, so two materials give two
		// rows for the first dish.
		assertEquals(2, count("select count(*) from life_dish_dishfoodmaterial where pkDish = ?", pkMapo));

		mvc.perform(get("/api/dish/query").session(admin).param("dishClassify", String.valueOf(classify)))
				.andExpect(jsonPath("$[*].pkDish", containsInAnyOrder((int) pkMapo, (int) pkSoup)));
		// The query by name fetches the price and the nested material names; the price comes back
		// as the number 6.0, and one material is linked.
		mvc.perform(get("/api/dish/query").session(admin).param("name", soup).param("fetchProperties",
				"pkDish,price,dishFoodMaterial.name")).andExpect(jsonPath("$[0].price").value(6.0))
				.andExpect(jsonPath("$[0].dishFoodMaterial", hasSize(1)));

		// The save refers to the existing row, so it updates the second dish: the price goes from
		// 6 to 8 and the material list from one to both.
		mvc.perform(ref(post("/api/dish/save"), "", "life_dish", "pkDish", pkSoup).session(admin).param("name", soup)
				.param("price", "8").param("dishClassify", String.valueOf(classify))
				.param("dishFoodMaterial", String.valueOf(tofu), String.valueOf(pork))).andExpect(jsonPath("$.price").value(8.0));
		// Tofu was already linked and is sent again, yet the join table ends with two rows, not
		// three, so the list sent stands in for the old one.
		assertEquals(2, count("select count(*) from life_dish_dishfoodmaterial where pkDish = ?", pkSoup));

		// After the first dish is deleted, only the second remains in the classification.
		mvc.perform(post("/api/dish/" + pkMapo + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/dish/query").session(admin).param("dishClassify", String.valueOf(classify)))
				.andExpect(jsonPath("$[*].pkDish", containsInAnyOrder((int) pkSoup)));
	}
}
