/*
 * Service for change-room appointments that adds two flow callbacks to the generic CRUD manager:
 * setting an entity's flow status by property name, and building the notification title for an
 * appointment. The DAO comes in through a setter that stores it both in the generic manager and in
 * a local field.
 */
package com.evvirio.elcms.checkout.service.impl;

import com.evvirio.elcms.checkout.dao.IChangeRoomAppointmentDao;
import com.evvirio.elcms.checkout.model.ChangeRoomAppointment;
import com.evvirio.elcms.checkout.service.IChangeRoomAppointmentManager;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.fp.model.SendMsgTpye;
import com.evvirio.elcms.fp.service.ICallbackService;
import com.evvirio.elcms.schedule.service.IActionManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 预约换房service
 */
@Service
public class ChangeRoomAppointmentManagerImpl extends GenericManagerImpl<ChangeRoomAppointment, Long>
									implements IChangeRoomAppointmentManager,ICallbackService{
	@Autowired
	IChangeRoomAppointmentDao ChangeRoomAppointmentDao;
	
	@Autowired
	private IActionManager actM;

	@Autowired
	public void setDao(IChangeRoomAppointmentDao dao) {
		this.dao = dao;
		this.ChangeRoomAppointmentDao = dao;
	}

	@Override
	public <T extends BaseModel> T setFlowStatus(T model, FlowStatus flowstatus) {
		// The property is set by name, so this works for any model type that has a flowStatus
		// property. The passed model itself is changed and returned.
		PropertyUtils.setProperty(model, "flowStatus", flowstatus);
		return model;
	}

	@Override
	public String getMsgTitle(BaseModel model,SendMsgTpye pass) {
		ChangeRoomAppointment cond = (ChangeRoomAppointment) model;
		// The appointment must have a member signing, and that signing must have a room.
		String title="您好，房间号为"+cond.getMemberSigning().getRoom().getNumber()+"的房间申请了换房预约";
		// For example, room 301 with Passed gives the base text plus the passed suffix. Any other
		// message type returns the base text alone.
		if(pass==SendMsgTpye.Procsss){
			title+="，请您尽快审批！";
		}else if(pass==SendMsgTpye.Passed){
			title+="，审批已通过！";
		}else if(pass==SendMsgTpye.NotPassed){
			title+="，审批未通过！";
		}
		return title;
	}

	
}
