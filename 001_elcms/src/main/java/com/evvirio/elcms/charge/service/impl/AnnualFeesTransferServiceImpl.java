/*
 * Builds, saves and confirms transfers of member annual fees, and keeps one scheduled task in step
 * with each transfer. queryTransferMemberSigning proposes unsaved transfers for signed members who
 * have no transfer yet. It groups their fees and keeps only groups whose fees are all still being
 * received and that were charged for the period covering the transfer time. saveTransfer stores a
 * transfer as unconfirmed and calls sendAction, which creates the task keyed by the transfer's key
 * and the father type "AnnualFeesTransfer". confirm turns the linked fees into refund records,
 * closes that task and saves the transfer, while remove deletes the task before the transfer.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.charge.dao.IAnnualFeesTransferDao;
import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.charge.model.AnnualFees.ChargeStatus;
import com.evvirio.elcms.charge.model.AnnualFeesRefund;
import com.evvirio.elcms.charge.model.AnnualFeesRefund.AnnualFeesRefundFrom;
import com.evvirio.elcms.charge.model.AnnualFeesTransfer;
import com.evvirio.elcms.charge.model.AnnualFeesTransfer.TransferStatus;
import com.evvirio.elcms.charge.service.IAnnualFeesRefundService;
import com.evvirio.elcms.charge.service.IAnnualFeesService;
import com.evvirio.elcms.charge.service.IAnnualFeesTransferService;
import com.evvirio.elcms.community.model.InfoPushSetting;
import com.evvirio.elcms.community.service.IInfoPushSettingManager;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AnnualFeesTransferServiceImpl extends GenericManagerImpl<AnnualFeesTransfer, Long> implements IAnnualFeesTransferService {
	
	@Autowired
	private IMemberSignManager memberSignManager;
	
	@Autowired
	private IAnnualFeesService annualFeesService;
	
	@Autowired
	private IAnnualFeesRefundService annualFeesRefundService;
	
	@Autowired
	private IActionManager actionManager;
	
	@Autowired
	private IInfoPushSettingManager infoPushSettingManager;

	@Autowired
	public void setDao(IAnnualFeesTransferDao dao) {
		this.dao = dao;
	}
	
	@Override
	public void remove(Long pkAnnualFeesTransfer) {
		List<Action> actions = actionManager.queryActionByFather(pkAnnualFeesTransfer, "AnnualFeesTransfer", 
				TaskType.AnnualFeesTransfer);
		if (!actions.isEmpty()) {
			actionManager.remove(actions.get(0).getPkAction());
		}
		super.remove(pkAnnualFeesTransfer);
	}
	
	@SuppressWarnings({ "unchecked" })
	@Override
	public List<AnnualFeesTransfer> queryTransferMemberSigning(SearchCondition sc, final Date transferTime){
		
		List<AnnualFeesTransfer> resultList = new ArrayList<>();
		
		// The condition is set on the caller's own SearchCondition object, replacing any query
		// condition it already held.
		MemberSigning cond = new MemberSigning();
		cond.setHouseingNotIn(true);
		sc.setQueryCondition(cond);	
		
		//已签约、非退房
		List<MemberSigning> memberSigningList = memberSignManager.search(sc);
		
		//查已经过户掉的
		List<AnnualFeesTransfer> hasTransfer = dao.getAll();
		// Every stored transfer, confirmed or not, takes its signing out of the candidates;
		// removeAll matches by MemberSigning equals.
		List<MemberSigning> hasTransferMs = new ArrayList<>();
		for(AnnualFeesTransfer tranfer:hasTransfer){
			hasTransferMs.add(tranfer.getMemberSigning());
		}
		//剔除掉已经过户的
		memberSigningList.removeAll(hasTransferMs);
		
		if (memberSigningList.size() > 0) {
			//年费条件
			AnnualFees annualFees=  new AnnualFees();
			// Restricts the fee query to the remaining signings through the memberSigningIn
			// property.
			PropertyUtils.setProperty(annualFees, "memberSigningIn", memberSigningList);
			
			//查年费
			List<AnnualFees> annualFeesList = annualFeesService.query(annualFees);
			
			//整理
			Map<MemberSigning , List<AnnualFees>> viewMap = new HashMap<MemberSigning , List<AnnualFees>>();
			// Groups fees by signing in a HashMap, so grouping follows MemberSigning equals and
			// hashCode and groups come out in no fixed order; within a group, fees keep the
			// query's order.
			for (AnnualFees item : annualFeesList) {
				MemberSigning key = item.getMemberSigning();
				List<AnnualFees> view = viewMap.get(key);
				if (null == view) {
					view = new ArrayList<>();
					view.add(item);
					viewMap.put(key, view);
				} else {
					view.add(item);
				}
			}
			
			for (List<AnnualFees> v : viewMap.values()) {
				if (v.size() > 0) {
					// Begin date and transfer time are both the transfer time; end date, status
					// and amounts are set only if the group qualifies below.
					AnnualFeesTransfer result = new AnnualFeesTransfer();
					result.setMemberSigning(v.get(0).getMemberSigning());
					result.setBeginDate(transferTime); //过户时间就是起始收费时间
					result.setTransferTime(transferTime);
					
					AnnualFees.ChargeStatus status = null;
					
					// chargedFees sums every Receiving fee met before the scan stops, including
					// fees that ended before the transfer time, while transferFees holds only
					// those ending on or after it.
					Double chargedFees = 0d;
					List<AnnualFees> transferFees = new ArrayList<AnnualFees>();
					Boolean isCharged = false ;//当期是否收过费，没收过费的不加入结果
					
					// Example: a transfer in mid year one, fee A covering year one and fee B
					// covering year two, both 1200 and Receiving. Both go into transferFees, A
					// sets isCharged, chargedFees is 2400 and the end date becomes B's end.
					for (AnnualFees af : v) {
						if (af.getEndDate().getTime() >= transferTime.getTime() 
								&& af.getChargeStatus() == ChargeStatus.Receiving) { 
							transferFees.add(af);
							//判断是否是当期，是否收过费
							if (af.getBeginDate().getTime() <= transferTime.getTime()) {
								isCharged = true;
							}
						}
						// The first fee not in Receiving status ends the scan with a non-Receiving
						// status, which excludes the whole group below.
						if (af.getChargeStatus() != ChargeStatus.Receiving) {
							status = af.getChargeStatus();
							//跳出整个循环
							break;
						} else if (af.getChargeStatus() == ChargeStatus.Receiving) {
							chargedFees += af.getRealAnnualFees();
							status = af.getChargeStatus();
						}
					}
					// A group is kept only if every fee is Receiving, one ends on or after the
					// transfer time and, through isCharged, one of those had begun by then.
					if (null != status && status == ChargeStatus.Receiving && transferFees.size() > 0) {
						//获取最大的收费截止时间
						Collections.sort(transferFees, new Comparator<AnnualFees>() {
							@Override
							public int compare(AnnualFees o1, AnnualFees o2) {
								CompareToBuilder ctb = new CompareToBuilder().append(o2.getEndDate().getTime(), o1.getEndDate().getTime());
								return ctb.build();
							}
						});
						result.setEndDate(transferFees.get(0).getEndDate());
						result.setChargeStatus(status);
						result.setChargedAnnualFees(chargedFees);
						result.setAnnualfees(new HashSet<AnnualFees>(transferFees));
						if (isCharged) {
							resultList.add(result);
						}
					} 
				}
			}
		}
		return resultList;
		
	}
	
	@Override
	public AnnualFeesTransfer saveTransfer(AnnualFeesTransfer cond, Long[] fees) {		
		//新建，设置创建方式
		if (null == cond.getPkAnnualFeesTransfer()) {
			cond.setCreateType(AnnualFeesTransfer.CreateType.Handwork);
		}
		AnnualFees fee = new AnnualFees();
		// Loads the fees named by the given keys and replaces the transfer's fee set with them, so
		// an edit drops fees not listed.
		PropertyUtils.setProperty(fee, "pkAnnualFeesIn", fees);
		List<AnnualFees> annualFees = annualFeesService.query(fee);
		cond.setAnnualfees(new HashSet<AnnualFees>(annualFees));	
		// Every save, new or edit, puts the transfer back to UnConfirm.
		cond.setTransferStatus(TransferStatus.UnConfirm);
		
		AnnualFeesTransfer annualFeesTransfer = super.save(cond);
		// sendAction gets the saved entity so its key is available for the task lookup and page
		// parameter.
		sendAction(annualFeesTransfer);
		
		return annualFeesTransfer;
	}
	
	@Override
	public AnnualFeesTransfer confirm(AnnualFeesTransfer cond) {	
		// The stored record is read only to check its status and operator; the fields saved at
		// the end come from cond.
		AnnualFeesTransfer temp = super.get(cond.getPkAnnualFeesTransfer());
		// An already confirmed transfer is returned unchanged, so a repeated confirm creates no
		// second set of refunds.
		if (TransferStatus.Confirmed == temp.getTransferStatus()) {
			return temp;
		}
		
		//保存经办人
		if (null == temp.getOperator()) {
			// The current user becomes operator only when the stored record has none; the refunds
			// below take their user from cond's operator.
			cond.setOperator((ElcmsUser) AppContext.curUser());
		}
		
		//保存确认信息
		cond.setConfirm((ElcmsUser) AppContext.curUser());
		cond.setConfirmTime(new Date());
		cond.setTransferStatus(TransferStatus.Confirmed);			
		Set<AnnualFees> needRefundList = cond.getAnnualfees();
		
		List<AnnualFees> needList = new ArrayList<>(needRefundList);
	    // Sorting by end date descending puts the fee that ends earliest last, and only that fee
	    // can receive the remainder.
	    Collections.sort(needList, new Comparator<AnnualFees>() {

        @Override
        public int compare(AnnualFees o1, AnnualFees o2) {
            // 按照结束时间降序排列
            CompareToBuilder ctb = new CompareToBuilder().append(o2.getEndDate().getTime(), o1.getEndDate().getTime());
            return ctb.build();
        }
	    });
	    //退费总金额
	    Double refundFees = cond.getTransferFees();
	    // Fees beginning on or after the transfer begin date are refunded in full and subtracted
	    // from the remaining amount. The last fee, if it began on or before that date, gets what
	    // remains. Example: transferFees 1500, a later fee of 1200 and a current fee of 1200 give
	    // refunds of 1200 and then 300.
	    for (int i = 0; i < needList.size(); i++) {	
	        // 新建年费退费详情
	        AnnualFeesRefund refund = new AnnualFeesRefund();
	        AnnualFees annualFees = needList.get(i);
	        refund.setAnnualFees(annualFees);
	        refund.setCreateDate(cond.getConfirmTime());
	        // Each fee must have a payer, since the refund takes its personal info from it.
	        refund.setPersonalInfo(annualFees.getPayer().getPersonalInfo());
	        refund.setFlowStatus(FlowStatus.Approved);
	        refund.setUser(cond.getOperator());
	        refund.setAnnualFeesRefundFrom(AnnualFeesRefundFrom.Transfer); // 结转退款
	        refund.setRefundConfrim(false);
	       
	        if(annualFees.getBeginDate().getTime() >= cond.getBeginDate().getTime()){
	            // 计算退费金额
	            refund.setAnnualCheckOutFee(annualFees.getRealAnnualFees());
	            refundFees -= annualFees.getRealAnnualFees();
	        } else if(i == needList.size() - 1 && annualFees.getBeginDate().getTime() <= cond.getBeginDate().getTime()){
               refund.setAnnualCheckOutFee(refundFees);
	        }
	        annualFeesRefundService.save(refund);
	    }
		// Closes the task created by sendAction before the transfer is saved.
		actionManager.setFinishDateByFather(cond.getPkAnnualFeesTransfer(), "AnnualFeesTransfer", 
				TaskType.AnnualFeesTransfer);
		
		return dao.save(cond);
	}
	
	@Override
	public void sendAction(AnnualFeesTransfer cond){
		// Only the first push setting for this task type is used; with none configured, no task is
		// created and no error is raised.
		InfoPushSetting infoPushSetting = new InfoPushSetting();
		infoPushSetting.setTaskType(TaskType.AnnualFeesTransfer);
		List<InfoPushSetting> listIps = infoPushSettingManager.query(infoPushSetting);
		InfoPushSetting ips = new InfoPushSetting();			
		
		if(!listIps.isEmpty()){
			ips = listIps.get(0);
		} else {
			//如果该任务未设置推送
			ips = null;
		}
		
		//当该任务在系统中有设置推送角色的情况
		if(null != ips){
			List<Action> actions = actionManager.queryActionByFather(cond.getPkAnnualFeesTransfer(), 
					"AnnualFeesTransfer", 
					TaskType.AnnualFeesTransfer);
			// Creates a task only when none exists for this transfer, so re-saving an unconfirmed
			// transfer adds no second one.
			if (actions.isEmpty()) {
				Action action = new Action();
				StringBuffer title = new StringBuffer();
				title.append("您好！房间号为：" + cond.getMemberSigning().getRoom().getNumber() + "的服务费结转单已经生成，请您确认！");
				action.setTitle(title.toString());
				action.setDeadline(ElcmsDateUtils.MAX_DATE);
				action.setType(ips.getTaskType());
				// The task is dated today, with the time cut to midnight.
				action.setDate(DateUtils.truncate(new Date(), Calendar.DATE));
				action.setCreateType(Action.CreateType.Automatic);
				action.setPageLink(ips.getPageLink());
				action.setPageParameter("{\"pkAnnualFeesTransfer\":\""+ cond.getPkAnnualFeesTransfer() +"\"}");
				action.setTargetType(ips.getTargetType());
				action.setPkFather(cond.getPkAnnualFeesTransfer());
				action.setFatherType("AnnualFeesTransfer");
				
				// A missing target type is detected after the action is filled in but before
				// anything is saved, so the exception leaves no task behind.
				if (null == ips.getTargetType()){
					throw new BusinessException("请设置" + ips.getDescription() + "的推送目标类型");
				}
				
				// A User target points the task at the setting's user and a Building target at the
				// building of the signing's room; any other target type leaves pkTarget unset.
				if(ips.getTargetType().equals(TargetType.User)){
					action.setPkTarget(ips.getToUser().getPkUser());
				}			
				if(ips.getTargetType().equals(TargetType.Building)){
					action.setPkTarget(cond.getMemberSigning().getRoom().getBuilding().getPkBuilding());
				}			
				
				actionManager.save(action);
			}
		}
	}

}
