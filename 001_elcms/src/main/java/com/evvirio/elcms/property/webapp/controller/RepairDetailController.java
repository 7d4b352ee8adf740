/*
 * Serves repair-detail records as JSON, passing either a SearchCondition or a bound example
 * RepairDetail straight to the repair-detail manager and returning its list unchanged.
 */
package com.evvirio.elcms.property.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.property.model.RepairDetail;
import com.evvirio.elcms.property.service.IRepairDetailManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class RepairDetailController extends BaseFormController {
	
	@Autowired private IRepairDetailManager repairmanager;
	
	@RequestMapping(value="/api/repairdetail/search")
    public @ResponseBody List<RepairDetail> search(@ModelAttribute SearchCondition sc){
		return repairmanager.search(sc);
	}
	
	@RequestMapping(value="/api/repairdetail/query")
	public @ResponseBody List<RepairDetail> query(@ModelAttribute RepairDetail cond){
		return repairmanager.query(cond);
	}
}
