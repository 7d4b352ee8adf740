/*
 * Confirms member signings for membership contracts and filters signings for the check-out and
 * room-change screens. comfirm drives the main flow: it marks the contract's card as in use, and
 * for a new signing it checks the contract fees, frees the contract's previous room and reserves
 * the new one. It then saves the signing, records the annual-fee payer, moves or copies people
 * from the previous contract's terminated signing on a room change, and creates follow-up tasks
 * through addAction. The payer and task steps run after the save, so the signing they point to has
 * been stored. The two query methods drop signings already named in a check-out or room-change
 * application, then strip members whose status is Checkout, Died or NotLive.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.charge.dao.IAnnualFeePayerDao;
import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.charge.model.MemberShipContractFeesDetail;
import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.charge.service.IMemberShipContractFeesService;
import com.evvirio.elcms.checkout.model.ChangeRoomApply;
import com.evvirio.elcms.checkout.model.CheckOutRoomApply;
import com.evvirio.elcms.checkout.service.IChangeRoomApplyManager;
import com.evvirio.elcms.checkout.service.ICheckOutRoomApplyManager;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.member.dao.IMemberSignDao;
import com.evvirio.elcms.member.model.AccompanyPerson;
import com.evvirio.elcms.member.model.EmergencyContactPerson;
import com.evvirio.elcms.member.model.Guarantor;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.model.OtherRelation;
import com.evvirio.elcms.member.service.IAccompanyPersonManager;
import com.evvirio.elcms.member.service.IEmergencyContactPersonManager;
import com.evvirio.elcms.member.service.IGuarantorManager;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.member.service.IOtherRelationManager;
import com.evvirio.elcms.sale.dao.IMemberShipCardDao;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.MembershipTransfer;
import com.evvirio.elcms.sale.model.PersonalCardowner;
import com.evvirio.elcms.sale.model.Relative;
import com.evvirio.elcms.sale.service.IMembershipContractManager;
import com.evvirio.elcms.sale.service.IMembershipTransferManager;
import com.evvirio.elcms.sale.service.IRelativeManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Generic save, get, query and search come from GenericManagerImpl, working on the DAO passed to
 * setDao.
 */
@Service
public class MemberSignManagerImpl extends GenericManagerImpl<MemberSigning, Long> implements IMemberSignManager {

	@Autowired
	private IMemberShipCardDao memberShipCardDao;
	@Autowired
	private IRoomManager roomManager;
	@Autowired
	private IMembershipContractManager membershipContractManager;
	@Autowired
	private IMemberShipContractFeesService membershipContractFeesService;
	@Autowired
	private IAnnualFeePayerDao annualfeepayerDao;
	@Autowired
	private IActionManager actionManager;//任务接口
	@Autowired
	private ICheckOutRoomApplyManager checkOutRoomApplyManager;
	@Autowired
	private IChangeRoomApplyManager changeRoomApplyManager;
	@Autowired
	private IMembershipTransferManager membershipTransferManager;
	@Autowired
	private IRelativeManager relativeManager;
	@Autowired
	private IOtherRelationManager otherRelationManager;
	@Autowired
	private IGuarantorManager guarantorManager;
	@Autowired
	private IAccompanyPersonManager accompanyPersonManager;
	@Autowired
	private IEmergencyContactPersonManager emergencyContactPersonManager;
	@Autowired
	private IMemberManager memberManager;
	
	/**
	 * Puts the signing DAO into the inherited dao field, which the inherited save, query and
	 * search methods of this class use.
	 */
	@Autowired
	public void setDao(IMemberSignDao dao) {
		this.dao = dao;
	}

