/*
 * Manages deposit refund applications and serves as their workflow callback, setting flow status
 * and building notice titles.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.charge.dao.IDepositRefundApplyDao;
import com.evvirio.elcms.charge.model.DepositRefundApply;
import com.evvirio.elcms.charge.service.IDepositRefundApplyManager;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.fp.model.SendMsgTpye;
import com.evvirio.elcms.fp.service.ICallbackService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DepositRefundApplyManagerImpl extends GenericManagerImpl<DepositRefundApply, Long> implements IDepositRefundApplyManager, ICallbackService {

	@Autowired
	public void setDao(IDepositRefundApplyDao dao) {
		this.dao = dao;
	}

	/**
	 * Writes flowStatus on any model by property name and returns the same instance; nothing is
	 * saved here.
	 */
	@Override
	public <T extends BaseModel> T setFlowStatus(T model, FlowStatus flowStatus) {
		PropertyUtils.setProperty(model, "flowStatus", flowStatus);
		return model;
	}

	@Override
	public String getMsgTitle(BaseModel model, SendMsgTpye st) {
		DepositRefundApply mscf = (DepositRefundApply) model;
        String title = "您好，交款人为"+mscf.getDeposit().getName()+"的预约金申请了预约金退款";
        if (st == SendMsgTpye.Procsss) {
            title += "，请您尽快审批！";
        } else if (st == SendMsgTpye.Passed) {
            title += "，已通过！";
        } else if (st == SendMsgTpye.NotPassed) {
        	title += "，未通过！";
        }
        return title;
	}

}
