/*
 * Exposes save, query, search and delete endpoints for general service package deductions. Each
 * endpoint binds request data into a deduction or a search condition and makes a single call on
 * the injected deduction service. Spring writes the responses straight to the body, and delete
 * answers with a fixed success message instead of the removed record.
 */
package com.evvirio.elcms.service.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.service.model.GeneralServicePackageDeduction;
import com.evvirio.elcms.service.service.IGeneralServicePackageDeductionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class GeneralServicePackageDeductionController  extends BaseFormController {
	@Autowired
	private IGeneralServicePackageDeductionService generalServicePackageDeductionService;
	@RequestMapping(value = "/api/generalServicePackageDeduction/save")
	public @ResponseBody GeneralServicePackageDeduction save(@ModelAttribute @ModelFilling GeneralServicePackageDeduction servicePackage) {
		return generalServicePackageDeductionService.save(servicePackage);
	}
	@RequestMapping(value = "/api/generalServicePackageDeduction/query")
	@ResponseBody
	public List<GeneralServicePackageDeduction> query(@ModelAttribute GeneralServicePackageDeduction cond) {
		return generalServicePackageDeductionService.query(cond);
	}
	/**
	 * The trailing * lets any last segment starting with search, such as searchAll, reach this
	 * handler.
	 */
	@RequestMapping(value="/api/generalServicePackageDeduction/search*")
	@ResponseBody
	public List<GeneralServicePackageDeduction> search(@ModelAttribute SearchCondition sc){
		
		return generalServicePackageDeductionService.search(sc);
	}

	@RequestMapping(value="/api/generalServicePackageDeduction/{pkGeneralServicePackageDeduction}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkGeneralServicePackageDeduction) {
		// The key comes from the URL path segment, and the success message is returned only if
		// remove completes without throwing.
		generalServicePackageDeductionService.remove(pkGeneralServicePackageDeduction);
		
		return new Msg("删除成功");
	}

}