	/**
	 * A null key on the signing marks it as new; only new signings get the fee check, room
	 * changes, payer record, people copy and tasks. When params equals "linxuan" the fee check is
	 * skipped.
	 */
	@Override
	public MemberSigning comfirm(MemberSigning membersigning,String annualFeePerson,String annualFeePersonPhone,String params) {
		// Decided before save, because saving a new signing gives it a key and would hide that it
		// was new.
		Boolean isnew = true;
		if(null != membersigning.getPkMemberSigning()){
			isnew = false;
		}
		
		//签约后会籍卡变为使用状态
		MemberShipCard membershipcard = membersigning.getMembershipContract().getMembershipCard();
		// The card is set to Using and saved for both new and existing signings.
		membershipcard.setCardStatus(MemberShipCard.CardStatus.Using);
		membershipcard = memberShipCardDao.save(membershipcard);

		// Reloads the contract by its key, so its room, check-in type, card owners and sign type
		// come from the stored record rather than from the submitted signing.
		MembershipContract msc = (MembershipContract) membershipContractManager.get(membersigning.getMembershipContract()
				.getPkMembershipContract());
		
		if (isnew) {// 新增时修改会籍合同
			// membershipcontractcharge throws a BusinessException when the fees have not all been
			// received, which stops the method before any room is changed.
			if(!params.equals("linxuan"))
				this.membershipcontractcharge(msc);
			// 修改原会籍合同状态,释放原房间
			if(msc.getRoom()!=null){
				// The room the contract held until now is set back to Empty before the contract
				// gets the new room.
				Room oldroom = roomManager.get(msc.getRoom().getPkRoom());
				oldroom.setStatus(Room.Status.Empty);
				roomManager.save(oldroom);
			}
			Room room = roomManager.get(membersigning.getRoom().getPkRoom()); //目前直接改为预占
			// If the chosen room is not found, the signing keeps the submitted room and the
			// contract is not updated.
			if (null != room) {
				// 房间状态修改为预占
				room.setStatus(Room.Status.Waitting);	//房间等待确认
				roomManager.save(room);				
				membersigning.setRoom(room);

				msc.setRoom(room);
				// Only NotIn is moved to CheckIn; any other check-in type is kept.
				if (msc.getCheckInType() == MembershipContract.CheckInType.NotIn) {
					msc.setCheckInType(MembershipContract.CheckInType.CheckIn);
				}
				membershipContractManager.save(msc);
			}
		}
		//同时修改会员签约表的状态为正常
		membersigning.setStatus(MemberSigning.Status.Normal);
		// These three settings apply on every confirm, whether the signing is new or existing.
		membersigning.setHouseingNotIn(false);
		membersigning.setCard(membershipcard);
		membersigning = (MemberSigning)this.save(membersigning);
		
		//新增签约时保存年费缴纳人
		if(isnew){
			// No payer record is written when the name is null or empty.
			if(null != annualFeePerson && !"".equals(annualFeePerson)){
				Boolean mflag = false;	//是否是会员
				Boolean pflag = false;	//是否是持卡人
				// p stays a fresh PersonalInfo unless the name matches a card owner, in which case
				// that owner's PersonalInfo is used.
				PersonalInfo p = new PersonalInfo();
				Payer payer = new Payer();
				payer.setMemberSigning(membersigning);
				payer.setStatus(Payer.Status.Normal);
				//判断是否是持卡人
				Iterator<PersonalCardowner> itper=msc.getPersonalCardowners().iterator();
				while(itper.hasNext()){
					PersonalCardowner plc=itper.next();
					// Card owners are matched on the exact name, and the first match wins.
					if(plc.getPersonalInfo().getName().equals(annualFeePerson)){
						pflag = true;
						p = plc.getPersonalInfo();
						break;
					}
				}
				//判断是否是会员
				for (int i = 0; i < membersigning.getMemberNames().split(",").length; i++) {	
					if(membersigning.getMemberNames().split(",")[i].equals(annualFeePerson)){
						mflag = true;
						break;
					}
				}
				//保存缴纳年费信息
				if(mflag && pflag){				//既是持卡人也是会员
					payer.setType(Payer.Type.OwnerMember);
					payer.setPersonalInfo(p);
				}else if(!mflag && pflag){		//是持卡人
					payer.setType(Payer.Type.Owner);
					payer.setPersonalInfo(p);
				}else if(mflag && !pflag){		//是会员
					payer.setType(Payer.Type.Member);
				}else if(!mflag && !pflag){		//既不是会员也不是持卡人
					payer.setType(Payer.Type.Payer);
				}
				// When p is a card owner's PersonalInfo, the name and phone are written onto that
				// same object.
				p.setName(annualFeePerson);
				p.setMobilePhone(annualFeePersonPhone);
				payer.setPersonalInfo(p);
				annualfeepayerDao.save(payer);
			}
			//换房新增时合同复制的相关人员
			if(msc.getSignType()!=null){
				ChangeRoomCopyAllPerson(msc, membersigning);
			}
			//增加任务
			addAction(membersigning);
		}
		return membersigning;
	}
	
