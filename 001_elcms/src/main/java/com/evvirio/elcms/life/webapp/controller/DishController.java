/*
 * Exposes save, delete and query endpoints for dishes, each passing straight through to the dish
 * manager and answering with JSON. Queries bind request parameters into a separate DishCond
 * condition object rather than a Dish.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.Dish;
import com.evvirio.elcms.life.model.view.DishCond;
import com.evvirio.elcms.life.service.IDishManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DishController extends BaseFormController {

	@Autowired
	private IDishManager dishmanager;

	@RequestMapping("/api/dish/save")
	@ResponseBody
	public Dish save(@ModelAttribute Dish dishClassify) {
		return dishmanager.save(dishClassify);
	}

	@RequestMapping("/api/dish/{pkDish}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkDish) {
		// The confirmation is returned only if remove completes without throwing.
		dishmanager.remove(pkDish);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/dish/query")
	@ResponseBody
	public List<Dish> query(@ModelAttribute DishCond cond) {
		return dishmanager.query(cond);
	}
}
