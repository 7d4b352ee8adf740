/*
 * Exposes save and query for check-in move-house records, binding request fields into the entity
 * and passing it unchanged to the move-house manager. The same entity type serves both as the
 * record to store and as the example used to filter the query.
 */
package com.evvirio.elcms.checkin.webapp.controller;

import com.evvirio.elcms.checkin.model.CheckInMoveHouse;
import com.evvirio.elcms.checkin.service.ICheckInMoveHouseManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CheckInMoveHouseController extends BaseFormController {

	@Autowired
	ICheckInMoveHouseManager checkInMoveHouseManager;

	@RequestMapping("/api/checkinmovehouse/save")
	@ResponseBody
	public CheckInMoveHouse save(@ModelAttribute CheckInMoveHouse cond) {
		// The argument named cond is the record being saved, and the manager's return value is
		// sent back.
		return checkInMoveHouseManager.save(cond);
	}

	@RequestMapping("/api/checkinmovehouse/query")
	@ResponseBody
	public List<CheckInMoveHouse> query(@ModelAttribute CheckInMoveHouse cond) {
		return checkInMoveHouseManager.query(cond);
	}

}
