/*
 * Spring MVC controller for generation shopping applications under
 * /api/generationshoppingapplication. It covers creating, deleting, querying and searching
 * applications, adding shopping items, submitting applications one at a time or in batches,
 * closing them, checking them and undoing a check. Every handler delegates to a single injected
 * manager. The submit handlers catch BusinessException and return its message in a Msg, so a
 * rejected submission and a successful one both arrive as a Msg and differ only in their text.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.GenerationShoppingApplication;
import com.evvirio.elcms.life.model.GenerationShoppingList;
import com.evvirio.elcms.life.model.view.GenerationShoppingApplicationCond;
import com.evvirio.elcms.life.service.IGenerationShoppingApplicationManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class GenerationShoppingApplicationController extends BaseFormController{

	@Autowired
	private IGenerationShoppingApplicationManager shoppingapplicationmanager;
	
	@RequestMapping("/api/generationshoppingapplication/save")
	@ResponseBody
	public GenerationShoppingApplication save(@ModelAttribute GenerationShoppingApplicationCond application){ 
		return shoppingapplicationmanager.saveapplication(application);
	}
	
	@RequestMapping("/api/generationshoppingapplication/{pkGenerationShoppingApplication}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkGenerationShoppingApplication){
		shoppingapplicationmanager.remove(pkGenerationShoppingApplication); 
		return new Msg("删除成功");	
	}
	
	@RequestMapping("/api/generationshoppingapplication/query")
	@ResponseBody
	public List<GenerationShoppingApplication> query(@ModelAttribute GenerationShoppingApplication cond){
		return shoppingapplicationmanager.query(cond);
	} 
	@RequestMapping("/api/generationshoppingapplication/queryM")
	@ResponseBody
	public List<GenerationShoppingApplication> queryM(@ModelAttribute GenerationShoppingApplicationCond gsa){
		return  shoppingapplicationmanager.query(gsa);
	}
	@RequestMapping("/api/generationshoppingapplication/shoppingqueryall")
	@ResponseBody
	public List<GenerationShoppingList> queryshopping(@ModelAttribute GenerationShoppingApplicationCond cond){		
		// This overwrites any fetchProperties the client sent, so the result is limited to the
		// shopping items' name, quantity and description.
		cond.setFetchProperties("shoppinglists.name,shoppinglists.quantity,shoppinglists.description");
		return shoppingapplicationmanager.queryshopping(cond);
	}
	
	@RequestMapping("/api/generationshoppingapplication/submitapplication")
	@ResponseBody
	public Msg submitapplication(@ModelAttribute GenerationShoppingApplication application){
		// Only BusinessException becomes a message; any other exception from submit propagates to
		// the framework.
		try {
			shoppingapplicationmanager.submit(application);
			return new Msg("提交成功");	
		} catch (BusinessException e) {
			return new Msg(e.getMessage());
		}
	}
	 
	@RequestMapping("/api/generationshoppingapplication/batchsubmitapplication")
	@ResponseBody
	public Msg batchsubmitapplication(@RequestParam Long[] pks){
		try {
			shoppingapplicationmanager.batchSubmit(pks);
			return new Msg("提交成功");	
		} catch (BusinessException e) {
			return new Msg(e.getMessage());
		}
	}

	@RequestMapping("/api/generationshoppingapplication/closedapplication")
	@ResponseBody
	public Msg closedapplication(@ModelAttribute GenerationShoppingApplication application){
		 // The success message is returned whenever closed returns normally; failures reach the
		 // caller only as thrown exceptions.
		 shoppingapplicationmanager.closed(application);
    return  new Msg("发放成功");
	}
	
	
	@RequestMapping("/api/generationshoppingapplication/saveshopping")
	@ResponseBody
	public GenerationShoppingApplication saveshopping(@ModelAttribute GenerationShoppingList list,@RequestParam("pkGenerationShoppingApplication")Long  pkGenerationShoppingApplication){
		return shoppingapplicationmanager.saveshopping(list,pkGenerationShoppingApplication);
	} 
	
	/**
	 * 查询采购申请
	 * 
	 * @param sc
	 * @return
	 */
	@RequestMapping("/api/generationshoppingapplication/search*")
	@ResponseBody
	public List<GenerationShoppingApplication> search(@ModelAttribute SearchCondition sc) {
		return shoppingapplicationmanager.search(sc);
	}
	@RequestMapping("/api/generationshoppingapplication/check")
	@ResponseBody
	public GenerationShoppingApplication check(@ModelAttribute GenerationShoppingApplication cond){
		// The stored record is loaded by primary key. Only money and remark are copied from the
		// request, and the flow status is forced to Bought, so any other fields the client sends
		// are ignored.
		GenerationShoppingApplication appication = (GenerationShoppingApplication) shoppingapplicationmanager.get(cond.getPkGenerationShoppingApplication());
		appication.setMoney(cond.getMoney());
		appication.setRemark(cond.getRemark());
		appication.setFlowStatus(GenerationShoppingApplication.FlowStatus.Bought);
	return	(GenerationShoppingApplication) shoppingapplicationmanager.save(appication);
	}
	
	/**
	 * 清单状态变为初始化
	 * @param pkGenerationShoppingApplication
	 * @return
	 */
	@RequestMapping("/api/generationshoppingapplication/cancelcheck")
	@ResponseBody
	public GenerationShoppingApplication cancelCheck(@RequestParam("pkGenerationShoppingApplication")
				Long pkGenerationShoppingApplication){
		return shoppingapplicationmanager.cancelCheck(pkGenerationShoppingApplication);
	}
}
