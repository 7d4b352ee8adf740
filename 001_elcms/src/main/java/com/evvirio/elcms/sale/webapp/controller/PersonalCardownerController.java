/*
 * Provides JSON endpoints for the personal card owners of membership contracts. Saving goes
 * through the contract manager, which receives the owner, the bound personal details and the
 * contract key together. Delete, query and lookup by key use the card-owner manager directly. One
 * endpoint asks the manager to recompute the info-completeness degree of all owners and returns
 * its int result.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.basedoc.service.IPersonalInfoService;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.PersonalCardowner;
import com.evvirio.elcms.sale.model.view.PersonalCardownerCond;
import com.evvirio.elcms.sale.service.IMembershipContractManager;
import com.evvirio.elcms.sale.service.IPersonalCardownerManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class PersonalCardownerController extends BaseFormController {

	@Autowired
	private IPersonalCardownerManager personalCardownerManager;

	@Autowired
	private IMembershipContractManager membershipContractManager;

	@Autowired
	private IPersonalInfoService personalService;

	/**
	 * 保存个人会籍卡主
	 * 
	 * @param pc
	 * @param person
	 * @param pkMembershipContract
	 * @return
	 */
	@RequestMapping("/api/personalCardowner/save")
	@ResponseBody
	public PersonalCardowner save(@ModelAttribute() PersonalCardowner pc, @ModelAttribute PersonalInfo person,
			@RequestParam("pkMembershipContract") Long pkMembershipContract) {
		// Both model attributes bind from the same request parameters, so a field name shared by
		// PersonalCardowner and PersonalInfo fills both objects. pkMembershipContract is required,
		// and Spring rejects a request without it before this method runs.
		return membershipContractManager.savePersonalCardowner(pc, person, pkMembershipContract);
	}

	/**
	 * Takes no request data, so every call covers all owners. The response body is the manager's
	 * int result as is.
	 */
	@RequestMapping("/api/personalCardowner/updateallinfocompletedegree")
	@ResponseBody
	public int updateAll() {
		return personalCardownerManager.updateAllInfoCompleteDegree();
	}

	@RequestMapping("/api/personalCardowner/{pkPersonalCardowner}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkPersonalCardowner) {
		personalCardownerManager.remove(pkPersonalCardowner);
		return new Msg("删除成功");
	}

	/**
	 * Filters by the PersonalCardownerCond view condition rather than by an example entity.
	 */
	@RequestMapping("/api/personalCardowner/query")
	@ResponseBody
	public List<PersonalCardowner> queryAll(@ModelAttribute PersonalCardownerCond cond) {
		return personalCardownerManager.query(cond);
	}

	@RequestMapping("/api/personalCardowner/queryByPK/{pkPersonalCardowner}")
	@ResponseBody
	public PersonalCardowner queryByPK(@PathVariable Long pkPersonalCardowner) {
		return personalCardownerManager.get(pkPersonalCardowner);
	}

	/**
	 * 根据会籍合同查询关联的个人卡主信息
	 *
	 * @param membershipContract
	 * @param fetchProperties
	 * @return
	 */
	@RequestMapping("/api/personalCardowner/querybymembershipcontract")
	@ResponseBody
	public List<PersonalCardowner> queryByMembershipcontract(
			@RequestParam("pkMembershipContract") MembershipContract membershipContract,
			@RequestParam("fetchProperties") String fetchProperties) {
		// The request carries a key, and Spring must convert it into a MembershipContract before
		// the call. fetchProperties is required and passed unchanged, so the manager decides which
		// associations to load.
		return personalCardownerManager.queryByMembershipcontract(membershipContract, fetchProperties);
	}
}
