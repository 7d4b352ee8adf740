/*
 * Handles saving, deleting and querying service categories, with each endpoint making one call
 * into the injected manager. Save binds a ServiceCategory entity and delete takes its key from the
 * path. Queries instead bind request parameters onto a ServiceCategoryCond, a condition type
 * separate from the entity.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.ServiceCategory;
import com.evvirio.elcms.life.model.view.ServiceCategoryCond;
import com.evvirio.elcms.life.service.IServiceCategoryManager;

import java.text.ParseException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ServiceCategoryController extends BaseFormController {
	
	@Autowired
	private IServiceCategoryManager serviceCategoryManager;

	@RequestMapping("/api/servicecategory/save")
    @ResponseBody
    public ServiceCategory save(@ModelAttribute ServiceCategory serviceCategory) {
        // The response body is the saved instance returned by the manager.
        return  serviceCategoryManager.save(serviceCategory);
    }
	
	@RequestMapping("/api/servicecategory/{pkServiceCategory}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkServiceCategory) {
		// Removal happens first, and the fixed confirmation Msg is built only once remove returns
		// without throwing.
		serviceCategoryManager.remove(pkServiceCategory);
        return new Msg("删除成功");
    }
	
	@RequestMapping("/api/servicecategory/query")
    @ResponseBody
    public List<ServiceCategory> query(@ModelAttribute ServiceCategoryCond serviceCategory, HttpServletRequest request) throws ParseException {
		
        // Only the bound condition object reaches the manager; the request argument is not read in
        // this method.
        return serviceCategoryManager.query(serviceCategory);
    }
    
}
