/*
 * Exposes JSON endpoints that save, delete and query housekeeping types, each passing the bound
 * request data or path key straight to IHousekeepingTypeManager. Save returns the manager's result
 * cast to HousekeepingType, delete answers with a fixed success message, and query filters by the
 * fields bound into HousekeepingTypeCond.
 */
package com.evvirio.elcms.property.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.property.model.HousekeepingType;
import com.evvirio.elcms.property.model.view.HousekeepingTypeCond;
import com.evvirio.elcms.property.service.IHousekeepingTypeManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class HousekeepingTypeController extends BaseFormController{
	@Autowired
	private IHousekeepingTypeManager housekeepingtypemanager;
	
	@RequestMapping("/api/housekeepingtype/save")
	@ResponseBody
	public HousekeepingType save(@ModelAttribute HousekeepingType housekeepingtype){
		return (HousekeepingType)housekeepingtypemanager.save(housekeepingtype);
	}
	
	@RequestMapping("/api/housekeepingtype/{pkHousekeepingType}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkHousekeepingType){
		housekeepingtypemanager.remove(pkHousekeepingType);
		// The fixed message is returned only when remove completes; an exception from it
		// propagates to the caller.
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/housekeepingtype/query")
	@ResponseBody
	public List<HousekeepingType> query(@ModelAttribute HousekeepingTypeCond cond){
		return housekeepingtypemanager.query(cond);
	}
}