	/**
	 * Each of the two tasks, preparing check-in and collecting the service fee, is created only
	 * when no task of that type already exists for this signing, so repeated calls do not add
	 * duplicates. The method needs the signing's key, card and room, and the room's building.
	 */
	@Override
	public void addAction(MemberSigning membersigning){
		//增加任务
		List<Action> actionmany = actionManager.queryActionByFather(membersigning.getPkMemberSigning(), "MemberSigning",TaskType.MemberSigning);
		String title = "会籍卡号："+membersigning.getCard().getName()+"，房间号："+membersigning.getRoom().getNumber()+"已经签约，请设置入住准备落实单";
		if(actionmany.size()==0){
			List<Action> actions = new ArrayList<Action>();
			Action action = new Action(title,TaskType.MemberSigning, new Date(), null, Action.CreateType.Automatic,membersigning.getRoom().getBuilding());
			action.setPkFather(membersigning.getPkMemberSigning());
			action.setFatherType("MemberSigning");
			actions.add(action);
			actionManager.saveActions(actions);
		}
		
		//增加交纳服务费的任务
		List<Action> actionFees = actionManager.queryActionByFather(membersigning.getPkMemberSigning(), "MemberSigning",TaskType.AnnualFeePayment);
		String titleFee ="会籍卡号："+membersigning.getCard().getName()+"，房间号："+membersigning.getRoom().getNumber()+"已经签约，请收取服务费";
		if(actionFees.size()==0){
			List<Action> actions = new ArrayList<Action>();
			Action action = new Action(titleFee,TaskType.AnnualFeePayment, new Date(), null, Action.CreateType.Automatic,membersigning.getRoom().getBuilding());
			action.setPkFather(membersigning.getPkMemberSigning());
			action.setFatherType("MemberSigning");
			// Carries the signing key as JSON for the task's page, e.g. key 42 gives
			// {"pkMemberSigning":"42"}.
			action.setPageParameter("{\"pkMemberSigning\":\"" + membersigning.getPkMemberSigning() + "\"}");
			actions.add(action);
			actionManager.saveActions(actions);
		}
		
		//修改会籍合同中的费用签约任务的启结时间和入住形式调整的启结时间
		actionManager.setFinishDateByFather(membersigning.getMembershipContract().getPkMembershipContract(), "MemberShipContract", TaskType.MemberContractFeeSigning);
		actionManager.setFinishDateByFather(membersigning.getMembershipContract().getPkMembershipContract(), "MemberShipContract", TaskType.CheckInTypeAdjust);
	}
	/**
	 * 换房新增时合同复制的相关人员  方法
	 * @param msc
	 * @param newms
	 */
	private void ChangeRoomCopyAllPerson(MembershipContract msc,
			MemberSigning newms) {
		// Finds the contract this one replaced through its transfer record, then takes that
		// contract's most recently stopped terminated signing as the source.
		if(msc.getSignType().equals(MembershipContract.SignType.Change)){
			//找出原合同
			MembershipTransfer mstCond = new MembershipTransfer();
			mstCond.setNewContract(msc);
			List<MembershipTransfer> mstlist=this.membershipTransferManager.query(mstCond);
			if(!mstlist.isEmpty()){
				// With several transfer records, only the first one returned is used.
				MembershipContract his = mstlist.get(0).getPreviousContract();
				//找出原会籍卡及会员
				MemberSigning mscond=new MemberSigning();
				mscond.setMembershipContract(his);
				mscond.setStatus(MemberSigning.Status.Termination);
				// Orders terminated signings by stopDate descending, so index 0 is the latest one.
				PropertyUtils.setProperty(mscond, "orderString", "stopDate:desc");
				List<MemberSigning> oldmslist = this.query(mscond);
				if(!oldmslist.isEmpty()){
					MemberSigning oldms=oldmslist.get(0);
					
					//复制会员
					Set<Member> mset = oldms.getMembers();
					Iterator<Member> iterator=mset.iterator();
					while(iterator.hasNext()){
						// Members are moved, not copied: each gets status Waitting and now points
						// to the new signing.
						Member member=iterator.next();
						member.setStatus(Member.Status.Waitting);	
						//改会籍卡号
						member.setMemberSigning(newms);
						memberManager.save(member);
					}
					
					// 2.换房：复制原会籍卡号的亲属对应关系数据 
					Set<Relative> oldrelaset=oldms.getRelatives();
					Iterator<Relative> iterator1=oldrelaset.iterator();
					while(iterator1.hasNext()){
						Relative relative=iterator1.next();
							Relative newrela = new Relative();			
							// Copies every property, then clears the key so the copy does not
							// carry the original's identity, and points it at the new signing; the
							// original relative stays with the old signing.
							PropertyUtils.copyProperties(newrela, relative);
							//清PK
							newrela.setPkRelative(null);
							//修改会籍卡
							newrela.setMemberSigning(newms);
							//保存
							this.relativeManager.save(newrela);
					}
				
					// 3.换房：复制原会籍卡号的相关同行人员
					Set<AccompanyPerson> oldaccset = oldms.getAccompanyPeople();
					// Accompanying people, other relations, guarantors and emergency contacts
					// follow the same pattern as relatives: copy, clear the key, relink, save.
					Iterator<AccompanyPerson> iterator2 = oldaccset.iterator();
					while (iterator2.hasNext()) {
						AccompanyPerson acc = iterator2.next();
						AccompanyPerson newacc = new AccompanyPerson();
						PropertyUtils.copyProperties(newacc, acc);
						//清空pk再保存
						newacc.setPkAccompanyPerson(null);
						// 修改原会籍卡号
						newacc.setMemberSigning(newms);
						accompanyPersonManager.save(newacc);
					}
				
					// 4.换房：复制原会籍卡号的其他关系对应关系数据 
					Set<OtherRelation> oldorset = oldms.getOtherRelations();
					Iterator<OtherRelation> iterator3 = oldorset.iterator();
					while (iterator3.hasNext()) {
						OtherRelation or = iterator3.next();
						OtherRelation newor = new OtherRelation();
						PropertyUtils.copyProperties(newor, or);
						//清空pk再保存
						newor.setPkOtherRelation(null);
						// 修改原会籍卡号
						newor.setMemberSigning(newms);
						otherRelationManager.save(newor);
					}
				
					//复制担保人
					Set<Guarantor> oldguaset=oldms.getGuarantors();
					// Guarantors are duplicated like the other related people; the old signing
					// keeps its own.
					Iterator<Guarantor> iterator4 = oldguaset.iterator();
					while (iterator4.hasNext()) {
						Guarantor gua = iterator4.next();
						Guarantor newgua = new Guarantor();
						PropertyUtils.copyProperties(newgua, gua);
						//清空pk再保存
						newgua.setPkGuarantor(null);
						// 修改原会籍卡号
						newgua.setMemberSigning(newms);
						guarantorManager.save(newgua);
					}
				
					//复制紧急联系人
					Set<EmergencyContactPerson> oldemset = oldms.getEcPersons();
					// Emergency contacts are the last group duplicated for the new signing.
					Iterator<EmergencyContactPerson> iterator5 = oldemset.iterator();
					while (iterator5.hasNext()) {
						EmergencyContactPerson em = iterator5.next();
						EmergencyContactPerson newem = new EmergencyContactPerson();
						PropertyUtils.copyProperties(newem, em);
						//清空pk再保存
						newem.setPkEmergencyContactPerson(null);
						// 修改原会籍卡号
						newem.setMemberSigning(newms);
						emergencyContactPersonManager.save(newem);
					}
				}
			}
		}
		
	}

