/*
 * Web endpoints that return administrative divisions as JSON: one queries by a bound condition
 * object, and the other lists the divisions under a parent code.
 */
package com.evvirio.elcms.basedoc.webapp.controller;

import com.evvirio.elcms.basedoc.model.AdministrativeDivision;
import com.evvirio.elcms.basedoc.model.view.AdministrativeDivisionCond;
import com.evvirio.elcms.basedoc.service.IAdminDivisionService;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AdminDivisionController extends BaseFormController {
	
    @Autowired
    private IAdminDivisionService service; 

	/**
	 * Request parameters bind onto the condition's inherited division fields and its
	 * fetch-properties string, and the service's generic query does the matching.
	 */
	@RequestMapping("/api/admindivision/query")
	public @ResponseBody
    List<AdministrativeDivision> query(@ModelAttribute AdministrativeDivisionCond cond) {
		return service.query(cond);
	}

	/**
	 * The trailing * lets this mapping match /api/admindivision and paths that extend its last
	 * segment. parentCode is optional; when it is missing or blank, the DAO returns the codes that
	 * are two characters long.
	 */
	@RequestMapping("/api/admindivision*")
    public @ResponseBody
    List<AdministrativeDivision> queryAd(@RequestParam(value="parentCode", required=false) String parentCode) {
    
        return service.queryByParent(parentCode);
    }

}
