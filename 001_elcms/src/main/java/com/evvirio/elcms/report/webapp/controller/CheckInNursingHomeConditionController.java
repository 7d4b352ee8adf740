/*
 * Exposes the nursing home check-in condition report as JSON by returning the manager's unfiltered
 * query result unchanged.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.ICheckInNursingHomeConditionManager;
import com.evvirio.elcms.report.vo.CheckInNursingHomeCondition;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CheckInNursingHomeConditionController extends BaseFormController {
	
	@Autowired
	private ICheckInNursingHomeConditionManager checkinnursinghomeconditionmanager;
	
	@RequestMapping(value={"/api/report/checkinnursinghomecondition"})
	@ResponseBody
	public List<CheckInNursingHomeCondition> queryAll(){
		// There are no parameters and no post-processing; the list is serialized as returned,
		// including when it is empty.
		List<CheckInNursingHomeCondition> list = checkinnursinghomeconditionmanager.query();
		return list;
	}
}