	//做费用的校验，有没有全部到账
	private void membershipcontractcharge(MembershipContract msc){
		// Looks up fee records by contract; none found counts as unpaid.
		MemberShipContractFees mscf = new MemberShipContractFees();
		mscf.setMemberShipContract(msc);
		List<MemberShipContractFees> mscflist = this.membershipContractFeesService.query(mscf);
		
		if(mscflist.isEmpty()){
			throw new BusinessException("卡费未全部到账！");
		}
		
		// Only the first fee record returned is checked.
		mscf = mscflist.get(0);
		
		// Every fee detail must be Receiving; one detail in any other status throws the same
		// message. A record with no details passes.
		for(MemberShipContractFeesDetail mscfd : mscf.getFeesdetails()){
			
			if(mscfd.getChargeStatus() != MemberShipContractFeesDetail.ChargeStatus.Receiving){
				throw new BusinessException("卡费未全部到账！");
			}
		}
	}

	/**
	 * Loads every check-out and room-change application with an empty condition and drops any
	 * signing whose key appears in either list. For example, signings 1, 2 and 3 with a check-out
	 * application on 2 give 1 and 3. The remaining signings then go through
	 * deleteDideCheckOutNotLive.
	 */
	@Override
	public List<MemberSigning> querycheckout(MemberSigning cond) {
		List<MemberSigning> list = this.query(cond);
		CheckOutRoomApply cor=new CheckOutRoomApply();
		List<MemberSigning> memberSignlist=new ArrayList<MemberSigning>();
		List<CheckOutRoomApply> checkOutRoom = this.checkOutRoomApplyManager.query(cor);
		ChangeRoomApply cra=new ChangeRoomApply();
		List<ChangeRoomApply> changeRoom = this.changeRoomApplyManager.query(cra);
		for(int i=0;i<list.size();i++){
			boolean flang=true;
			for(int j=0;j<checkOutRoom.size();j++){
				// The inner loops do not break early, so every application is scanned for each
				// signing; a signing named more than once is still excluded once.
				if(list.get(i).getPkMemberSigning().equals(checkOutRoom.get(j).getMemberSigning().getPkMemberSigning())){
					flang=false;
				}
			}
			for(int j=0;j<changeRoom.size();j++){
				if(list.get(i).getPkMemberSigning().equals(changeRoom.get(j).getMemberSigning().getPkMemberSigning())){
					flang=false;
				}
			}
			if(flang==true){
				memberSignlist.add(list.get(i));
			}
		}
		return deleteDideCheckOutNotLive(memberSignlist);
	}
	/**
	 * Same filtering as querycheckout, but the first list comes from a SearchCondition search
	 * instead of an example-object query.
	 */
	@Override
	public List<MemberSigning> searchcheckouandchange(SearchCondition  sc){
		List<MemberSigning> list = super.search(sc);
		CheckOutRoomApply cor=new CheckOutRoomApply();
		List<MemberSigning> memberSignlist=new ArrayList<MemberSigning>();
		List<CheckOutRoomApply> checkOutRoom = this.checkOutRoomApplyManager.query(cor);
		ChangeRoomApply cra=new ChangeRoomApply();
		List<ChangeRoomApply> changeRoom = this.changeRoomApplyManager.query(cra);
		for(int i=0;i<list.size();i++){
			boolean flang=true;
			for(int j=0;j<checkOutRoom.size();j++){
				if(list.get(i).getPkMemberSigning().equals(checkOutRoom.get(j).getMemberSigning().getPkMemberSigning())){
					flang=false;
				}
			}
			for(int j=0;j<changeRoom.size();j++){
				if(list.get(i).getPkMemberSigning().equals(changeRoom.get(j).getMemberSigning().getPkMemberSigning())){
					flang=false;
				}
			}
			if(flang==true){
				memberSignlist.add(list.get(i));
			}
		}
		return deleteDideCheckOutNotLive(memberSignlist);
	}

	/**
	 * Every signing is kept, even one left with no members. Each signing's member set is replaced
	 * in place on the passed entity with a new set that holds only members whose status is not
	 * Checkout, Died or NotLive.
	 */
	@Override
	public List<MemberSigning> deleteDideCheckOutNotLive(
			List<MemberSigning> memberSignlist) {
		List<MemberSigning> lists=new ArrayList<>();
		for(int i=0;i<memberSignlist.size();i++){

			Set<Member> membersN=new HashSet<Member>();
			Set<Member> members = memberSignlist.get(i).getMembers();
			MemberSigning memberSigning=memberSignlist.get(i);
			for (Member member : members) { 
				// The empty branch leaves out members with those three statuses; all others are
				// added to the new set.
				if(member.getStatus().equals(Member.Status.Checkout) == true || member.getStatus().equals(Member.Status.Died) == true ||member.getStatus().equals(Member.Status.NotLive) == true ){
				}else{
					membersN.add(member);
				}
				
			}
			// The caller's signing object itself is changed, so the filtered members also show on
			// any other reference to it.
			memberSigning.setMembers(membersN);
			lists.add(memberSigning);
		}
		return lists;
	}

	
}
