/*
 * Exposes save, delete and query endpoints for the dish-to-food-material records, delegating to
 * the manager and answering with JSON. Delete removes a record by its path key and returns a
 * confirmation message.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.DishFoodMaterial;
import com.evvirio.elcms.life.service.IDishFoodMerialManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DishFoodMerialController extends BaseFormController {

	@Autowired
	private IDishFoodMerialManager dishfoodmerialmanager;

	@RequestMapping("/api/dishfoodmerial/save")
	@ResponseBody
	public DishFoodMaterial save(@ModelAttribute DishFoodMaterial dishFoodMerial) {
		return dishfoodmerialmanager.save(dishFoodMerial);
	}

	@RequestMapping("/api/dishfoodmerial/{pkDishFoodMaterial}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkDishFoodMaterial) {
		dishfoodmerialmanager.remove(pkDishFoodMaterial);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/dishfoodmerial/query")
	@ResponseBody
	public List<DishFoodMaterial> query(@ModelAttribute DishFoodMaterial cond) {
		return dishfoodmerialmanager.query(cond);
	}
}
