/*
 * Manages membership contract fee refunds as JSON endpoints: query by example, save, commit an
 * existing refund, delete by key and search. Every handler delegates straight to
 * IMemberShipContractFeesRefundService and returns what it yields.
 */
package com.evvirio.elcms.charge.webapp.controller;

import com.evvirio.elcms.charge.model.MemberShipContractFeesRefund;
import com.evvirio.elcms.charge.service.IMemberShipContractFeesRefundService;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberShipContractFeesRefundController extends BaseFormController {

	@Autowired
	private IMemberShipContractFeesRefundService memberShipContractFeesRefundService;
	
	@RequestMapping("/api/membershipcontractfeesrefund/query")
	@ResponseBody
	public List<MemberShipContractFeesRefund> query(@ModelAttribute MemberShipContractFeesRefund cond){
		return this.memberShipContractFeesRefundService.query(cond);
	}
	
	@RequestMapping("/api/membershipcontractfeesrefund/save")
	@ResponseBody
	public  MemberShipContractFeesRefund save (
			@ModelAttribute @ModelFilling MemberShipContractFeesRefund cond){
		return this.memberShipContractFeesRefundService.save(cond);
	}
	
	/**
	 * The refund is taken from the pkMembershipContractFeesRefund request parameter and turned
	 * into the entity type during binding. This relies on a conversion from that parameter value
	 * to MemberShipContractFeesRefund being available to Spring.
	 */
	@RequestMapping("/api/membershipcontractfeesrefund/commit")
	@ResponseBody
	public MemberShipContractFeesRefund commit(
			@RequestParam("pkMembershipContractFeesRefund") MemberShipContractFeesRefund memberShipContractFeesRefund) {
		return this.memberShipContractFeesRefundService.commit(memberShipContractFeesRefund);
	}
	
	@RequestMapping("/api/membershipcontractfeesrefund/{pkMemberShipContractFeesRefund}/delete")
	@ResponseBody
	public Msg delete (@PathVariable Long pkMemberShipContractFeesRefund) {
		this.memberShipContractFeesRefundService.remove(pkMemberShipContractFeesRefund);
		return new Msg("删除成功");
	}
	
	/**
	 * Unlike the other search handlers in these controllers, no refund condition is bound or
	 * attached here. Only what SearchCondition binds from the request shapes the result, and the
	 * wildcard accepts any path beginning with search.
	 */
	@RequestMapping("api/membershipcontractfeesrefund/search*")
	@ResponseBody
	public List<MemberShipContractFeesRefund> search(@ModelAttribute SearchCondition sc) {
		
		return this.memberShipContractFeesRefundService.search(sc);
	}
}
