/*
 * Exposes membership contract invoice details as JSON: query by example, save through saveInFees,
 * and delete by key. Each handler is a direct call to IMemberShipContractInvoiceDetailService,
 * with the service's result returned as the response body.
 */
package com.evvirio.elcms.charge.webapp.controller;

import com.evvirio.elcms.charge.model.MemberShipContractInvoiceDetail;
import com.evvirio.elcms.charge.service.IMemberShipContractInvoiceDetailService;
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

@Controller
public class MemberShipContractInvoiceDetailController extends BaseFormController{

	@Autowired
	private IMemberShipContractInvoiceDetailService memberShipContractInvoiceDetailService;

	@RequestMapping("/api/membershipcontractinvoicedetail/query")
	@ResponseBody
	public List<MemberShipContractInvoiceDetail> query(@ModelAttribute MemberShipContractInvoiceDetail cond){
		return this.memberShipContractInvoiceDetailService.query(cond);
	}
	
	/**
	 * This shares the saveInFees path name with the fee detail controller, but it binds a single
	 * invoice detail from the request parameters and requires no version or status parameters.
	 */
	@RequestMapping("/api/membershipcontractinvoicedetail/saveInFees")
	@ResponseBody
	public MemberShipContractInvoiceDetail saveInFees(@ModelAttribute @ModelFilling MemberShipContractInvoiceDetail memberShipContractInvoiceDetail) {
		return memberShipContractInvoiceDetailService.saveInFees(memberShipContractInvoiceDetail);
	}
	
	/**
	 * The success message is returned only if delete returns normally; an exception from the
	 * service propagates instead.
	 */
	@RequestMapping("/api/membershipcontractinvoicedetail/{pkMemberShipContractInvoiceDetail}/delete")
	@ResponseBody
	public Msg delete (@PathVariable Long pkMemberShipContractInvoiceDetail) {
		this.memberShipContractInvoiceDetailService.delete(pkMemberShipContractInvoiceDetail);;
		return new Msg("删除成功");
	}
}
