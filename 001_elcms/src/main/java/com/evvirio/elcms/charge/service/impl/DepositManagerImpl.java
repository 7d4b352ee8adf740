/*
 * Handles deposit records: a yearly summary, marking a card fee as transferred, listing deposits
 * without a refund application, finding a contract's deposit, and scheduling follow-up tasks.
 * Tasks are tied to a deposit by its key and a father type string: addActions tags lock-room tasks
 * and addAction tags arrival-confirm tasks. taskPush clears both kinds before adding a lock-room
 * task. saveAction clears only arrival-confirm tasks, so an earlier lock-room task survives it.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.charge.dao.IDepositDao;
import com.evvirio.elcms.charge.model.Deposit;
import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.charge.model.MemberShipContractFeesDetail;
import com.evvirio.elcms.charge.service.IDepositService;
import com.evvirio.elcms.charge.service.IMemberShipContractFeesService;
import com.evvirio.elcms.community.service.IInfoPushSettingManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.report.vo.DepositSummary;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.service.IMembershipContractManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.hibernate.proxy.HibernateProxy;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DepositManagerImpl extends GenericManagerImpl<Deposit, Long> implements IDepositService {
    
	private IDepositDao depositDao;

    @Autowired
    private IActionManager actM;

    @Autowired
    private IMembershipContractManager membershipContractManager;
    
    @Autowired
    private IInfoPushSettingManager infoPushM;
    
    @Autowired
    private IMemberShipContractFeesService memberShipContractFeesService;
    
    @Autowired
    public void setDao(IDepositDao dao) {
        this.dao = dao;
        this.depositDao = dao;
    }

    @Override
    public List<DepositSummary> summary(String year) {
        // The year is passed as text straight to the DAO query.
        return depositDao.querySummary(year);
    }
    
    @Override
    public Deposit cardFeeTransferred(Double transferredAmount,User transferredPeople, Long pkDeposit) {
    	Deposit deposit = new Deposit();
    	// Loads the deposit by key and overwrites the transferred amount, person, time and status
    	// before saving.
    	deposit = (Deposit) depositDao.get(pkDeposit);
    	deposit.setTransferredAmount(transferredAmount);
    	deposit.setTransferredPeople(transferredPeople);
    	deposit.setTransferredTime(new Date());
    	deposit.setChargeStatus(Deposit.ChargeStatus.CardFeeTransferred);
    	return depositDao.save(deposit);
    }
    
    @Override
    public void taskPush(Deposit deposit) {
        // 任务推送
        String title = null;
        
        // The father type strings used here when removing tasks are the same as those set in
        // addActions and addAction; removal matches by the exact text.
        actM.removeActionsByFather(deposit.getPkDeposit(), "depositarrivalconfirm");
        actM.removeActionsByFather(deposit.getPkDeposit(), "depositlockroom");
        
        // 锁定房间的动作
        if (deposit.getRoom() != null) {
                title = deposit.getRoom().getNumber() + "房间已被"
                        + deposit.getName() + "预约,请确认锁定房间";
                List<Action> action = new ArrayList<Action>();
                action.add(addActions(deposit, TaskType.DepositLockRoom, title));
                actM.saveActions(action);
        }
    }

    /**
     * Tags the action "depositlockroom" whatever taskType is passed, so taskPush's removal finds
     * it later.
     */
    public Action addActions(Deposit deposit, TaskType taskType, String title) {
        Action action = new Action(title, taskType, new Date(), null,
                Action.CreateType.Handwork, null);
        action.setPkFather(deposit.getPkDeposit());
        action.setFatherType("depositlockroom");
        return action;
    }
    

    @Override
    public List<Deposit> queryApporva(Deposit cond) {
    	List<Deposit> list 	=depositDao.query(cond);
        // Walks backwards so that removing by index does not shift elements not yet visited; the
        // list from the DAO is changed in place.
        for(int i=list.size()-1;i>=0;i--){
        	Deposit deposit = list.get(i);
        	if(deposit.getDepositRefundApply()!=null){
        		list.remove(i);
        	}
        }
        
        return list;
    }

	@Override
	public Deposit queryByPkContract(MembershipContract mc) {
		Deposit cond = new Deposit();
		MemberShipContractFees msc = new MemberShipContractFees();
		msc.setMemberShipContract(mc);
		List<MemberShipContractFees> lis = memberShipContractFeesService.query(msc);
		// Only the contract's first fee record is used; with none, an empty new Deposit is
		// returned rather than null.
		if(lis.size()>0){
			msc = lis.get(0);
			Set<MemberShipContractFeesDetail> list = msc.getFeesdetails();
			// If several details carry a deposit, the last one met in the set's iteration order is
			// returned.
			for(MemberShipContractFeesDetail mcf : list){
				if(mcf.getDeposit()!=null){
					// the lazy proxy itself cannot be written as JSON: its loaded deposit is returned
					cond = mcf.getDeposit() instanceof HibernateProxy
							? (Deposit) ((HibernateProxy) mcf.getDeposit()).getHibernateLazyInitializer().getImplementation()
							: mcf.getDeposit();
				}
			}
		}
		return cond;
	}

	@Override
	public void saveAction(Deposit deposit) {
		// 任务推送
		String title = null;
		
		// Only arrival-confirm tasks are cleared here, so a lock-room task made by taskPush stays.
		actM.removeActionsByFather(deposit.getPkDeposit(), "depositarrivalconfirm");
		
		// 到账确认的动作
		if (deposit.getRoom() != null) {
			title = deposit.getRoom().getNumber() + "房间已被"
                    + deposit.getName() + "预约,请进行到账确认";
			List<Action> action = new ArrayList<Action>();
			action.add(addAction(deposit, TaskType.DepositArrivalConfirm, title));
			actM.saveActions(action);
		}
		
	}
    
    /**
     * Same as addActions but tagged "depositarrivalconfirm", matching the removals in saveAction
     * and taskPush.
     */
    public Action addAction(Deposit deposit, TaskType taskType, String title) {
        Action action = new Action(title, taskType, new Date(), null,
                Action.CreateType.Handwork, null);
        action.setPkFather(deposit.getPkDeposit());
        action.setFatherType("depositarrivalconfirm");
        return action;
    }
}
