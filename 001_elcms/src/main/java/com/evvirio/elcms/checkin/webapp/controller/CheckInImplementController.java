/*
 * Handles the check-in implementation record through several endpoints. They save the record with
 * its related sub-records, move it to the doing state, serve two search/query pairs for the normal
 * and confirmation lists, change the check-in date, and confirm records in bulk. Every endpoint
 * delegates to the implement manager. The controller's only own logic is copying an optional
 * check-in date onto the member signing before a save.
 */
package com.evvirio.elcms.checkin.webapp.controller;

import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.checkin.service.ICheckInImplementManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 入住执行控制类
 */
@Controller
public class CheckInImplementController extends BaseFormController {

	@Autowired
	public ICheckInImplementManager checkInImplementManager;

	@RequestMapping("/api/checkInImplement/save")
	@ResponseBody
	public CheckInImplement save(
			@ModelAttribute @ModelFilling({ "memberSigning", "checkInFurinshing", "checkInMembershipCard", "checkInNaturalGas", "checkInTelecom", "checkInMoveHouse", "checkInRoomConfing", "checkInOrderflowers" }) CheckInImplement cii,
			@RequestParam(value = "checkInDate", required = false) Date checkInDate) {
		// 传入了入住日期时写回签约
		if (checkInDate != null) {
			// Expects the bound record to carry a member signing whenever checkInDate is sent. The
			// date is set on that signing before the manager saves, so the manager sees the new
			// date.
			cii.getMemberSigning().setCheckInDate(checkInDate);
		}
		CheckInImplement checkInImplementNew = checkInImplementManager.save(cii);

		return checkInImplementNew;
	}

	/**
	 * 将任务状态改为执行中
	 */
	@RequestMapping("/api/checkinimplement/changetodoing")
	@ResponseBody
	public CheckInImplement changeToDoing(@ModelAttribute @ModelFilling CheckInImplement checkInImplement) {

		return checkInImplementManager.changeToDoing(checkInImplement);

	}

	@RequestMapping("/api/checkinimplement/search")
	@ResponseBody
	public List<CheckInImplement> search(@ModelAttribute SearchCondition sc) {
		return checkInImplementManager.search(sc);
	}

	@RequestMapping("/api/checkInImplement/query")
	@ResponseBody
	public List<CheckInImplement> query(@ModelAttribute CheckInImplement cond) {
		return checkInImplementManager.query(cond);
	}

	/**
	 * search takes a free-form SearchCondition, while query takes an example record. The confirm
	 * variants route to separate manager methods for the confirmation list.
	 */
	@RequestMapping("/api/checkinimplement/searchconfirm")
	@ResponseBody
	public List<CheckInImplement> searchConfirm(@ModelAttribute SearchCondition sc) {
		return checkInImplementManager.searchConfirm(sc);
	}

	@RequestMapping("/api/checkInImplement/queryconfirm")
	@ResponseBody
	public List<CheckInImplement> queryConfirm(@ModelAttribute CheckInImplement cond) {
		return checkInImplementManager.queryConfirm(cond);
	}

	@RequestMapping("/api/checkInImplement/modifyCheckInDate")
	@ResponseBody
	public Msg confirmTime(@RequestParam("pkCIImplement") Long pkCIImplement, @RequestParam("newCheckInDate") Date newCheckInDate) {
		// Both parameters are required. If Spring cannot convert newCheckInDate from the request
		// string, the request fails before the manager is called.
		checkInImplementManager.modifyCheckInDate(pkCIImplement,newCheckInDate);
		return new Msg("确认成功");
	}

	@RequestMapping("/api/checkInImplement/confirm")
	@ResponseBody
	public Msg confirm(@RequestParam("pk") Long[] pks) {
		// Repeated pk request parameters bind into this array, so one call confirms several
		// records. The reply message is the same whatever the array holds.
		checkInImplementManager.confirm(pks);
		return new Msg("确认成功");
	}
}
