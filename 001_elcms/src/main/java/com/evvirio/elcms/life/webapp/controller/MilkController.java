/*
 * Offers add, delete and per-member listing endpoints for milk records, each forwarding straight
 * to the milk manager and returning its result as JSON.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.Milk;
import com.evvirio.elcms.life.service.IMilkManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MilkController extends BaseFormController {

	@Autowired
	private IMilkManager milkManager;
	
	@RequestMapping("/api/milk/add")
	@ResponseBody
	public Milk add(@ModelAttribute Milk milk) {
		// The cast assumes save returns the persisted Milk.
		return (Milk)milkManager.save(milk);
	}
	
	@RequestMapping("/api/milk/{pkMilk}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkMilk) {
		milkManager.remove(pkMilk);
		// Returns a fixed deletion-succeeded message after remove returns.
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/milk/queryByMemberPK/{pkMember}")
	@ResponseBody
	public List<Milk> queryByMemberPK(@PathVariable String pkMember) {
		return milkManager.queryByMemberPK(pkMember);
	}
	
}
