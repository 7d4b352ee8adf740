/*
 * Service for card-return applies that moves them through their flow states on top of the generic
 * CRUD manager. Batch reject and approve take ids as strings, load each apply, require it to be in
 * Submit, then set the new state and save it, one apply at a time. Confirm loads the apply by the
 * key of the passed object and refuses only one that is already Confirmed.
 */
package com.evvirio.elcms.checkout.service.impl;

import com.evvirio.elcms.checkout.dao.ICheckOutCardApplyDao;
import com.evvirio.elcms.checkout.model.CheckOutCardApply;
import com.evvirio.elcms.checkout.service.ICheckOutCardApplyManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 退卡申请
 */

@Service
public class CheckOutCardApplyManagerImpl extends GenericManagerImpl<CheckOutCardApply, Long>
		implements ICheckOutCardApplyManager {
	
	@Autowired
	public void setDao(ICheckOutCardApplyDao dao) {
		this.dao = dao;
	}

	@Override
	public Boolean rebut(String[] pkCheckOutCardApplys) {
		
		// Stays false for an empty id array. It becomes true after each saved apply and is set to
		// false at the first apply not in Submit, which also ends the loop.
		Boolean bln = false;
		CheckOutCardApply coca = null;
		for(int i = 0; i<pkCheckOutCardApplys.length; i++) {
			// Long.valueOf throws NumberFormatException for an id that is not numeric.
			coca = get(Long.valueOf(pkCheckOutCardApplys[i]));
			if(!coca.getFlowStatus().equals(CheckOutCardApply.FlowStatus.Submit)){
				bln = false;
				break;
			}
			coca.setFlowStatus(CheckOutCardApply.FlowStatus.Reject);
			super.save(coca);
			bln = true;
		}
		return bln;
	}

	@Override
	public Boolean approval(String[] pkCheckOutCardApplys) {

		// Follows the same rules as rebut, with Approval as the target state.
		Boolean bln = false;
		CheckOutCardApply coca = null;
		for(int i = 0; i<pkCheckOutCardApplys.length; i++) {
			coca = get(Long.valueOf(pkCheckOutCardApplys[i]));
			if(!coca.getFlowStatus().equals(CheckOutCardApply.FlowStatus.Submit)){
				bln = false;
				break;
			}
			coca.setFlowStatus(CheckOutCardApply.FlowStatus.Approval);
			save(coca);
			bln = true;
		}
		return bln;
	}

	@Override
	public void confirm(CheckOutCardApply pkCheckOutCardApply) {

		// Only the key is read from the argument; the stored apply is the one that gets changed
		// and saved.
		CheckOutCardApply coca = get(pkCheckOutCardApply.getPkCheckOutCardApply().longValue());
		// Only an apply already Confirmed is refused; any other is saved as Confirmed.
		if(coca.getFlowStatus() == CheckOutCardApply.FlowStatus.Confirmed) 
			throw new RuntimeException("该退卡申请已经确认，请重新选择！");
		
		coca.setFlowStatus(CheckOutCardApply.FlowStatus.Confirmed);
		this.save(coca);
		
	}

}
