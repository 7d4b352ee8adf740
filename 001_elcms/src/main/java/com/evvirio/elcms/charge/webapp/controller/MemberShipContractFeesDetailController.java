/*
 * Handles the individual payment records under a membership contract fee: query by example, saving
 * a detail, updating payment information together with its parent fee, and deleting by key. Each
 * handler binds the request into model objects, delegates to IMemberShipContractFeesDetailService
 * and returns its result as JSON.
 */
package com.evvirio.elcms.charge.webapp.controller;

import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.charge.model.MemberShipContractFeesDetail;
import com.evvirio.elcms.charge.service.IDepositService;
import com.evvirio.elcms.charge.service.IMemberShipContractFeesDetailService;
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
public class MemberShipContractFeesDetailController extends BaseFormController {

	@Autowired
	private IMemberShipContractFeesDetailService memberShipContractFeesDetailService;
	@Autowired
	private IDepositService depositService;
	
	@RequestMapping("/api/membershipcontractfeesdetail/query")
	@ResponseBody
	public List<MemberShipContractFeesDetail> query(@ModelAttribute MemberShipContractFeesDetail cond){
		return this.memberShipContractFeesDetailService.query(cond);
	}
	
	@RequestMapping("/api/membershipcontractfeesdetail/saveFeesDetail")
	@ResponseBody
	public MemberShipContractFeesDetail saveFeesDetail(
			@ModelAttribute @ModelFilling MemberShipContractFeesDetail memberShipContractFeesDetail){
		return this.memberShipContractFeesDetailService.saveFeesDetail(memberShipContractFeesDetail);
	}
	/**
	 * 修改支付信息
	 */
	@RequestMapping("/api/membershipcontractfeesdetail/saveInFees")
	@ResponseBody
	public MemberShipContractFeesDetail saveInFees(
			@ModelAttribute @ModelFilling MemberShipContractFeesDetail memberShipContractFeesDetail,
			@ModelAttribute @ModelFilling MemberShipContractFees memberShipContractFees,
			@RequestParam("detilVersion") Integer detilVersion,
			@RequestParam("version") Integer version,
			@RequestParam("dchargeStatus") MemberShipContractFeesDetail.ChargeStatus dchargeStatus){

		// Both model attributes are bound from the same request parameters, so a parameter
		// matching a property of both types fills both objects. detilVersion, version and
		// dchargeStatus arrive as separately named required parameters. A request missing any of
		// the three is rejected before the service is called.
		return this.memberShipContractFeesDetailService.saveInFees(memberShipContractFeesDetail,memberShipContractFees,
				detilVersion,version,dchargeStatus);
	}
	
	
	/**
	 * The key comes from the path. The success message is returned only when delete completes
	 * without throwing.
	 */
	@RequestMapping("/api/membershipcontractfeesdetail/{pkMembershipContractFeesDetail}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkMembershipContractFeesDetail) {
		this.memberShipContractFeesDetailService.delete(pkMembershipContractFeesDetail);;
		return new Msg("删除成功");
	}
}
