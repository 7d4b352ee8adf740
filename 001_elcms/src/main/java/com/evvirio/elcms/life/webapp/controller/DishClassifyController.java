/*
 * Exposes save, delete and query endpoints for dish classifications, each delegating directly to
 * the manager and answering with JSON. Delete returns a confirmation message after removing the
 * classification by its path key.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.DishClassify;
import com.evvirio.elcms.life.service.IDishClassifyManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DishClassifyController extends BaseFormController {

	@Autowired
	private IDishClassifyManager dishclassifymanager;

	@RequestMapping("/api/dishclassify/save")
	@ResponseBody
	public DishClassify save(@ModelAttribute DishClassify dishClassify) {
		return dishclassifymanager.save(dishClassify);
	}

	@RequestMapping("/api/dishclassify/{pkDishClassify}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkDishClassify) {
		dishclassifymanager.remove(pkDishClassify);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/dishclassify/query")
	@ResponseBody
	public List<DishClassify> query(@ModelAttribute DishClassify cond) {
		return dishclassifymanager.query(cond);
	}
}
