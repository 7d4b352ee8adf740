/*
 * Records payment details against a membership contract's card fees and keeps the parent fees'
 * charge status and the related to-do actions in step. saveInFees is the main entry point. It can
 * save the parent fees first. It then totals the charged amounts to set the fees status to
 * UnCharge, Charging or Payup and marks the contract as charged. A deposit transfer is split off
 * into a separate detail row, and the detail's pending account-confirmation action is replaced.
 * saveFeesDetail saves a detail and uses isFullPayUp to finish or open signing, invoice and fee
 * actions, while delete recomputes the fees status without the removed detail.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.charge.dao.IMemberShipContractFeesDetailDao;
import com.evvirio.elcms.charge.model.Deposit;
import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.charge.model.MemberShipContractFeesDetail;
import com.evvirio.elcms.charge.service.IDepositService;
import com.evvirio.elcms.charge.service.IMemberShipContractFeesDetailService;
import com.evvirio.elcms.charge.service.IMemberShipContractFeesService;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.i18n.service.I18nService;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.service.IMembershipContractManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 会员卡费明细服务类
 */
@Service
public class MemberShipContractFeesDetailServiceImpl extends GenericManagerImpl<MemberShipContractFeesDetail, Long> implements
		IMemberShipContractFeesDetailService {

	/**
	 * The setter fills both the inherited dao, which save, get, remove and query go through, and
	 * the typed field that isFullPayUp queries with.
	 */
	@Autowired
	public void setMemberShipContractFeesDetailDao(IMemberShipContractFeesDetailDao dao) {
		this.dao = dao;
		this.memberShipContractFeesDetailDao = dao;
	}

	@Autowired
	private IMemberShipContractFeesDetailDao memberShipContractFeesDetailDao;
	@Autowired
	private IMembershipContractManager membershipContractManager;
	@Autowired
	private IMemberShipContractFeesService memberShipContractFeesService;
	@Autowired
	private IDepositService depositService;
	@Autowired
	private IActionManager actionManager;
	@Autowired
	private IMemberSignManager signManager;
	@Autowired
	private I18nService i18n;
	
	/**
	 * The helpers and isFullPayUp receive the argument, not the returned saved entity, so they see
	 * the parent fees exactly as the caller set it.
	 */
	@Override
	public MemberShipContractFeesDetail saveFeesDetail(MemberShipContractFeesDetail memberShipContractFeesDetail) {
		MemberShipContractFeesDetail mscFeesDetail=save(memberShipContractFeesDetail);
		//保存签约提醒的代办
		memberSigningMessage(memberShipContractFeesDetail);
		//保存开票提醒的代办
		invoiceMessage(memberShipContractFeesDetail);
		//如果会员卡费已缴清，将待办记录完成时间
		if(true==isFullPayUp(memberShipContractFeesDetail)) {
			actionManager.setFinishDateByFather(
					memberShipContractFeesDetail.getMemberShipContractFees().getPkMembershipContractFees(),
					TaskType.MembershipContractFees.name(), TaskType.MembershipContractFees);
		}
		return mscFeesDetail;
	}
	//会员卡费已缴清且尚未签约时，保存签约提醒的代办
	private void memberSigningMessage(MemberShipContractFeesDetail memberShipContractFeesDetail) {
		// The account-confirmation action of this detail is finished on every call, whether or not
		// the fees are paid up.
		MemberShipContractFees fees = memberShipContractFeesDetail.getMemberShipContractFees();
		//完成到账确认的待办
		actionManager.setFinishDateByFather(memberShipContractFeesDetail.getPkMembershipContractFeesDetail(),
				"MembershipContractFeesAccount", TaskType.MembershipContractFeesAccount);
		//isFullPayUp-交费状态是否完全缴清
		if (true == isFullPayUp(memberShipContractFeesDetail) && fees.getMemberShipContract().getRoom() != null) {
			// A signing reminder is wanted only when the contract has no Normal signing with
			// houseingNotIn false; the probe entity carries just those three conditions.
			MemberSigning memberSigning = new MemberSigning();
			memberSigning.setMembershipContract(fees.getMemberShipContract());
			memberSigning.setHouseingNotIn(false);
			memberSigning.setStatus(MemberSigning.Status.Normal);
			List<MemberSigning> memberSignato = signManager.query(memberSigning);
			if (memberSignato.isEmpty()) {
				// 查询已有的签约待办
				List<Action> actionmany = actionManager.queryActionByFather(
						fees.getMemberShipContract().getPkMembershipContract(), "MemberShipContract",
						TaskType.MemberContractFeeSigning);
				
				// A blank translation falls back to a built-in Chinese label; every title in this
				// class follows the same pattern.
				String code = i18n.get("sale_card_name");
				if (!StringUtils.isNotBlank(code)) {
					code = "会籍卡号";
				}
				String codetype=i18n.get("sale_ship_owner");
				if(!StringUtils.isNotBlank(codetype)) {
					codetype="会员";
				}
				String title = code + "：" + fees.getMemberShipContract().getMembershipCard().getName() + "，房间号："
						+ fees.getMemberShipContract().getRoom().getNumber() + " 卡费已缴清，请准备"+codetype+"签约";
				// Looking up existing signing actions first keeps one reminder per contract across
				// repeated saves; the new action is tied to the room's building and its deadline
				// is MAX_DATE.
				if (actionmany.size() == 0) {
					List<Action> actions = new ArrayList<Action>();
					Action action = new Action(title, TaskType.MemberContractFeeSigning, new Date(), null,
							Action.CreateType.Automatic,
							fees.getMemberShipContract().getRoom().getBuilding());
					action.setDeadline(ElcmsDateUtils.MAX_DATE);
					action.setPageParameter("");
					action.setPkFather(fees.getMemberShipContract().getPkMembershipContract());
					action.setFatherType("MemberShipContract");
					actions.add(action);
					actionManager.saveActions(actions);
				}
			}
		}
	}

	private void invoiceMessage(MemberShipContractFeesDetail memberShipContractFeesDetail) {
		// Each call made while isFullPayUp holds saves a new invoice action, and its page
		// parameter is a JSON object carrying the fees key under pkMembershipContractFees.
		if(true==isFullPayUp(memberShipContractFeesDetail)) {
			// 设置待办完成时间
			actionManager.setFinishDateByFather(
					memberShipContractFeesDetail.getPkMembershipContractFeesDetail(),
					"MembershipContractFeesAccount", TaskType.MembershipContractFeesAccount);
			/**
			 * 得到提醒开票的待办内容
			 */
			MemberShipContractFees fees = memberShipContractFeesDetail.getMemberShipContractFees();
			String code = i18n.get("sale_card_name");
			if (!StringUtils.isNotBlank(code)) {
				code = "会籍卡号";
			}
			String title = code + "："+ fees.getMemberShipContract().getMembershipCard().getName() 
					+ " 卡费已缴清并且已确认到账，请准备开票";
			List<Action> actions = new ArrayList<Action>();
			Action action = new Action(title, TaskType.MembershipContractFeesInvoice, new Date(), null,
					Action.CreateType.Automatic, null);
			action.setDeadline(ElcmsDateUtils.MAX_DATE);
			action.setPageParameter("{\"pkMembershipContractFees\":\"" + fees.getPkMembershipContractFees() + "\"}");
			action.setPkFather(fees.getMemberShipContract().getPkMembershipContract());
			action.setFatherType("MemberShipContract");
			actions.add(action);
			actionManager.saveActions(actions);	
		}
	}
	
	/**
	 * 录入会员卡费
	 */
	@Override
	public MemberShipContractFeesDetail saveInFees(MemberShipContractFeesDetail memberShipContractFeesDetail, MemberShipContractFees memberShipContractFees,
			Integer detilVersion,Integer version,MemberShipContractFeesDetail.ChargeStatus dchargeStatus) {
		// The totals and the contract update run only when both the parent fees and its version
		// are supplied; otherwise only the deposit handling and the final save below apply.
		if(memberShipContractFees !=null && version!=null) {
			// The caller's fees is stored under the given version only when it has a payment way.
			if(null!=memberShipContractFees.getPaymentWay()) {
				memberShipContractFees.setVersion(version);
				memberShipContractFeesService.save(memberShipContractFees);
			}
			// detilVersion and dchargeStatus are applied together, so the status passed in takes
			// effect only when a detail version is given.
			if(null!=detilVersion) {
				memberShipContractFeesDetail.setVersion(detilVersion);
				memberShipContractFeesDetail.setChargeStatus(dchargeStatus);
			}
			// The fees is read back after the optional save so that the total is built from its
			// current set of details.
			MemberShipContractFees newmscf = memberShipContractFeesService.get(memberShipContractFeesDetail.getMemberShipContractFees().getPkMembershipContractFees());
			double count = 0;
			double all = newmscf.getMemberShipContract().getMemberShipFees();
			Set<MemberShipContractFeesDetail> mset = new HashSet<MemberShipContractFeesDetail>();
			mset = newmscf.getFeesdetails();
			if (!mset.isEmpty()) {
				// Charged details other than this one are summed from realFees. Skipping the row
				// with the same key stops this detail from being counted twice, because its amount
				// is added below according to its new status. A new detail has a null key, so no
				// row is skipped.
				for (MemberShipContractFeesDetail mscf : mset) {
					if (mscf.getChargeStatus() != MemberShipContractFeesDetail.ChargeStatus.UnCharge
							&& !mscf.getPkMembershipContractFeesDetail()
								.equals(memberShipContractFeesDetail.getPkMembershipContractFeesDetail())) {
						count += mscf.getRealFees();
					}
				}
			}
			if (memberShipContractFeesDetail.getChargeStatus() != MemberShipContractFeesDetail.ChargeStatus.UnCharge) {
				count += memberShipContractFeesDetail.getRealFees();
			}
			// A deposit flagged for transfer counts toward the total at its realDeposit value.
			if (memberShipContractFeesDetail.getDeposit() != null && memberShipContractFeesDetail.getIsDeposit()) {
				count += memberShipContractFeesDetail.getDeposit().getRealDeposit();
			}
			// Example with memberShipFees 1000: a total of 0 gives UnCharge, 600 gives Charging,
			// 1000 gives Payup, and 1200 throws a BusinessException before anything below runs.
			// The tolerance absorbs rounding in the double sum.
			if (count == 0.00) {
				newmscf.setChargeStatus(MemberShipContractFees.ChargeStatus.UnCharge);
			} else if (count < all) {
				newmscf.setChargeStatus(MemberShipContractFees.ChargeStatus.Charging);
			} else {
				if (Math.abs(count - all) < 0.0000001) {
					newmscf.setChargeStatus(MemberShipContractFees.ChargeStatus.Payup);
				} else {
					throw new BusinessException("输入金额有误！");
				}
			}
			// The saved fees replaces the detail's reference, so the detail saved later links to
			// the stored parent.
			memberShipContractFeesDetail.setMemberShipContractFees(memberShipContractFeesService.save(newmscf));
			MembershipContract mc = membershipContractManager.get(newmscf.getMemberShipContract().getPkMembershipContract());
			mc.setCharged(true);
			// The contract is marked charged whatever the resulting status is; it takes the
			// deposit only when that deposit is flagged for transfer.
			if (memberShipContractFeesDetail.getDeposit() != null && memberShipContractFeesDetail.getIsDeposit()) {
				mc.setDeposit(memberShipContractFeesDetail.getDeposit());
			}
			membershipContractManager.save(mc);
		}
		// A linked deposit is reloaded through the deposit service, so the stored realDeposit is
		// used rather than the caller's copy.
		if (memberShipContractFeesDetail.getDeposit() != null) {
			Deposit d = depositService.get(memberShipContractFeesDetail.getDeposit().getPkDeposit());
			memberShipContractFeesDetail.setDeposit(d);
			// For a Receiving detail, the current user and the current time are stamped as the
			// confirmation. The deposit's transfer fields are filled from the stored amount and
			// from the detail's operator and charge time.
			if (memberShipContractFeesDetail.getChargeStatus().equals(MemberShipContractFeesDetail.ChargeStatus.Receiving)) {
				// 如果是到账登记
				memberShipContractFeesDetail.setConfirm(AppContext.curUser());
				memberShipContractFeesDetail.setConfirmTime(new Date());
				Deposit deposit = memberShipContractFeesDetail.getDeposit();
				if (deposit != null) {
					deposit.setTransferredAmount(d.getRealDeposit());
					deposit.setTransferredPeople(memberShipContractFeesDetail.getOperator());
					deposit.setTransferredTime(memberShipContractFeesDetail.getChargeTime());
					boolean isDeposit = memberShipContractFeesDetail.getIsDeposit();
					// The card-fee transfer is requested only when the detail is flagged as a
					// deposit transfer and the amount, the person and the deposit key are all
					// present.
					if (isDeposit) {
						// 转卡费操作
						if (deposit.getTransferredAmount() != null && deposit.getTransferredPeople() != null && deposit.getPkDeposit() != null) {
							depositService
									.cardFeeTransferred(deposit.getTransferredAmount(), deposit.getTransferredPeople(), deposit.getPkDeposit());
							deposit.setConfirm(AppContext.curUser());
						}
					}
				}
			}
			MemberShipContractFeesDetail msc = new MemberShipContractFeesDetail();
			PropertyUtils.copyProperties(msc, memberShipContractFeesDetail);
			// The copy takes every property but the key and version, so it is always stored as a
			// row of its own.
			msc.setPkMembershipContractFeesDetail(null);
			msc.setVersion(null);
			// The copy's realFees is the deposit's realDeposit, so the transfer lands in its own
			// detail row and still carries the deposit link.
			msc.setRealFees(d.getRealDeposit());
			this.save(msc);
			// The original detail becomes a plain Charged record with no deposit, which lets it
			// meet the action-replacement condition after the save.
			memberShipContractFeesDetail.setChargeStatus(MemberShipContractFeesDetail.ChargeStatus.Charged);
			memberShipContractFeesDetail.setIsDeposit(null);
			memberShipContractFeesDetail.setDeposit(null);
		}
		// The stored entity is kept because its key serves as the father of the actions below.
		memberShipContractFeesDetail = save(memberShipContractFeesDetail);
		if (memberShipContractFeesDetail.getChargeStatus().equals(MemberShipContractFeesDetail.ChargeStatus.Charged)
				&& memberShipContractFeesDetail.getIsDeposit() == null) {
			//若添加为收费记录，则删除之前的到账确认的待办。
			Action hisAct=new Action();
			// The probe selects actions of type MembershipContractFeesAccount whose father is this
			// detail.
			hisAct.setPkFather(memberShipContractFeesDetail.getPkMembershipContractFeesDetail());
			hisAct.setFatherType("MembershipContractFeesAccount");
			hisAct.setType(TaskType.MembershipContractFeesAccount);
			@SuppressWarnings("unchecked")
			List<Action> hisActList=(List<Action>)actionManager.query(hisAct);
			//删除还未完成的到账确认待办
			for(Action act:hisActList) {
				// Only unfinished account-confirmation actions of this detail are removed; finished
				// ones are kept as history.
				if(act.getFinishDate() ==null) {
					actionManager.remove(act);
				}
			}
			// A fresh account-confirmation action takes the place of the unfinished ones just
			// removed.
			addAction(memberShipContractFeesDetail);
		}
		return memberShipContractFeesDetail;
	}
	
	/**
	 * 添加到账确认待办
	 * @param memberShipContractFeesDetail
	 */
	private void addAction(MemberShipContractFeesDetail memberShipContractFeesDetail) {
		String code = i18n.get("charge_shipfees_confees");
		if(!StringUtils.isNotBlank(code)) {
			code="会籍卡费";
		}
		String title = "您好！您有一条"+code+"的到账确认信息，请您尽快处理";
		// Unlike the signing and invoice actions, no MAX_DATE deadline is set here; the page
		// parameter is JSON with the fees key under MembershipContractFees.
		Action act=new Action(title, TaskType.MembershipContractFeesAccount,new Date(),null,Action.CreateType.Automatic,null);
		act.setPkFather(memberShipContractFeesDetail.getPkMembershipContractFeesDetail());
		act.setFatherType("MembershipContractFeesAccount");
		act.setPageParameter("{\"MembershipContractFees\":\""+memberShipContractFeesDetail.getMemberShipContractFees().getPkMembershipContractFees()+"\"}");
		List<Action> list=new ArrayList<Action>();
		list.add(act);
		actionManager.saveActions(list);
	}


	/*
	 * 删除会员卡费明细，并重新计算卡费的交费状态
	 */
	@Override
	public void delete(Long pkMembershipContractFeesDetail) {
		// The detail set comes from a fresh get of the fees, and mset.remove depends on the detail
		// entity's equality to drop the row being deleted.
		MemberShipContractFeesDetail dmscf = this.get(pkMembershipContractFeesDetail);
		MemberShipContractFees newmscf = memberShipContractFeesService.get(dmscf.getMemberShipContractFees().getPkMembershipContractFees());
		double count = 0;
		double all = dmscf.getMemberShipContractFees().getMemberShipContract().getMemberShipFees();
		Set<MemberShipContractFeesDetail> mset = new HashSet<MemberShipContractFeesDetail>();
		mset = memberShipContractFeesService.get(dmscf.getMemberShipContractFees().getPkMembershipContractFees()).getFeesdetails();
		if (!mset.isEmpty()) {
			mset.remove(dmscf);
			for (MemberShipContractFeesDetail memberShipContractFeesDetail : mset) {
				// Example with memberShipFees 1000 and remaining charged details of 300 and 200:
				// the count is 500, which gives Charging; with no charged detail left the status
				// is UnCharge. Unlike saveInFees, deposits are not added to the count.
				if (memberShipContractFeesDetail.getChargeStatus() != MemberShipContractFeesDetail.ChargeStatus.UnCharge) {
					count += memberShipContractFeesDetail.getRealFees();
				}
			}
		}
		if (count == 0) {
			newmscf.setChargeStatus(MemberShipContractFees.ChargeStatus.UnCharge);
		} else if (count < all) {
			newmscf.setChargeStatus(MemberShipContractFees.ChargeStatus.Charging);
		} else {
			if (Math.abs(count - all) < 0.0000001) {
				newmscf.setChargeStatus(MemberShipContractFees.ChargeStatus.Payup);
			} else {
				throw new BusinessException("输入金额有误！");
			}
		}
		memberShipContractFeesService.save(newmscf);
		dmscf.setMemberShipContractFees(null);
		this.remove(dmscf);
	}

	/**
	 * 卡费已缴清且所有明细均为到账登记时返回true
	 */
	@Override
	public boolean isFullPayUp(MemberShipContractFeesDetail memberShipContractFeesDetail) {
		// Returns true only when the detail's fees, as held in memory, is Payup and every detail
		// the DAO finds for that fees is Receiving. An empty query result counts as all Receiving,
		// so a Payup fees with no stored details gives true.
		boolean flag = false;
		MemberShipContractFeesDetail mscfd = new MemberShipContractFeesDetail();
		mscfd.setMemberShipContractFees(memberShipContractFeesDetail.getMemberShipContractFees());
		@SuppressWarnings("unchecked")
		List<MemberShipContractFeesDetail> list=(List<MemberShipContractFeesDetail>)memberShipContractFeesDetailDao.query(mscfd);
		if (memberShipContractFeesDetail.getMemberShipContractFees()
				.getChargeStatus() == MemberShipContractFees.ChargeStatus.Payup) {
			int i = 0;
			for (MemberShipContractFeesDetail m : list) {
				if (m.getChargeStatus().equals(MemberShipContractFeesDetail.ChargeStatus.Receiving)) {
					i++;
				}
			}
			if (i == list.size()) {
				flag = true;
			}
		}
		return flag;
	}
}
