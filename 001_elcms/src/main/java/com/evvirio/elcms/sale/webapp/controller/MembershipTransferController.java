/*
 * Serves JSON endpoints for moving a membership contract to a new holder. querycard and search
 * both narrow a caller-supplied contract condition to Normal contracts on a Contracted card of the
 * card type named "A卡", then hand it to the contract manager. query and savemembershiptransfer
 * pass transfer records straight to the transfer manager. transfer changes stored state in a fixed
 * order: it updates the previous contract's status, optionally marks a room Empty, then confirms
 * the new contract.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.model.MemberShipCardType;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.MembershipTransfer;
import com.evvirio.elcms.sale.service.IMembershipContractManager;
import com.evvirio.elcms.sale.service.IMembershipTransferManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MembershipTransferController extends BaseFormController {

	@Autowired
	private IMembershipTransferManager service;
	
	@Autowired
	private IMembershipContractManager membershipContractManager;
	
	@Autowired
	private IRoomManager roomManager;
	
	/**
	 * Overwrites any membershipCard and status the request bound onto cond, so a caller cannot
	 * widen the result past Normal contracts on Contracted cards of this type. The card type is a
	 * fresh, unsaved object that carries only a name.
	 */
	@RequestMapping("/api/membershiptransfer/querycard")
	@ResponseBody
	public List<MembershipContract> querycard(@ModelAttribute MembershipContract cond) {
		MemberShipCardType cardType  = new MemberShipCardType();
		cardType.setName("A卡");
		
		MemberShipCard memberShipCard = new MemberShipCard();
		memberShipCard.setCardStatus(MemberShipCard.CardStatus.Contracted);
		memberShipCard.setCardType(cardType);
		
		cond.setMembershipCard(memberShipCard);
		cond.setStatus(MembershipContract.Status.Normal);
		return membershipContractManager.query(cond);
	}
	
	@RequestMapping("/api/membershiptransfer/query")
	@ResponseBody
	public List<MembershipTransfer> query(@ModelAttribute MembershipTransfer cond) {
		return service.query(cond);
	}
	/**
	 * Applies the same fixed card and status filter as querycard, but attaches the condition to
	 * the SearchCondition so the manager's search, not query, runs it. The trailing * maps any
	 * path starting with search to this method.
	 */
	@RequestMapping(value = { "/api/membershiptransfer/search*"})
	@ResponseBody
	public List<MembershipContract> search(@ModelAttribute  SearchCondition sc, @ModelAttribute MembershipContract cond) {
		MemberShipCardType cardType  = new MemberShipCardType();
		cardType.setName("A卡");
		
		MemberShipCard memberShipCard = new MemberShipCard();
		memberShipCard.setCardStatus(MemberShipCard.CardStatus.Contracted);
		memberShipCard.setCardType(cardType);
		
		cond.setMembershipCard(memberShipCard);
		cond.setStatus(MembershipContract.Status.Normal);
		sc.setQueryCondition(cond);
		return membershipContractManager.search(sc);
	}
	
	
	/**
	 * pkMc, pkR and annualfees are all optional and arrive as null when absent, and comfirm always
	 * gets null as its third argument here.
	 */
	@RequestMapping("/api/membershiptransfer/transfer")
	@ResponseBody
	public MembershipContract transfer(@ModelAttribute MembershipContract cond,
			@RequestParam(value="pkMc", required=false) Long pkMc, 
			@RequestParam(value="pkR", required=false) Long pkR, 
			@RequestParam(value="annualfees", required=false) Double annualfees
			) {
		//更新原会籍合同状态
		
		service.updatePrevContractStatus(pkMc);
		// Runs only when a room key is given. The room is loaded by a condition holding just its
		// key, and the first match is set Empty and saved. If nothing matches, get(0) throws
		// IndexOutOfBoundsException before the contract is confirmed, but after the previous
		// contract's status was already updated.
		if(pkR!= null) {
			Room condRoom = new Room();
			condRoom.setPkRoom(pkR);
			List<Room> list = roomManager.query(condRoom);
			condRoom = list.get(0);
			condRoom.setStatus(Room.Status.Empty);
			this.roomManager.save(condRoom);
		}
		return this.membershipContractManager.comfirm(cond, annualfees, null);
	}
	
	@RequestMapping("/api/membershiptransfer/savemembershiptransfer")
	@ResponseBody
	public MembershipTransfer savemembershiptransfer(@ModelAttribute MembershipTransfer cond) {
		return service.save(cond);
	}
	
}
