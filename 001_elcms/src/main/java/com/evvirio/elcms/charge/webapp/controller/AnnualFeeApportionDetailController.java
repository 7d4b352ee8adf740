/*
 * Exposes query, save and search endpoints for apportioned fee detail rows, each handing the bound
 * request object straight to IAnnualFeeApportionDetailManager and returning its result as the
 * response body.
 */
package com.evvirio.elcms.charge.webapp.controller;

import com.evvirio.elcms.charge.model.AnnualfeeApportionDetail;
import com.evvirio.elcms.charge.service.IAnnualFeeApportionDetailManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 物业年度收费详情的控制器
 * 
 */
@Controller
public class AnnualFeeApportionDetailController extends BaseFormController{

	/**
	 * The manager that every handler in this controller delegates to.
	 */
	@Autowired
	private IAnnualFeeApportionDetailManager annualfeeApportionDetailManager;

	/**
	 * 分摊费用明细
	 * @param annualfeeApportionDetail
	 * @return
	 */
	@RequestMapping("/api/annualfeeapportiondetail/query")
	@ResponseBody
	public List<AnnualfeeApportionDetail> query(
			@ModelAttribute @ModelFilling AnnualfeeApportionDetail annualfeeApportionDetail) {
		return annualfeeApportionDetailManager.query(annualfeeApportionDetail);
	}

	/**
	 * 添加或者编辑分摊费用明细
	 * @param annualfeeApportionDetail
	 * @return
	 */
	@RequestMapping("/api/annualfeeapportiondetail/save")
	@ResponseBody
	public AnnualfeeApportionDetail save(
			@ModelAttribute @ModelFilling AnnualfeeApportionDetail annualfeeApportionDetail) {
		// Add and edit share this endpoint; the same bound object goes to save either way, and the
		// saved detail is returned.
		return annualfeeApportionDetailManager.save(annualfeeApportionDetail);
	}

	/**
	 * 查找分摊费用明细
	 * @param sc
	 * @return
	 */
	@RequestMapping("api/annualfeeapportiondetail/search*")
	@ResponseBody
	public List<AnnualfeeApportionDetail> sreach(@ModelAttribute SearchCondition sc) {
		// Any path starting with search reaches this handler through the trailing wildcard in the
		// mapping.
		return annualfeeApportionDetailManager.search(sc);
	}
}
