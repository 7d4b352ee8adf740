/*
 * Exposes JSON endpoints for annual fee refund records, each binding request data and delegating
 * to the refund service. A record moves through save, which stamps new records, then submit, which
 * reloads it and passes it through the approval service before saving. Confirm then reloads it and
 * sets its refund flag. Query, search, messaging and deletion are single delegating calls.
 */
package com.evvirio.elcms.charge.webapp.controller;

import com.evvirio.elcms.charge.model.AnnualFeesRefund;
import com.evvirio.elcms.charge.service.IAnnualFeesRefundService;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.fp.service.IApprovalService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AnnualFeesRefundController extends BaseFormController {

	@Autowired
	private IAnnualFeesRefundService annualFeesRefundService;
	@Autowired
	private IApprovalService approvalService;

	@RequestMapping("/api/annualfeesrefund/query")
	@ResponseBody
	public List<AnnualFeesRefund> query(@ModelAttribute AnnualFeesRefund cond) {

		return annualFeesRefundService.query(cond);
	}

	@RequestMapping("/api/annualfeesrefund/save")
	@ResponseBody
	public AnnualFeesRefund save(@ModelAttribute AnnualFeesRefund cond) {
		// A null key marks a new record, and only then are the creation date and an unconfirmed
		// refund flag set, so updates keep whatever the request bound.
		if (cond.getPkAnnualFeesRefund() == null) {
			cond.setCreateDate(new Date());
			cond.setRefundConfrim(false);
		}
		return annualFeesRefundService.save(cond);
	}

	@RequestMapping("/api/annualfeesrefund/submit")
	@ResponseBody
	public AnnualFeesRefund submit(@ModelAttribute AnnualFeesRefund cond) {
		// Reloads by key so that the stored record, not the other request fields, goes to
		// approval; the approval result is what gets saved.
		cond = annualFeesRefundService.get(cond.getPkAnnualFeesRefund());
		cond = approvalService.commit("AnnualFeesRefund", cond);
		return annualFeesRefundService.save(cond);
	}
	@RequestMapping("/api/annualfeesrefund/sendMsg")
	@ResponseBody
	public Msg sendMsg(@ModelAttribute AnnualFeesRefund cond) {
		annualFeesRefundService.sendMsg(cond);
		// Returns an empty-text message whatever the service did.
		return new Msg("");
	}

	@RequestMapping("/api/annualfeesrefund/confirm")
	@ResponseBody
	public AnnualFeesRefund accountConfirm(@RequestParam("pkAnnualFeesRefund") AnnualFeesRefund cond) {
		// The bound object is used only for its key; the stored record is reloaded before the flag
		// is set.
		cond = annualFeesRefundService.get(cond.getPkAnnualFeesRefund());
		cond.setRefundConfrim(true);
		return annualFeesRefundService.confim(cond);
	}
	
	@RequestMapping("/api/annualfeesrefund/{pkAnnualFeesRefund}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkAnnualFeesRefund) {

		annualFeesRefundService.remove(pkAnnualFeesRefund);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/annualfeesrefund/search*")
	@ResponseBody
	public List<AnnualFeesRefund> search(@ModelAttribute SearchCondition sc,@ModelAttribute AnnualFeesRefund cond) {
		// Places the bound record into the search condition so the service receives both in one
		// object.
		sc.setQueryCondition(cond);
		return annualFeesRefundService.search(sc);
	}
}
