/*
 * Builds a MarketingControl view for one room: room number, check-in date, card number, contract
 * date, and a list of people each tagged with an identity. If the room has a Normal-status member
 * signing, the first one found supplies the check-in date, and the helpers append card owners of
 * the contracts for its card, payers with annual fees current today, then members, relatives,
 * guarantors and emergency contacts. Otherwise only the card owners of contracts tied directly to
 * the room are listed. Every helper appends to the list returned by getList, so the order of the
 * calls sets the order of the people.
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.charge.service.IAnnualFeesService;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.member.model.EmergencyContactPerson;
import com.evvirio.elcms.member.model.Guarantor;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.PersonalCardowner;
import com.evvirio.elcms.sale.model.Relative;
import com.evvirio.elcms.sale.model.view.MarketingControl;
import com.evvirio.elcms.sale.model.view.MarketingControlPerson;
import com.evvirio.elcms.sale.service.IMarketingControlManager;
import com.evvirio.elcms.sale.service.IMembershipContractManager;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MarketingControlServiceImpl extends
		GenericManagerImpl<MarketingControl, Long> implements
		IMarketingControlManager {
	@Autowired
	private IMemberSignManager memberSigningManager;
	@Autowired
	private IAnnualFeesService annualFeesService;
	@Autowired
	private IMembershipContractManager membershipContractManager;
	@Autowired
	private IRoomManager roomManager;
	@Override
	public MarketingControl getMarketingControl(Room cond) {
		MarketingControl marketingControl = new MarketingControl();
		// The room is loaded by key because its status and number are read below.
		Room room = roomManager.get(cond.getPkRoom());
		MemberSigning m = new MemberSigning();
		m.setRoom(room);
		// The room's status display text decides the houseingNotIn flag of the condition; both
		// branches restrict the query to Normal status.
		if("选房不住".equals(room.getStatus().getDisplay())){
			m.setHouseingNotIn(true);
			m.setStatus(MemberSigning.Status.Normal);
		}else{
			m.setHouseingNotIn(false);
			m.setStatus(MemberSigning.Status.Normal);	
		}
		List<MemberSigning> memberSigbnings = memberSigningManager.query(m);
		if(!memberSigbnings.isEmpty()){
			// Only the first signing in the query result is used.
			MemberSigning memberSigning = memberSigbnings.get(0);
			marketingControl.setRoomNO(room.getNumber());
			marketingControl.setCheckInDate(memberSigning.getCheckInDate());
			// handleCardOwner is given the condition m and runs the same query again, while the
			// other two helpers get the signing that was found.
			handleCardOwner(marketingControl,memberSigning);
			handlePayer(marketingControl,memberSigning);
			handleMemberSigning(marketingControl,memberSigning);
		}else{
			// With no signing, the room number and check-in date stay unset and only card owners
			// are added.
			List<MarketingControlPerson> list = marketingControl.getList();
			MembershipContract mcCond = new MembershipContract();
			mcCond.setRoom(room);
			List<MembershipContract> memberShipContract = membershipContractManager.query(mcCond);
			for(MembershipContract contract : memberShipContract){
				// The contract date is overwritten on each pass, so the last contract in query
				// order sets it.
				marketingControl.setMemberShipContractDate(contract.getSignDate());
				Set<PersonalCardowner> cardOwners = contract.getPersonalCardowners();
				for(PersonalCardowner cardOwner : cardOwners){
					MarketingControlPerson mcp = getPersonalInfo(cardOwner.getPersonalInfo());
					// pkPersonal holds the key of the role record, not of the PersonalInfo.
					mcp.setPkPersonal(cardOwner.getPkPersonalCardowner());
					mcp.setIdentity(MarketingControlPerson.Identity.CardOwner);
					list.add(mcp);
				}
			}
		}
		return marketingControl;
	}
	
	/**
	 * Copies name, sex as text (an empty string when it is null), mobile phone and birthday;
	 * callers then set pkPersonal and the identity.
	 */
	private MarketingControlPerson getPersonalInfo(PersonalInfo p){
		MarketingControlPerson mc = new MarketingControlPerson();
		mc.setName(p.getName());
		mc.setSex(p.getSex()!=null?p.getSex().toString():"");
		mc.setTel(p.getMobilePhone());
		mc.setBirthday(p.getBirthday());
		return mc;
	}

	private void handleCardOwner(MarketingControl marketingControl,
			MemberSigning mCond) {
		List<MarketingControlPerson> list = marketingControl.getList();
		List<MemberSigning> memberSigbnings = memberSigningManager.query(mCond);
		if(!memberSigbnings.isEmpty()){
			MemberSigning m = memberSigbnings.get(0);
			MemberShipCard card = m.getMembershipContract().getMembershipCard();
			// The card's name is shown as the card number.
			marketingControl.setCardNO(card.getName());
			MembershipContract mcCond = new MembershipContract();				 
			// Contracts are queried by card, so owners from every contract on that card are
			// listed.
			mcCond.setMembershipCard(card);
			List<MembershipContract> memberShipContract = membershipContractManager.query(mcCond);
			for(MembershipContract contract : memberShipContract){
				marketingControl.setMemberShipContractDate(contract.getSignDate());
				Set<PersonalCardowner> cardOwners = contract.getPersonalCardowners();
				for(PersonalCardowner cardOwner : cardOwners){
					MarketingControlPerson mcp = getPersonalInfo(cardOwner.getPersonalInfo());
					mcp.setPkPersonal(cardOwner.getPkPersonalCardowner());
					mcp.setIdentity(MarketingControlPerson.Identity.CardOwner);
					list.add(mcp);
				}
			}
		}	
	}

	private void handlePayer(MarketingControl marketingControl,
			MemberSigning mCond) {
		List<MarketingControlPerson> list = marketingControl.getList();
		
		// Matches the annual fees whose payer belongs to this signing and has Normal status.
		AnnualFees annualFeesCond = new AnnualFees();
		Payer p = new Payer();
		p.setMemberSigning(mCond);
		p.setStatus(Payer.Status.Normal);
		annualFeesCond.setPayer(p);
		List<AnnualFees> annualFees = annualFeesService.query(annualFeesCond);
		for(AnnualFees a : annualFees){
			// A fee counts only when both of its dates are set and the current time lies within
			// them, ends included. Example: begin 100 ms, end 200 ms; now 150 adds the payer, now
			// 201 skips them.
			Long nowDate = new Date().getTime();
			if(a.getBeginDate() != null && a.getEndDate() != null && 
					nowDate>=a.getBeginDate().getTime() && nowDate<=a.getEndDate().getTime()){
				MarketingControlPerson mc = getPersonalInfo(a.getPayer().getPersonalInfo());
				// The key stored is the annual fee's, so a payer with two current fees appears
				// twice.
				mc.setPkPersonal(a.getPkAnnualFees());
				mc.setIdentity(MarketingControlPerson.Identity.Payer);
				list.add(mc);
			}
		}
	}

	private void handleMemberSigning(MarketingControl marketingControl,
			MemberSigning memberSigning) {
		List<MarketingControlPerson> list = marketingControl.getList();
		for(Member member : memberSigning.getMembers()){
			MarketingControlPerson mc = getPersonalInfo(member.getPersonalInfo());
			mc.setPkPersonal(member.getPkMember());
			mc.setIdentity(MarketingControlPerson.Identity.Member);
			list.add(mc);
		}
		for(Relative relative : memberSigning.getRelatives()){
			MarketingControlPerson mc = getPersonalInfo(relative.getPersonalInfo());
			mc.setPkPersonal(relative.getPkRelative());
			mc.setIdentity(MarketingControlPerson.Identity.Relative);
			list.add(mc);
		}
		for(Guarantor guarantor : memberSigning.getGuarantors()){
			MarketingControlPerson mc = getPersonalInfo(guarantor.getPersonalInfo());
			mc.setPkPersonal(guarantor.getPkGuarantor());
			mc.setIdentity(MarketingControlPerson.Identity.Guarantor);
			list.add(mc);
		}
		for(EmergencyContactPerson mPerson : memberSigning.getEcPersons()){
			MarketingControlPerson mc = getPersonalInfo(mPerson.getPersonalInfo());
			mc.setPkPersonal(mPerson.getPkEmergencyContactPerson());
			mc.setIdentity(MarketingControlPerson.Identity.Emergency);
			list.add(mc);
		}
	}
}
