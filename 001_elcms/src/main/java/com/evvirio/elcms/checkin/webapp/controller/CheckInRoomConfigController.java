/*
 * Manages room configuration for check-in. query and save pass through to the room config manager,
 * while acceptance marks a record as accepted by the current user and then saves it. acceptance
 * reports its outcome as a plain string. A BusinessException from the save is turned into its
 * message instead of an error response.
 */
package com.evvirio.elcms.checkin.webapp.controller;

import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.checkin.model.CheckInRoomConfig;
import com.evvirio.elcms.checkin.service.ICheckInImplementManager;
import com.evvirio.elcms.checkin.service.ICheckInRoomConfigManager;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CheckInRoomConfigController extends BaseFormController {
	@Autowired
	ICheckInRoomConfigManager checkInRoomConfigManager;
	@Autowired
	ICheckInImplementManager checkInImplementManager;

	@RequestMapping("/api/checkinroomconfig/query")
	@ResponseBody
	public List<CheckInRoomConfig> query(CheckInRoomConfig cond) {
		return checkInRoomConfigManager.query(cond);
	}

	@RequestMapping("/api/checkinroomconfig/save")
	@ResponseBody
	public CheckInRoomConfig save(@ModelAttribute CheckInRoomConfig cond) {
		return checkInRoomConfigManager.save(cond);
	}

	@RequestMapping("/api/checkinroomconfig/acceptance")
	@ResponseBody
	public String acceptance(@ModelAttribute CheckInRoomConfig cond) {
		try {
			// Status, acceptance user and acceptance date are all set on the bound object before
			// the single save, with AppContext.curUser supplying the user.
			cond.setStatus(CheckInImplement.CheckStatus.Acceptance);
			cond.setAcceptanceUser(AppContext.curUser());
			cond.setAcceptanceDate(new Date());
			checkInRoomConfigManager.save(cond);
			return "验收成功";
		} catch (BusinessException e) {
			// Only BusinessException is caught. Any other exception still propagates as a failed
			// request.
			return e.getMessage();
		}
	}

}
