/*
 * Serves the personal information web API. Save, delete and condition queries go to the personal
 * info service, and a set of lookups take a membership card or a signing and pass it to the
 * matching service query. querycardupdate is the only handler that combines services: it loads the
 * card, finds its contracts, then filters the first contract's card owners through the personal
 * info query. Every handler returns its result as the response body, and the controller keeps no
 * state beyond its three injected services.
 */
package com.evvirio.elcms.basedoc.webapp.controller;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.basedoc.model.view.PersonalInfoCond;
import com.evvirio.elcms.basedoc.service.IPersonalInfoService;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.model.view.MembershipContractCond;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.PersonalCardowner;
import com.evvirio.elcms.sale.service.IMemberShipCardManager;
import com.evvirio.elcms.sale.service.IMembershipContractManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class PersonalInfoController extends BaseFormController {
	
	@Autowired
	private IPersonalInfoService service;
	
	/**
	 * Used only by querycardupdate, to load the card from its numeric key.
	 */
	@Autowired
	private IMemberShipCardManager memberShipCardManager;
	
	/**
	 * Used only by querycardupdate, to find the contracts that reference that card.
	 */
	@Autowired 
	private IMembershipContractManager membershipContractManager;
	
	@RequestMapping(value = "/api/personalinfo/save")
	@ResponseBody
	public PersonalInfo add(@ModelAttribute PersonalInfo personalinfo) {
		// The save result is cast to PersonalInfo, so the service must hand back that type.
		return (PersonalInfo)service.save(personalinfo);
	}

	@RequestMapping(value = "/api/personalinfo/{pkPersonalInfo}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkPersonalInfo) {	
		service.remove(pkPersonalInfo);
		return new Msg("删除成功");
	}

	@RequestMapping(value = "/api/personalinfo/query")
	@ResponseBody
	public List<PersonalInfo> query(@ModelAttribute PersonalInfoCond cond) {
		return service.query(cond);
	}
	
	/**
	 * This lookup and the next five each pass the bound card to the like-named service method and
	 * return its list unchanged, so any filtering happens in the service. The pkCard parameter is
	 * bound straight to a MemberShipCard, so the request value must be convertible to that type.
	 */
	@RequestMapping(value = "/api/personalinfo/queryPersonalCardownerBycardBesidesExistMember")
	@ResponseBody
	public List<PersonalInfo> queryPersonalCardownerBycardBesidesExistMember(@RequestParam("pkCard") MemberShipCard pkCard){
		return service.queryPersonalCardownerBycardBesidesExistMember(pkCard);
	}
	
	@RequestMapping(value = "/api/personalinfo/queryByCardBesidesExistRelative")
	@ResponseBody
	public List<PersonalInfo> queryByCardBesidesExistRelative(@RequestParam("pkCard") MemberShipCard pkCard){
		return service.queryByCardBesidesExistRelative(pkCard);
	}
	
	@RequestMapping(value = "/api/personalinfo/queryByCardBesidesExistGuarantor")
	@ResponseBody
	public List<PersonalInfo> queryByCardBesidesExistGuarantor(@RequestParam("pkCard") MemberShipCard pkCard){
		return service.queryByCardBesidesExistGuarantor(pkCard);
	}
	
	@RequestMapping(value = "/api/personalinfo/queryByCardBesidesExistEmergencyContactPerson")
	@ResponseBody
	public List<PersonalInfo> queryByCardBesidesExistEmergencyContactPerson(@RequestParam("pkCard") MemberShipCard pkCard){
		return service.queryByCardBesidesExistEmergencyContactPerson(pkCard);
	}
	
	@RequestMapping(value = "/api/personalinfo/queryByCardBesidesExistOtherRelation")
	@ResponseBody
	public List<PersonalInfo> queryByCardBesidesExistOtherRelation(@RequestParam("pkCard") MemberShipCard pkCard){
		return service.queryByCardBesidesExistOtherRelation(pkCard);
	}

	@RequestMapping(value = "/api/personalinfo/queryByCardBesidesAccompanyPeople")
	@ResponseBody
	public List<PersonalInfo> queryByCardBesidesAccompanyPeople(@RequestParam("pkCard") MemberShipCard pkCard){
		return service.queryByCardBesidesAccompanyPeople(pkCard);
	}
	
	/**
	 * 根据签约客户查询  客户
	 * @param memberSigning
	 * @return
	 */
	@RequestMapping(value = "/api/personalinfo/queryPersonalInfoByMemberSigning")
	@ResponseBody
	public List<PersonalInfo> queryPersonalInfoByMemberSigning(@RequestParam("memberSigning") MemberSigning memberSigning){
		return service.queryPersonalInfoByMemberSigning(memberSigning);
	}
	
	@RequestMapping(value = "/api/personalinfo/queryPersonalInfoByCard")
	@ResponseBody
	public List<PersonalInfo> queryPersonalInfoByCard(@RequestParam("pkCard") MemberShipCard pkCard,@RequestParam(value="besidesMember",required=false) Boolean besidesMember){
		return service.queryPersonalInfoByCard(pkCard);
	}
	
	/**
	 * 根据签约客户查询相关人员
	 * @param memberSigning
	 * @return
	 */
	@RequestMapping(value = "/api/personalinfo/queryRelatedPersonnelByMemberSigning")
	@ResponseBody
	public List<PersonalInfo> queryRelatedPersonnelByMemberSigning(@RequestParam("memberSigning") MemberSigning memberSigning){
		return service.queryRelatedPersonnelByMemberSigning(memberSigning);
	}
	
	@RequestMapping(value = "/api/personalinfo/querycardupdate")
	@ResponseBody
	public List<PersonalInfo> querycardupdate(@ModelAttribute PersonalInfoCond cond,HttpServletRequest request) {
		// cardPk must be present and numeric. Long.valueOf throws NumberFormatException for null
		// or for text such as "abc", and that happens before any query runs.
		String cardPk = request.getParameter("cardPk");
		MemberShipCard card = memberShipCardManager.get(Long.valueOf(cardPk));
		// A fresh contract condition carries only the card, so the contract query is filtered by
		// card alone.
		MembershipContractCond contract = new MembershipContractCond();
		contract.setMembershipCard(card);
		List<MembershipContract> contracts = membershipContractManager.query(contract);
		// Only the first contract's owners are read, and an empty contract list throws
		// IndexOutOfBoundsException here.
		Set<PersonalCardowner> personal = contracts.get(0).getPersonalCardowners();
		List<PersonalInfo> list = new ArrayList<PersonalInfo>();
		for (PersonalCardowner personalCardowner : personal) {
			// The same cond is reused on every pass. Each pass overwrites only the key, and every
			// other filter bound from the request stays in force.
			cond.setPkPersonalInfo(personalCardowner.getPersonalInfo().getPkPersonalInfo());
			List<PersonalInfo> personalInfo = service.query(cond);  //得到正常的人
			// Owners excluded by the other conditions are skipped.
			if (!personalInfo.isEmpty()) {
				// Only the first match for each key is kept. For example, if the query returns a
				// row for one of two owners and none for the other, the list holds one entry.
				list.add(personalInfo.get(0));
			}
		}
		// The order of the list follows the iteration order of the owner set.
		return list;
	}
	
	@RequestMapping(value = "/api/personalinfo/queryPersonalInfoByMemberSigningRemoceDie")
	@ResponseBody
	public List<PersonalInfo> queryPersonalInfoByMemberSigningRemoceDie(@RequestParam("memberSigning") MemberSigning memberSigning){
		return service.queryPersonalInfoByMemberSigningRemoceDie(memberSigning);
	}
}
