/*
 * Spring MVC controller for individual generation shopping list items under
 * /api/generationshoppinglist. It saves, deletes and queries items, lists items per member through
 * the Cond view object, and adds a set of items in one request. Every handler delegates to a
 * single injected manager.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.GenerationShoppingList;
import com.evvirio.elcms.life.model.view.GenerationShoppingApplicationCond;
import com.evvirio.elcms.life.service.IGenerationShoppingListManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class GenerationShoppingListController extends BaseFormController{
	@Autowired
	private IGenerationShoppingListManager  shoppinglistmanager;
	
	@RequestMapping("/api/generationshoppinglist/save")
	@ResponseBody
	public GenerationShoppingList save(@ModelAttribute GenerationShoppingList list){
		return shoppinglistmanager.save(list);
	}
	
	@RequestMapping("/api/generationshoppinglist/{pkGenerationShoppingList}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkGenerationShoppingList){
		shoppinglistmanager.remove(pkGenerationShoppingList);
		return new Msg("删除成功");	
	}
	
	@RequestMapping("/api/generationshoppinglist/query")
	@ResponseBody
	public List<GenerationShoppingList> query(@ModelAttribute GenerationShoppingList cond){
		return shoppinglistmanager.query(cond);
	}
	
	@RequestMapping("/api/generationshoppinglist/queryshoppingbypkmember")
	@ResponseBody
	public List<GenerationShoppingList> medicinequery(@ModelAttribute GenerationShoppingApplicationCond cond){
		return shoppinglistmanager.queryshopping(cond);
	}
	
	@RequestMapping("/api/generationshoppinglist/saveshopping")
	@ResponseBody
	public Msg saveshopping(@RequestParam("values") String  pkGenerationShoppingList,@ModelAttribute GenerationShoppingApplicationCond cond){

		 shoppinglistmanager.saveshopping(pkGenerationShoppingList,cond);
		// The success message is returned whenever the manager returns normally; errors reach the
		// caller only as exceptions.
		return  new Msg("添加成功");
	}
}
