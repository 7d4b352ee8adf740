/*
 * Spring MVC controller for shopping-application summaries, which saves, creates and queries
 * summaries through one injected manager. Saving is done in two steps: secretaireArrange first
 * produces the summary object, and that object is then persisted.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.life.model.GenerationShoppingApplicationSummary;
import com.evvirio.elcms.life.service.IGenerationShoppingApplicationSummaryManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class GenerationShoppingApplicationSummaryController extends BaseFormController{
	@Autowired
	private IGenerationShoppingApplicationSummaryManager  summarymanager;
	
	@RequestMapping("/api/generationshoppingapplicationsummary/save")
	@ResponseBody
	public GenerationShoppingApplicationSummary save(@ModelAttribute GenerationShoppingApplicationSummary summary){
		// The arranged object replaces the bound one, so save persists what secretaireArrange
		// returned rather than the raw request data.
		summary = summarymanager.secretaireArrange(summary);
		return summarymanager.save(summary);
	} 
	/**
	 * 生成采购清单及加入个人采购用品设置
	 * @param cond
	 * @param pks
	 * @return
	 */
	@RequestMapping("/api/generationshoppingapplicationsummary/createsummary")
	@ResponseBody
	public 	GenerationShoppingApplicationSummary createSummary
		(@ModelAttribute GenerationShoppingApplicationSummary cond
				,@RequestParam(value="pks",required=false)Long[] pks){
		return summarymanager.createSummary(cond,pks);
	}
	
	@RequestMapping("/api/generationshoppingapplicationsummary/query")
	@ResponseBody
	public List<GenerationShoppingApplicationSummary> query(@ModelAttribute GenerationShoppingApplicationSummary cond){
		return summarymanager.query(cond);
	}
}
