/*
 * Exposes HTTP endpoints for general service packages, binding request parameters into a package,
 * a package condition or a search condition and handing them to the package service. Save passes
 * both the package and its separate condition object to savePackage in one call. Delete is the
 * only handler that uses both injected services: it removes the package's items through the item
 * service before removing the package itself.
 */
package com.evvirio.elcms.service.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.service.model.GeneralServicePackage;
import com.evvirio.elcms.service.model.GeneralServicePackageItem;
import com.evvirio.elcms.service.model.view.GeneralServicePackageCond;
import com.evvirio.elcms.service.service.IGeneralServicePackageItemService;
import com.evvirio.elcms.service.service.IGeneralServicePackageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class GeneralServicePackageController extends BaseFormController {
	@Autowired
	private IGeneralServicePackageService generalServicePackageService;
    @Autowired
    private IGeneralServicePackageItemService generalServicePackageItemService;
	
	@RequestMapping(value="/api/generalServicePackage/save")
	public @ResponseBody GeneralServicePackage savePackage(@ModelAttribute @ModelFilling GeneralServicePackage servicePackage, @ModelAttribute GeneralServicePackageCond cond) {
		// Both model attributes are bound from the same request, so one set of parameters fills
		// the package and the condition together.
		return generalServicePackageService.savePackage(servicePackage, cond);
	}
	
	@RequestMapping(value="/api/generalServicePackage/query")
	public @ResponseBody List<GeneralServicePackage> query(@ModelAttribute GeneralServicePackage cond) {
		return generalServicePackageService.query(cond);
	}
	
	@RequestMapping(value="api/generalServicePackage/search*")
	@ResponseBody
	public List<GeneralServicePackage> search(@ModelAttribute SearchCondition sc){
		
		return generalServicePackageService.search(sc);
	}
	
	@RequestMapping(value="api/generalServicePackage/queryprice*")
	@ResponseBody
	public List<GeneralServicePackage> searchPrice(@ModelAttribute GeneralServicePackage cond){
		return generalServicePackageService.searchPrice(cond);
	}
	
    @RequestMapping(value="/api/generalServicePackage/{pkGeneralServicePackage}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkGeneralServicePackage) {
        //级联删除该套餐下的item
        GeneralServicePackageItem packageItem = new GeneralServicePackageItem();
        // The probe item carries only the package loaded by key. It serves as the query condition
        // for the items, which are then passed to remove as one list.
        packageItem.setServicePackage(generalServicePackageService.get(pkGeneralServicePackage));
        generalServicePackageItemService.remove(generalServicePackageItemService.query(packageItem));

        // The package is removed last because the item lookup above loads the package by key, so
        // that lookup must run while the package still exists.
        generalServicePackageService.remove(pkGeneralServicePackage);
        
		return new Msg("删除成功");
	}

}
