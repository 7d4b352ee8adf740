/*
 * Exposes payer endpoints. Query, save, search, open and close delegate to IAnnualFeePayerManager,
 * while querybyroom looks up a room's member signing through the member sign manager. Each handler
 * returns its result as the response body.
 */
package com.evvirio.elcms.charge.webapp.controller;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.basedoc.service.IPersonalInfoService;
import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.charge.service.IAnnualFeePayerManager;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.sale.service.IMemberShipCardManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 付款人的控制器
 * 
 */
@Controller
public class AnnualFeePayerController extends BaseFormController{

	@Autowired
	private IMemberSignManager memberSignManager;
	@Autowired
	private IAnnualFeePayerManager annualfeepayermanager;
	@Autowired
	IPersonalInfoService personalInfoService;
	@Autowired
    IMemberShipCardManager memberShipCardManager;
	
	@RequestMapping("/api/annualfeepayer/query")
	@ResponseBody
	public List<Payer> query (@ModelAttribute Payer payer){
		return annualfeepayermanager.query(payer);
	}
	
	@RequestMapping("/api/annualfeepayer/querybyroom")
	@ResponseBody
	public MemberSigning queryByRoom (@RequestParam(value="pkRoom",required=false)Long pkRoom){
		// Builds a probe signing that carries only a room with the given key; pkRoom is optional,
		// so a missing parameter leaves the room key null.
		MemberSigning mem = new MemberSigning();
		Room room = new Room();
		room.setPkRoom(pkRoom);
		mem.setRoom(room);
		List<MemberSigning> list = memberSignManager.query(mem);
		// Only the first matching signing is returned; with no match the response body is null.
		if(list.size()>0){
			return list.get(0);
		}
		return null;
	}
	
	@RequestMapping("/api/annualfeepayer/save")
	@ResponseBody
	public Payer save (@ModelAttribute @ModelFilling Payer payer,
			           @ModelAttribute PersonalInfo per,
			           @RequestParam(value="card",required=false) Long pkMemberShipCard,
			           @RequestParam(value="member",required=false) Member member,
			           @RequestParam(value="personalCardowners",required=false) Long pkPersonalInfo
			){
		// All five bound values go to savePayer: the payer, a personal-info object bound from the
		// same parameters, and the optional card key, member and personal-info key, each of which
		// is null when its parameter is absent.
		return annualfeepayermanager.savePayer(payer,per,pkMemberShipCard,member,pkPersonalInfo);
	}
	
	@RequestMapping("api/annualfeepayer/{pkPayer}/open")
	@ResponseBody
	public Payer open(@PathVariable Long pkPayer) {
		// Opening and closing a payer are keyed by the path variable, and each returns the payer
		// the manager gives back.
		return annualfeepayermanager.open(pkPayer);
	}

	@RequestMapping("api/annualfeepayer/{pkPayer}/close")
	@ResponseBody
	public Payer close(@PathVariable Long pkPayer) {
		return annualfeepayermanager.close(pkPayer);
	}
	
	@RequestMapping("api/annualfeepayer/search*")
	@ResponseBody
	public List<Payer> sreach(@ModelAttribute SearchCondition sc) {
		// search* matches any path beginning with search, and the bound condition goes straight to
		// the manager.
		return annualfeepayermanager.search(sc);
	}
}
