/*
 * Handles annual fee refunds and acts as the approval flow callback for them. sendMsg reloads a
 * refund and saves an automatic confirm task for the refund's user that points at the confirmation
 * page with the refund key. getMsgTitle and setFlowStatus supply the flow's message text and
 * status field. confim finishes that task, marks the annual fee as refunded and saves the refund.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.charge.dao.IAnnualFeesRefundDao;
import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.charge.model.AnnualFeesRefund;
import com.evvirio.elcms.charge.service.IAnnualFeesRefundService;
import com.evvirio.elcms.charge.service.IAnnualFeesService;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.fp.model.SendMsgTpye;
import com.evvirio.elcms.fp.service.ICallbackService;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AnnualFeesRefundServiceImpl extends
        GenericManagerImpl<AnnualFeesRefund, Long> implements
        IAnnualFeesRefundService, ICallbackService {

    @Autowired
    private IActionManager actM;
    @Autowired
    private IAnnualFeesService annualFeesService;

    @Autowired
    public void setDao(IAnnualFeesRefundDao dao) {
        this.dao = dao;
    }

    @Override
    public void sendMsg(AnnualFeesRefund cond) {
        // Reloads by key, so the room number and user are read from stored data and the argument
        // needs only its key.
        cond = super.get(cond.getPkAnnualFeesRefund());
        String title = cond.getAnnualFees().getMemberSigning().getRoom()
                .getNumber() + "房间的年费退款审批已通过，请进行确认处理！";
        Action action = new Action(title, null, new Date(), null,
                Action.CreateType.Automatic, null);
        action.setDeadline(ElcmsDateUtils.MAX_DATE);
        action.setTargetType(TargetType.User);
        // The father type, pkFather and TaskType.CheckOutRoomConfirm together identify this task.
        // confim finishes it by the same three values, so they must stay in step.
        action.setFatherType("AnnualFeesRefund");
        action.setType(TaskType.CheckOutRoomConfirm);
        action.setPkTarget(cond.getUser().getPkUser());
        action.setPageLink("evvirio/elcms/charge/annualfeesrefundconfirm/annualfeesrefundconfirm");

        // Builds a small JSON object; for example, key 42 gives {"modelId":"42"}, with the key
        // quoted as a string.
        String params = "{\"modelId\":\"" + cond.getPkAnnualFeesRefund() + "\"}";
        action.setPageParameter(params);

        action.setPkFather(cond.getPkAnnualFeesRefund());
        // 设置下一步操作
        actM.save(action);
    }

    @Override
    public <T extends BaseModel> T setFlowStatus(T model, FlowStatus flowstatus) {
        // Sets the status by property name, so the model must have a flowStatus property; the same
        // object is returned.
        PropertyUtils.setProperty(model, "flowStatus", flowstatus);
        return model;
    }

    @Override
    public String getMsgTitle(BaseModel model, SendMsgTpye pass) {
        AnnualFeesRefund cond = (AnnualFeesRefund) model;
        String title = "您好，房间号为"
                + cond.getAnnualFees().getMemberSigning().getRoom().getNumber()
                + "的房间申请了年费退款";
        // Any other SendMsgTpye value leaves the title without a suffix.
        if (pass == SendMsgTpye.Procsss) {
            title += "，请您尽快审批！";
        } else if (pass == SendMsgTpye.Passed) {
            title += "，审批已通过！";
        } else if (pass == SendMsgTpye.NotPassed) {
            title += "，审批未通过！";
        }
        return title;
    }

    @Override
    public AnnualFeesRefund confim(AnnualFeesRefund cond) {
        // Finishes the confirm task first. Then it flags the fee taken from the passed refund,
        // without reloading it, as refunded, saves the fee, and saves the refund last.
        actM.setFinishDateByFather(cond.getPkAnnualFeesRefund(),"AnnualFeesRefund",TaskType.CheckOutRoomConfirm);
        AnnualFees annualfees = cond.getAnnualFees();
        annualfees.setRefund(true);
        annualFeesService.save(annualfees);
        return super.save(cond);
    }


}
