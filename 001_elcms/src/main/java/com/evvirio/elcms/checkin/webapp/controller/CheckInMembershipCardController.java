/*
 * Provides delete, query, get and save endpoints for check-in membership card records, each
 * delegating to the membership card manager. get treats a non-positive key as a request for a
 * blank record, so a client can start a new card from the same URL pattern. save applies
 * @ModelFilling to the bound card before handing it to the manager.
 */
package com.evvirio.elcms.checkin.webapp.controller;

import com.evvirio.elcms.checkin.model.CheckInMembershipCard;
import com.evvirio.elcms.checkin.model.view.CheckInMembershipCardCond;
import com.evvirio.elcms.checkin.service.ICheckInImplementManager;
import com.evvirio.elcms.checkin.service.ICheckInMembershipCardManager;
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
 * 会员卡迁移的CURD视图
 */
@Controller
public class CheckInMembershipCardController extends BaseFormController {
	
	@Autowired 
	ICheckInImplementManager checkInImplementManager;

	@Autowired
	private ICheckInMembershipCardManager checkinMembershipCardManager;

	@RequestMapping("/api/checkinmembershipcard/{pkCIMembershipCard}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkCIMembershipCard) {
		// Only the key is needed. The fixed success message is sent whenever remove returns
		// normally.
		checkinMembershipCardManager.remove(pkCIMembershipCard);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/checkinmembershipcard/query")
	@ResponseBody
	public List<CheckInMembershipCard> query(@ModelAttribute CheckInMembershipCardCond cond) {
		return checkinMembershipCardManager.query(cond);
	}

	@RequestMapping("/api/checkinmembershipcard/{pkCIMembershipCard}/get")
	@ResponseBody
	public CheckInMembershipCard get(@PathVariable Long pkCIMembershipCard) {
		// The Long is unboxed for this comparison. A key of zero or below, as in
		// /api/checkinmembershipcard/0/get, skips the lookup and returns a new empty card.
		if (pkCIMembershipCard > 0) {
			return checkinMembershipCardManager.get(pkCIMembershipCard);
		}
		return new CheckInMembershipCard();
	}

	@RequestMapping("/api/checkinmembershipcard/save")
	@ResponseBody
	public CheckInMembershipCard save(@ModelAttribute @ModelFilling CheckInMembershipCard checkinmembershipcard) {
		// The client receives the object returned by the manager's save.
		return checkinMembershipCardManager.save(checkinmembershipcard);
	}
}
