/*
 * Exposes web endpoints for property fee apportionment records. Each handler binds request
 * parameters and returns the apportionment manager's result as the response body, so the rules for
 * querying, saving, searching and removal live in IAnnualFeeApportionManager.
 */
package com.evvirio.elcms.charge.webapp.controller;

import com.evvirio.elcms.charge.model.AnnualFeesRefund;
import com.evvirio.elcms.charge.model.AnnualfeeApportion;
import com.evvirio.elcms.charge.model.view.AnnualFeeApportionCond;
import com.evvirio.elcms.charge.service.IAnnualFeeApportionManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 物业分摊收费管理的控制器
 * 
 */
@Controller
public class AnnualFeeApportionController extends BaseFormController{

	@Autowired
	private IAnnualFeeApportionManager annualfeeApportionManager;

	/**
	 * 查找分摊记录
	 * @param annualfeeApportion
	 * @param refundcond
	 * @return
	 */
	@RequestMapping("/api/annualfeeapportion/query")
	@ResponseBody
	public List<AnnualfeeApportion> query(
			@ModelAttribute AnnualfeeApportion annualfeeApportion,
			@ModelAttribute AnnualFeesRefund refundcond) {
		// The same request parameters are bound twice, once as an apportionment and once as a
		// refund condition, and both reach the manager together.
		return annualfeeApportionManager.queryApportion(annualfeeApportion, refundcond);
	}

	/**
	 * 一键分摊、手动添加
	 * @param afa
	 * @param annualfeeApportion
	 * @return
	 */
	@RequestMapping("/api/annualfeeapportion/save")
	@ResponseBody
	public AnnualfeeApportion save(
			@ModelAttribute @ModelFilling AnnualfeeApportion afa, @ModelAttribute AnnualFeeApportionCond annualfeeApportion) {

		// As in query, one request fills two objects, the apportionment record and the condition
		// object, and both reach saveApportion, which serves the one-click and the manual add
		// alike.
		return annualfeeApportionManager.saveApportion(afa,annualfeeApportion);
	}

	/**
	 * 物业分摊费用的查询
	 * @param sc
	 * @return
	 */
	@RequestMapping("api/annualfeeapportion/search*")
	@ResponseBody
	public List<AnnualfeeApportion> sreach(@ModelAttribute SearchCondition sc) {
		// The mapping ends in search*, so any path with that prefix reaches this handler; the
		// bound search condition passes straight to the manager.
		return annualfeeApportionManager.search(sc);
	}

	/**
	 * 删除分摊记录
	 * @param pkAnnualFeesApportion
	 * @return
	 */
	@RequestMapping("/api/annualfeeapportion/{pkAnnualFeesApportion}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkAnnualFeesApportion) {
		annualfeeApportionManager.remove(pkAnnualFeesApportion);
		// A fixed success message is returned only after remove completes; an exception from
		// remove propagates instead.
		return new Msg("删除成功");
	}
}
