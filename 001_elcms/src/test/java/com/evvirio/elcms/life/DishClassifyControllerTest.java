/*
 * The test checks that dish classifications can be created with no fields, listed all together or
 * by key, and deleted. A classification that a dish still refers to cannot be deleted: the delete
 * returns an error message instead of the success message.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Classifications of dishes (the model keeps only its key): added, listed, deleted; one that
 * still has dishes stays.
 */
public class DishClassifyControllerTest extends HappinessTestBase {

	@Test
	public void classificationsAreSavedListedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// Saved with no parameters, because a classification carries nothing but its key.
		long first = pk(post("/api/dishclassify/save"), admin, "$.pkDishClassify");
		long second = pk(post("/api/dishclassify/save"), admin, "$.pkDishClassify");
		// hasItems allows other classifications to be in the table besides these two.
		mvc.perform(get("/api/dishclassify/query").session(admin))
				.andExpect(jsonPath("$[*].pkDishClassify", hasItems((int) first, (int) second)));
		mvc.perform(get("/api/dishclassify/query").session(admin).param("pkDishClassify", String.valueOf(second)))
				.andExpect(jsonPath("$[*].pkDishClassify", containsInAnyOrder((int) second)));

		// A dish that points at the first classification makes it referenced, so its delete must
		// fail and answer with exMessage instead of msg.
		pk(post("/api/dish/save").param("name", unique("红烧肉")).param("dishClassify", String.valueOf(first)), admin, "$.pkDish");
		mvc.perform(post("/api/dishclassify/" + first + "/delete").session(admin))
				.andExpect(jsonPath("$.exMessage").value("数据已经被引用，无法被删除"));

		// The second classification has no dishes, so it is deleted and then found no more by its
		// key.
		mvc.perform(post("/api/dishclassify/" + second + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/dishclassify/query").session(admin).param("pkDishClassify", String.valueOf(second)))
				.andExpect(jsonPath("$", hasSize(0)));
	}
}
