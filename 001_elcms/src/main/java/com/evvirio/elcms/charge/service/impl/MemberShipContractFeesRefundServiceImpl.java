/*
 * Sends card-fee refund requests into an approval flow and also serves as that flow's callback.
 * commit hands the refund to the approval service under the "MemberShipFeesRefund" key and saves
 * what comes back. The flow then uses setFlowStatus to write its result onto the entity and
 * getMsgTitle to word its notifications.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.charge.dao.IMemberShipContractFeesRefundDao;
import com.evvirio.elcms.charge.model.MemberShipContractFeesRefund;
import com.evvirio.elcms.charge.service.IMemberShipContractFeesRefundService;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.fp.model.SendMsgTpye;
import com.evvirio.elcms.fp.service.IApprovalService;
import com.evvirio.elcms.fp.service.ICallbackService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 会员卡费退款服务实现类
 *
 */
@Service
public class MemberShipContractFeesRefundServiceImpl extends GenericManagerImpl<MemberShipContractFeesRefund, Long> implements IMemberShipContractFeesRefundService, ICallbackService {

	@Autowired
    private IMemberShipContractFeesRefundDao memberShipContractFeesRefundDao;

	/**
	 * Fills both the inherited dao behind save and the typed refund DAO field.
	 */
	@Autowired
	public void setDao(IMemberShipContractFeesRefundDao dao) {
        this.dao = dao;
    	this.memberShipContractFeesRefundDao = dao;
    }

	@Autowired
	private IApprovalService approvalService;
	
	@Override
	public MemberShipContractFeesRefund commit(MemberShipContractFeesRefund refund) {
		refund = approvalService.commit("MemberShipFeesRefund", refund);
		return save(refund);
	}
	
	@Override
	public <T extends BaseModel> T setFlowStatus(T t, FlowStatus passed) {
		// The status is written by property name, so any BaseModel with a flowStatus property
		// works, not only refunds.
		PropertyUtils.setProperty(t, "flowStatus", passed);
		return t;
	}

	@Override
	public String getMsgTitle(BaseModel entity, SendMsgTpye pass) {
		// The entity must be a refund whose fees, contract and card can be reached for the name.
		// Process, Passed and NotPassed each add their own ending, and any other message type gets
		// the base text alone.
		MemberShipContractFeesRefund mscf = (MemberShipContractFeesRefund) entity;
		String title = "您好，会籍卡号为" + mscf.getMemberShipContractFees().getMemberShipContract().getMembershipCard().getName() + "申请了会籍卡费退款";
		if ( pass == SendMsgTpye.Procsss ) {
			title += "，请您尽快审批！";
		}
		else if ( pass == SendMsgTpye.Passed ) {
			title += "，已通过！";
		}
		else if ( pass == SendMsgTpye.NotPassed ) {
			title += "，未通过！";
		}
		return title;
	}
	
}
