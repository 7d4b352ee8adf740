/*
 * Handles the welcome-flowers check-in step with two endpoints that pass straight to the
 * order-flowers manager. save applies @ModelFilling to the bound record, and query filters by an
 * example record.
 */
package com.evvirio.elcms.checkin.webapp.controller;

import com.evvirio.elcms.checkin.model.CheckInOrderFlowers;
import com.evvirio.elcms.checkin.service.ICheckInOrderFlowersManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 迎宾鲜花
 */
@Controller
public class CheckInOrderFlowersController extends BaseFormController {

	@Autowired
	private ICheckInOrderFlowersManager checkInOrderFlowersManager;

	@RequestMapping("/api/checkinorderflowers/save")
	@ResponseBody
	public CheckInOrderFlowers save(@ModelAttribute @ModelFilling CheckInOrderFlowers cond) {
		// The client receives the object the manager returns from saving, not the bound request
		// object.
		return checkInOrderFlowersManager.save(cond);
	}

	@RequestMapping("/api/checkinorderflowers/query")
	@ResponseBody
	public List<CheckInOrderFlowers> query(@ModelAttribute CheckInOrderFlowers cond) {
		return checkInOrderFlowersManager.query(cond);
	}

}
