/*
 * Provides save, delete, query and search endpoints for individual package items, each turning
 * bound request data into one call on the injected item service. Items are removed here one at a
 * time by key, while package deletion removes a package's items as a list through the same service
 * type.
 */
package com.evvirio.elcms.service.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.service.model.GeneralServicePackageItem;
import com.evvirio.elcms.service.service.IGeneralServicePackageItemService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class GeneralServicePackageItemController extends BaseFormController {

    @Autowired
    private IGeneralServicePackageItemService generalServicePackageItemService;

    @RequestMapping(value = "/api/generalServicePackageItem/save")
    @ResponseBody
    public GeneralServicePackageItem save(@ModelAttribute @ModelFilling GeneralServicePackageItem serviceItem) {
        // The item is bound from request parameters, and the saved entity that the service returns
        // is sent back as the response body.
        return generalServicePackageItemService.save(serviceItem);
    }

    @RequestMapping(value = "/api/generalServicePackageItem/{pkGeneralServicePackageItem}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkGeneralServicePackageItem) {
        // Removal is by the key in the path; the success message follows only when remove returns
        // normally.
        generalServicePackageItemService.remove(pkGeneralServicePackageItem);

        return new Msg("删除成功");
    }

    @RequestMapping(value = "/api/generalServicePackageItem/query")
    @ResponseBody
    public List<GeneralServicePackageItem> query(@ModelAttribute GeneralServicePackageItem cond) {
        return generalServicePackageItemService.query(cond);
    }

    /**
     * The * suffix makes any last segment beginning with search map here, for example
     * searchByPackage.
     */
    @RequestMapping(value="api/generalServicePackageItem/search*")
    @ResponseBody
    public List<GeneralServicePackageItem> search(@ModelAttribute SearchCondition sc){
        return generalServicePackageItemService.search(sc);
    }



}
