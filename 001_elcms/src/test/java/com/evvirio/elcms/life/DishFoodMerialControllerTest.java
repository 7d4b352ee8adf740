/*
 * The test creates two food materials, each with a name and a characteristic, and queries one of
 * them by name. It updates the other's characteristic through a save that refers to the existing
 * row, then reads the change back by name. It then deletes that material, after which the name
 * query returns nothing.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Food materials of dishes: added, found by name and by characteristic, described anew, deleted.
 */
public class DishFoodMerialControllerTest extends HappinessTestBase {

	@Test
	public void materialsAreSavedQueriedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String tofu = unique("豆腐"), celery = unique("芹菜");
		long pkTofu = pk(post("/api/dishfoodmerial/save").param("name", tofu).param("characteristic", "高蛋白"), admin,
				"$.pkDishFoodMaterial");
		long pkCelery = pk(post("/api/dishfoodmerial/save").param("name", celery).param("characteristic", "降压"), admin,
				"$.pkDishFoodMaterial");
		// The name query matches only the celery material, and its characteristic shows the value
		// saved with it.
		mvc.perform(get("/api/dishfoodmerial/query").session(admin).param("name", celery))
				.andExpect(jsonPath("$[*].pkDishFoodMaterial", containsInAnyOrder((int) pkCelery)))
				.andExpect(jsonPath("$[0].characteristic").value("降压"));

		// Resaving tofu returns the entity with the new characteristic, and the next query shows
		// that the change was stored, not only echoed back.
		mvc.perform(ref(post("/api/dishfoodmerial/save"), "", "life_dishfoodmaterial", "pkDishFoodMaterial", pkTofu)
				.session(admin).param("name", tofu).param("characteristic", "补钙"))
				.andExpect(jsonPath("$.characteristic").value("补钙"));
		mvc.perform(get("/api/dishfoodmerial/query").session(admin).param("name", tofu))
				.andExpect(jsonPath("$[0].characteristic").value("补钙"));

		// After the delete, the query by the same name finds an empty list.
		mvc.perform(post("/api/dishfoodmerial/" + pkTofu + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/dishfoodmerial/query").session(admin).param("name", tofu)).andExpect(jsonPath("$", hasSize(0)));
	}
}
