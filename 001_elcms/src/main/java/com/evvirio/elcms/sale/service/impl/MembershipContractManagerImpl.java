/*
 * Manages membership contracts and keeps the rooms, membership cards, fee records, check-in
 * records and to-do items tied to them in step. comfirm is the main path. It releases what an
 * edited contract held and marks the new card and room as taken. It then saves the contract, may
 * copy cardowners and log a room-change transfer, and may create an automatic check-in record. For
 * a new contract it also creates a fee record and pushes a to-do item for it. delete releases the
 * card and room before removing the contract, and the remaining methods build query results,
 * chiefly the list of contracts that may leave membership.
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.charge.service.IMemberShipContractFeesService;
import com.evvirio.elcms.checkout.model.CheckOutRoomApply;
import com.evvirio.elcms.checkout.service.ICheckOutRoomApplyManager;
import com.evvirio.elcms.community.dao.IRoomDao;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.sale.dao.IMemberShipCardDao;
import com.evvirio.elcms.sale.dao.IMembershipContractDao;
import com.evvirio.elcms.sale.model.BowOutMembershipContract;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.MembershipTransfer;
import com.evvirio.elcms.sale.model.PersonalCardowner;
import com.evvirio.elcms.sale.model.view.EquityPersonView;
import com.evvirio.elcms.sale.model.view.MembershipContractView;
import com.evvirio.elcms.sale.service.IBowOutMembershipContractManager;
import com.evvirio.elcms.sale.service.IMembershipContractManager;
import com.evvirio.elcms.sale.service.IMembershipTransferManager;
import com.evvirio.elcms.sale.webapp.controller.InformationFinishUtils;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MembershipContractManagerImpl extends
        GenericManagerImpl<MembershipContract, Long> implements
        IMembershipContractManager {

    @Autowired
    private IMembershipContractDao membershipContractDao;
    @Autowired
    private IMemberShipContractFeesService memberShipContractFeesService;
    @Autowired
    private IMemberShipCardDao membershipCardDao;
    @Autowired
    private IBowOutMembershipContractManager bowOutMembershipContractManager;
    @Autowired
    private IRoomDao roomDao;
    /**
     * Creates and clears the to-do actions used by taskPush.
     */
    @Autowired
    private IActionManager actM;
    @Autowired
    private IMemberSignManager memberSignManager;
    @Autowired
    private ICheckOutRoomApplyManager checkOutRoomApplymanager;
    @Autowired
    private IMembershipTransferManager membershipTransferManager;
    

    /**
     * Assigns one DAO both to the inherited dao and to the typed field, so generic get/save and
     * the contract-specific queries go through the same object.
     */
    @Autowired
    public void setOrganpeopleDao(IMembershipContractDao dao) {
        this.dao = dao;
        this.membershipContractDao = dao;
    }
    
    /**
     * Adds or replaces a cardowner on a contract and returns its persisted copy. Any cardowner
     * already held for the same person, matched by pkPersonalInfo, is dropped. pc is added with
     * its completeness scores recomputed, and the contract is saved with the new set.
     */
    @Override
    public PersonalCardowner savePersonalCardowner(PersonalCardowner pc,PersonalInfo person,
    		Long pkMembershipContract){
    	pc.setPersonalInfo(person);
		MembershipContract contract = dao.get(
				pkMembershipContract);
		// The loaded collection is copied into a new HashSet; the copy is what gets edited and
		// written back through setPersonalCardowners.
		Set<PersonalCardowner> pcs = new HashSet<PersonalCardowner>(contract.getPersonalCardowners());
		//建立不需要惰性加载的外键PK
		Map<Long,Long> pkMap = new HashMap<Long,Long>();
		Iterator<PersonalCardowner> it = pcs.iterator();
		while(it.hasNext()){
			PersonalCardowner ipc = it.next();
			if(ipc.getPersonalInfo().getPkPersonalInfo().equals(person.getPkPersonalInfo())){
				it.remove();
			}
			// Every pre-existing pk is recorded, including the one just removed, so after the save
			// a cardowner whose pk is absent from pkMap must have been created by this save.
			pkMap.put(ipc.getPkPersonalCardowner(), ipc.getPkPersonalCardowner());
		}
		pcs.add(pc);
		pc.setBasicInformationFinish(InformationFinishUtils.FiledName(pc));
		pc.setOtherInformationFinish(InformationFinishUtils.FiledName2(pc));
		contract.setPersonalCardowners(pcs);
		contract = dao.save(contract);
		pcs = contract.getPersonalCardowners();
		Iterator<PersonalCardowner> it1 = pcs.iterator();
		while(it1.hasNext()){
			PersonalCardowner ipc = it1.next();
			// Example: existing pks {5, 7} and a new pc with no pk; after saving, the set holds 5,
			// 7 and a new pk such as 9, and 9 is returned. When pc already had pk 5, it is matched
			// directly instead. If neither case hits, null is returned.
			if(pkMap.get(ipc.getPkPersonalCardowner())==null){
				return ipc;
			}else{
				if(pc.getPkPersonalCardowner()!=null&&pc.getPkPersonalCardowner().equals(ipc.getPkPersonalCardowner())){
					return ipc;
				}
			}
		}
		return null;
    }
    
    /**
     * Example for an edit that moves from card A and room 101 to card B and room 102: A is set
     * Free and 101 Empty, then B becomes Contracted and 102 NotLive or Appoint. If card and room
     * are unchanged, the later saves win, so they end as taken rather than free.
     */
    @Override
    public MembershipContract comfirm(MembershipContract membershipContract,Double annualfees,MembershipContract hisMembershipContract) {
    	if (membershipContract.getCheckInType().equals(MembershipContract.CheckInType.NotIn)) {
			membershipContract.setMemberAssessment(null);
		}
    	// isNew depends only on whether the incoming contract already has a pk. It limits the
    	// room-change copy and the fee record to the first confirmation, so re-confirming an
    	// edited contract creates no second fee record.
    	boolean isNew = true;
    	if (membershipContract.getPkMembershipContract() != null) {
			isNew = false;
    		MembershipContract old = get(membershipContract.getPkMembershipContract());
			// Cardowners are taken from the stored contract so the save below keeps the set
			// already recorded rather than whatever the incoming object holds.
			membershipContract.setPersonalCardowners(old.getPersonalCardowners());
			//去除原来的会籍信息
    		MemberShipCard tmp = old.getMembershipCard();
    		tmp.setCardStatus(MemberShipCard.CardStatus.Free);
    		membershipCardDao.save(tmp);
    		//去除原来的占用的房间
    		if (old.getRoom() != null) {
    			Room oldroom = roomDao.get(old.getRoom().getPkRoom());
        		oldroom.setStatus(Room.Status.Empty);
        		roomDao.save(oldroom);
			}
		}
    	MemberShipCard card = membershipContract.getMembershipCard();
		card.setCardStatus(MemberShipCard.CardStatus.Contracted);
		//会籍卡已经签约
		card = membershipCardDao.save(card);
		if (membershipContract.getRoom() != null) {
			//标记入住房的状态
			Room room = roomDao.get(membershipContract.getRoom().getPkRoom());
			// HouseingNotIn marks the room NotLive; any other check-in type that has a room, NotIn
			// included, marks it Appoint.
			if(membershipContract.getCheckInType()==MembershipContract.CheckInType.HouseingNotIn){
				room.setStatus(Room.Status.NotLive);
			}else{
				room.setStatus(Room.Status.Appoint);
			}
			room = roomDao.save(room);
			membershipContract.setRoom(room);
		}
		membershipContract.setMembershipCard(card);
		membershipContract.setStatus(MembershipContract.Status.Normal);
		// The contract is saved before the follow-up steps because each of them links a new record
		// to the persisted contract.
		membershipContract = save(membershipContract);
		// Room-change copying runs only for a new contract whose sign type is Change;
		// hisMembershipContract is read only on this path and must then carry the prior
		// cardowners.
		if(membershipContract.getSignType()!=null&&membershipContract.getSignType().equals(MembershipContract.SignType.Change)){
			if (isNew) {
				ChangeRoomSigning(membershipContract,hisMembershipContract);
			}
		}
		// Runs on every confirmation, new or edited; the method itself skips creating a check-in
		// when one with Normal status already exists.
		HouseingNotInMemberSigning(membershipContract, annualfees);
		if (isNew) {
			//同时产生会籍费用
			MemberShipContractFees msf = new MemberShipContractFees();
			// The fee starts as Charging and UnInvoiced and is saved before taskPush, because the
			// to-do item is keyed by the fee's generated pk.
			msf.setChargeStatus(MemberShipContractFees.ChargeStatus.Charging);
			msf.setInvoiceStatus(MemberShipContractFees.InvoiceStatus.UnInvoiced);
			msf.setMemberShipContract(membershipContract);
			msf = memberShipContractFeesService.save(msf);
			//产生收取会费记录,并推送代办事项
			this.taskPush(msf);
		} 
		return membershipContract;
	}
	/**
	 * 生成一条会籍转让记录，并将前合同的权益人复制给新合同
	 * @param membershipContract
	 */
	private void ChangeRoomSigning(MembershipContract membershipContract,MembershipContract hisMembershipContract){
		//需要复制前合同（不是刚刚签署的合同）的权益人信息给新合同
		Set<PersonalCardowner> hispcs = hisMembershipContract.getPersonalCardowners();
		Set<PersonalCardowner> newhispcs =new HashSet<PersonalCardowner>();
		for (Iterator iterator = hispcs.iterator(); iterator.hasNext();) {
			PersonalCardowner personalCardowner = (PersonalCardowner) iterator
					.next();
			// Each copy is a new PersonalCardowner without a pk that shares the same PersonalInfo
			// and completeness scores, so the earlier contract keeps its own cardowner rows while
			// the new one gets fresh rows.
			PersonalCardowner npc = new PersonalCardowner();
			npc.setBasicInformationFinish(personalCardowner.getBasicInformationFinish());
			npc.setOtherInformationFinish(personalCardowner.getOtherInformationFinish());
			npc.setPersonalInfo(personalCardowner.getPersonalInfo());
			newhispcs.add(npc);
		}
		membershipContract.setPersonalCardowners(newhispcs);
		// Saved again so the copied set is stored before the transfer record references the
		// contract.
		membershipContract = save(membershipContract);
		// The transfer links the previous and new contracts, typed RoomChange and dated at the
		// moment of confirmation.
		MembershipTransfer mt = new MembershipTransfer();
		mt.setNewContract(membershipContract);
		mt.setPreviousContract(hisMembershipContract);
		mt.setTransferDate(new Date());
		mt.setTransferType(MembershipTransfer.TransferType.RoomChange);
		membershipTransferManager.save(mt);
	}
	
	/**
     * 当会籍已经签约完成的时候，并且是空房未入住的时候，自动生产一条空房入住记录
     * 
     * @param membershipContract(已经持久化过的对象)
     */
    @Override
    public void HouseingNotInMemberSigning(MembershipContract membershipContract,Double annualfees) {
    	// flag stays true unless some existing check-in for this contract has Normal status, so a
    	// contract with only terminated check-ins still gets a new one.
    	boolean flag=true;
    	//判断该合同是否已经存在一条入住记录，如果存在，则不会自动产生入住记录，比如延期的情况。
    	MemberSigning mscond = new MemberSigning();
    	mscond.setMembershipContract(membershipContract);
    	List<MemberSigning> mslist=memberSignManager.query(mscond);
    	if(!mslist.isEmpty()){
    		for (MemberSigning memberSigning : mslist){
    			if(memberSigning.getStatus().equals(MemberSigning.Status.Normal)){
    				flag=false;
    			}
    		}
    	}
		// Only HouseingNotIn contracts get a record; getRoom() is dereferenced for the room type,
		// so such a contract must have a room.
		if (membershipContract.getCheckInType() == MembershipContract.CheckInType.HouseingNotIn&&flag) {
			MemberSigning ms = new MemberSigning();
			ms.setMembershipContract(membershipContract);
			ms.setRoom(membershipContract.getRoom());
			ms.setWantedRoomType(membershipContract.getRoom().getType());
			ms.setSignDate(membershipContract.getSignDate());
			ms.setOperator(membershipContract.getOperator());
			// The sign date is reused as the check-in date and the annual-fee start date, and
			// houseingNotIn is set true to mark the record as an empty-room check-in.
			ms.setCheckInDate(membershipContract.getSignDate());
			ms.setAnnualFee(annualfees);
			ms.setHouseingNotIn(true);
			ms.setStatus(MemberSigning.Status.Normal);
			ms.setAnnualFeeDate(membershipContract.getSignDate());
			//同时生成入住记录
			memberSignManager.save(ms);
		}
	}
	
    
    /**
     * 删除合同记录，同时释放房间和会籍卡
     */
    @Override
    public void delete(Long pkMembershipContract) {
    	// Room and card are released while msc still references them, before the contract row is
    	// removed; the room is set Empty and the card Free whatever their earlier status.
    	MembershipContract msc = get(pkMembershipContract);
    	if (msc.getRoom() != null) {
    		Room room = roomDao.get(msc.getRoom().getPkRoom());
        	room.setStatus(Room.Status.Empty);
	    	roomDao.save(room);
		}
    	//同时释放会籍卡
    	MemberShipCard mscd = msc.getMembershipCard();
    	mscd.setCardStatus(MemberShipCard.CardStatus.Free);
    	membershipCardDao.save(mscd);
    	remove(pkMembershipContract);
	}
    
	/**
	 * 对合同会籍费用进行代办推送，先清除该费用原有的代办
	 * 
	 * @param memberShipContractFees
	 */
    @Override
    public void taskPush(MemberShipContractFees memberShipContractFees) {
    	String title = null;
		//清除，以前老旧的代办
		actM.removeActionsByFather(memberShipContractFees
				.getPkMembershipContractFees(),TaskType.MembershipContractFees.name());
		// Building the title walks fee → contract → card, so all three must be set.
		title = "卡号："+memberShipContractFees.getMemberShipContract().getMembershipCard().getName() +"  会籍签约成功，请进行卡费收取和确认。";
		List<Action> action = new ArrayList<Action>();
		action.add(addActions(memberShipContractFees, TaskType.MembershipContractFees, title));
		actM.saveActions(action);
	}
	
    /**
     * Builds an unsaved automatic action. pageParameter is a JSON object holding the fee pk as a
     * string; for example, pk 42 gives {"pkMembershipContractFees":"42"}. pkFather and fatherType
     * form the key taskPush uses to clear it later.
     */
    public Action addActions(MemberShipContractFees memberShipContractFees,
			TaskType taskType, String title) {
		Action action = new Action(title, taskType, new Date(),
				null, Action.CreateType.Automatic, null);
		action.setPageParameter("{\"pkMembershipContractFees\":\"" + memberShipContractFees.getPkMembershipContractFees() + "\"}");
		action.setPkFather(memberShipContractFees
				.getPkMembershipContractFees());
		action.setFatherType(TaskType.MembershipContractFees.name());
		return action;
	}
	/**
	 * The DAO supplies the pks of unsigned contracts. They are set on the pkMembershipContractIn
	 * property of a blank template, so the generic query matches contracts whose pk is in that
	 * set.
	 */
	@Override
	public List<MembershipContract> queryNotSign() {
		MembershipContract msc = new MembershipContract();
		PropertyUtils.setProperty(msc, "pkMembershipContractIn", membershipContractDao.queryNotSign().toArray());
		return query(msc);
	}
	/**
	 * 查找可退会的合同,以便于查询确认是否需要退会
	 * 分页查询数据
	 * 要考虑离房申请，状态为正常的情况可以退会，但是必须考虑离房申请成功转为离房的情况才能够退会
	 * */
	@Override
	public List<MembershipContractView> queryBowOutMembershipContract(
			SearchCondition sc) {
		// Candidates are built in two passes and then filtered. Pass one takes Normal contracts;
		// pass two takes terminated check-ins whose contract is still Normal. The merged views
		// then lose contracts with an unconfirmed bow-out, and finally any view whose check-in is
		// not Termination.
		List<MembershipContractView> msclv = new ArrayList<MembershipContractView>();
		// 条件一状态正常的所有记录
		MembershipContract msccond = new MembershipContract();
		msccond.setStatus(MembershipContract.Status.Normal);
		// The caller's SearchCondition is changed: its query condition and search properties are
		// replaced here and again for pass two, so its keyword is matched against card name,
		// cardowner name and room number.
		sc.setQueryCondition(msccond);
		sc.setSearchProperties("membershipCard.name,personalCardowners.personalInfo.name,room.number".split(","));
		List<MembershipContract> list = search(sc);
		for (MembershipContract membershipContract : list) {
			MembershipContractView tmp = new MembershipContractView();
			tmp.setPkMembershipContract(membershipContract
					.getPkMembershipContract());
			tmp.setMembershipCard(membershipContract.getMembershipCard());
			tmp.setRoom(membershipContract.getRoom());
			tmp.setSignDate(membershipContract.getSignDate());
			tmp.setOperator(membershipContract.getOperator());
			tmp.setPersonalCardowners(membershipContract.getPersonalCardowners());
			tmp.setCheckInType(membershipContract.getCheckInType());
			tmp.setMemberShipFees(membershipContract.getMemberShipFees());
			//设置费用状态
			MemberShipContractFees mscfcond = new MemberShipContractFees();
			mscfcond.setMemberShipContract(membershipContract);
			// Charge status comes from the contract's first fee record, or null when there is
			// none; the fee query runs twice when records exist.
			tmp.setChargeStatus(memberShipContractFeesService.query(mscfcond).isEmpty()?null:memberShipContractFeesService.query(mscfcond).get(0).getChargeStatus());
			//退会的时候使用是否入住指代逻辑，不应该考虑房间
			// 尝试找入住记录，找到则带上入住记录和离房日期
			MemberSigning mscond = new MemberSigning();
			mscond.setMembershipContract(membershipContract);
			// Only the first check-in, and its first check-out application, are used; checkOutDate
			// stays unset when there is no application.
			if (memberSignManager.query(mscond).size()>0) {
				mscond = memberSignManager.query(mscond).get(0);
				tmp.setMs(mscond);
				CheckOutRoomApply corcond = new CheckOutRoomApply();
				corcond.setMemberSigning(mscond);
				List<CheckOutRoomApply>  lc = checkOutRoomApplymanager.query(corcond);
				if (lc.size()>0) {
					tmp.setCheckOutDate(lc.get(0).getCheckOutDate());
				}
				
			}
			msclv.add(tmp);
		}
		MemberSigning mscond = new MemberSigning();
		mscond.setStatus(MemberSigning.Status.Termination);
		// Sets the nested membershipContract.status condition, so only terminated check-ins of
		// still-Normal contracts are returned.
		PropertyUtils.setProperty(mscond, "membershipContract.status", MembershipContract.Status.Normal);
		sc.setSearchProperties("membershipContract.membershipCard.name,membershipContract.personalCardowners.personalInfo.name,room.number".split(","));
		sc.setQueryCondition(mscond);
		List<MemberSigning> list1 = memberSignManager.search(sc);
		for (MemberSigning memberSigning : list1) {
			MembershipContractView tmp = new MembershipContractView();
			MembershipContract cond = new MembershipContract();
			cond.setPkMembershipContract(memberSigning.getMembershipContract().getPkMembershipContract());
			// The contract is queried again by pk with cardowner names fetched, so the view's
			// cardowner set is loaded; get(0) relies on that pk existing.
			PropertyUtils.setProperty(cond, "fetchProperties", "personalCardowners.personalInfo.name");
			cond = query(cond).get(0);
			tmp.setPkMembershipContract(cond
					.getPkMembershipContract());
			tmp.setMembershipCard(cond.getMembershipCard());
			// In this pass the room comes from the check-in record, not from the contract.
			tmp.setRoom(memberSigning.getRoom());
			tmp.setSignDate(cond.getSignDate());
			tmp.setOperator(cond.getOperator());
			tmp.setPersonalCardowners(cond.getPersonalCardowners());
			tmp.setCheckInType(cond.getCheckInType());
			tmp.setMemberShipFees(cond.getMemberShipFees());
			MemberShipContractFees mscfcond = new MemberShipContractFees();
			mscfcond.setMemberShipContract(cond);
			tmp.setChargeStatus(memberShipContractFeesService.query(mscfcond).isEmpty()?null:memberShipContractFeesService.query(mscfcond).get(0).getChargeStatus());
			tmp.setMs(memberSigning);
			CheckOutRoomApply corcond = new CheckOutRoomApply();
			corcond.setMemberSigning(memberSigning);
			List<CheckOutRoomApply>  lc = checkOutRoomApplymanager.query(corcond);
			if (lc.size()>0) {
				tmp.setCheckOutDate(lc.get(0).getCheckOutDate());
			}
			msclv.add(tmp);
		}
		// The HashSet merges views that MembershipContractView's equals and hashCode treat as
		// equal, so a contract found by both passes can collapse into one. The result follows the
		// set's order, not the search order.
		Set<MembershipContractView> set = new HashSet<MembershipContractView>(msclv);
		//最后还需要减去已经退会的记录
		BowOutMembershipContract bomsc = new BowOutMembershipContract();
		// Bow-out records not yet confirmed mark contracts already being processed; any view whose
		// contract pk matches one is removed.
		bomsc.setBowOutConfrim(false);
		List<BowOutMembershipContract> nomlist = bowOutMembershipContractManager.query(bomsc);
		Iterator<MembershipContractView> it = set.iterator();
		while(it.hasNext()){
			MembershipContractView membershipContractView = it.next();
			for (BowOutMembershipContract bowOutMembershipContract : nomlist) {
				if (membershipContractView.getPkMembershipContract().equals(bowOutMembershipContract.getMembershipContract().getPkMembershipContract())) {
					it.remove();
					break;
				}
			}
		}
		List<MembershipContractView> list_set = new ArrayList<MembershipContractView>(set);
		//需要去除已经进行退会处理的记录（尚未退会确认），而且需要在此种找出入住表中已经不是入住中的记录去除：先去除没有入住记录的要求,再过滤一遍
		List<MembershipContractView> list_new = new ArrayList<MembershipContractView>();
		for (int i = 0 ;i<list_set.size();i++) {
			MembershipContractView contractView = list_set.get(i);
			// Example: a contract whose first check-in is Normal (still resident) is dropped,
			// while one with a Termination check-in or no check-in at all is kept.
			if (contractView.getMs()!=null) {
				if(contractView.getMs().getStatus()==MemberSigning.Status.Termination){
					list_new.add(contractView);
				}
			}else {
				list_new.add(contractView);
			}
			
		}
		return list_new;
	}
	@Override
	public void removeCardowner(Long pkPersonalCardowner) {
		membershipContractDao.removeCardowner(pkPersonalCardowner);
	}
	
	@Override
	public List<MembershipContract> queryUnChangeRoomHisCon() {
		return membershipContractDao.queryUnChangeRoomHisCon();
	}

	/**
     * 根据合同ID查出离房申请信息
     * 
     * @param cond
     * @return
     */
    @Override
    public List<CheckOutRoomApply> queryCheckrOutRoom(MembershipContract cond){
		// 通过合同ID查出入住id
    	MemberSigning memberSigning=new MemberSigning();
    	memberSigning.setMembershipContract(cond);
    	List<MemberSigning> list= memberSignManager.query(memberSigning);
    	// Every check-in of the contract contributes its pk, and the check-out query matches
    	// applications whose memberSigning pk is in that list.
    	List<Long>  pkMemberSigningIn=new ArrayList<Long>();
    	if (!list.isEmpty()) {
			for (MemberSigning m : list) {
				pkMemberSigningIn.add(m.getPkMemberSigning());
			}
		}
    	//通过入住id查出离房信息
    	CheckOutRoomApply checkOutRoomApply=new CheckOutRoomApply();
    	PropertyUtils.setProperty(checkOutRoomApply, "memberSigning.pkMemberSigningIn", pkMemberSigningIn);
    	return checkOutRoomApplymanager.query(checkOutRoomApply);
    }

	@Override
	public List<EquityPersonView> queryPersonalCardOwner(Long pkBuilding,Date start, Date end,String checkintype) {	
		// Filtered form of the DAO query (building, date range and check-in type) with the keyword
		// argument left null.
		List<EquityPersonView> list = membershipContractDao.queryPersonalCardOwner(pkBuilding, start, end,checkintype,null);
		return list;
	}
	@Override
	public List<EquityPersonView> searchPersonalCardOwner(String s) {	
		// Keyword-only form of the same DAO query, with every other filter null.
		List<EquityPersonView> list = membershipContractDao.queryPersonalCardOwner(null, null, null,null,s);
		return list;
	}
    
}
