/*
 * Exposes JSON endpoints for annual fee transfer records, each delegating straight to the transfer
 * service with no logic of its own. Saving a transfer takes the bound record plus an array of fee
 * keys. A separate query finds transfer signings for a given transfer time. Confirmation and
 * deletion act on a single record identified by its key.
 */
package com.evvirio.elcms.charge.webapp.controller;

import com.evvirio.elcms.charge.model.AnnualFeesTransfer;
import com.evvirio.elcms.charge.service.IAnnualFeesTransferService;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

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
public class AnnualFeesTransferController extends BaseFormController {

	@Autowired
	private IAnnualFeesTransferService annualFeesTransferService;

	/**
	 * Matches any path beginning with search, binding request parameters into the search
	 * condition.
	 */
	@RequestMapping("api/annualfeestransfer/search*")
	@ResponseBody
	public List<AnnualFeesTransfer> search(@ModelAttribute SearchCondition sc) {
		return annualFeesTransferService.search(sc);
	}

	@RequestMapping("/api/annualfeestransfer/querytransfer")
	@ResponseBody
	public List<AnnualFeesTransfer> query(@ModelAttribute AnnualFeesTransfer cond) {

		return annualFeesTransferService.query(cond);
	}
	
	@RequestMapping("/api/annualfeestransfer/savetransfer")
	@ResponseBody
	public AnnualFeesTransfer saveTransfer(@ModelAttribute @ModelFilling AnnualFeesTransfer cond, @RequestParam("fees") Long[] fees) {
		return annualFeesTransferService.saveTransfer(cond,fees);
	}
	
	@RequestMapping("/api/annualfeestransfer/queryTransferMemberSigning")
	@ResponseBody
	public List<AnnualFeesTransfer> queryTransferMemberSigning(@ModelAttribute SearchCondition cond,@RequestParam("transferTime") Date transferTime) {
		return annualFeesTransferService.queryTransferMemberSigning(cond,transferTime);
	}

	@RequestMapping("/api/annualfeestransfer/confirm")
	@ResponseBody
	public AnnualFeesTransfer confirm(@RequestParam("pkAnnualFeesTransfer") AnnualFeesTransfer cond) {
		return annualFeesTransferService.confirm(cond);
	}
 
	@RequestMapping("/api/annualfeestransfer/{pkAnnualFeesTransfer}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkAnnualFeesTransfer) {

		annualFeesTransferService.remove(pkAnnualFeesTransfer);
		return new Msg("删除成功");
	}

}
