/*
 * Provides delete, query, get and save endpoints for check-in telecom records through the telecom
 * manager. Queries use a condition type, while get and save work on the entity. save applies
 * @ModelFilling to the bound record, and get returns a blank record for non-positive keys.
 */
package com.evvirio.elcms.checkin.webapp.controller;

import com.evvirio.elcms.checkin.model.CheckInTelecom;
import com.evvirio.elcms.checkin.model.view.CheckInTelecomCond;
import com.evvirio.elcms.checkin.service.ICheckInImplementManager;
import com.evvirio.elcms.checkin.service.ICheckinTelecomManager;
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
 * 电信迁移表的CURD视图
 */
@Controller
public class CheckinTelecomController extends  BaseFormController {
	
	
	@Autowired 
	ICheckInImplementManager checkInImplementManager;
	
	@Autowired private ICheckinTelecomManager checkinTelecomManager ;
	
	@RequestMapping("/api/checkintelecom/{pkCITelecom}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkCITelecom){
		// The reply is a fixed success message, sent only if remove returns without an exception.
		checkinTelecomManager.remove(pkCITelecom);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/checkintelecom/query")
	@ResponseBody
	public List<CheckInTelecom> query(@ModelAttribute CheckInTelecomCond cond){
		return checkinTelecomManager.query(cond);
	}

	@RequestMapping("/api/checkintelecom/{pkCITelecom}/get")
	@ResponseBody
	public CheckInTelecom get(@PathVariable Long pkCITelecom){
		// With pkCITelecom at 0 or below, as in /api/checkintelecom/0/get, no lookup happens and a
		// new empty CheckInTelecom is returned.
		if(pkCITelecom>0)
			return checkinTelecomManager.get(pkCITelecom);
		return new CheckInTelecom();
	}
	
	@RequestMapping("/api/checkintelecom/save")
	@ResponseBody
	public CheckInTelecom save(@ModelAttribute @ModelFilling CheckInTelecom checkInTelecom){
		// Returns the manager's saved result to the client rather than the request-bound object.
		return checkinTelecomManager.save(checkInTelecom);
	}
}
