/*
 * Default approval callback: setFlowStatus writes the given status into the model's flowStatus
 * property by reflection and returns the same instance, and getMsgTitle returns an empty title for
 * every model and message type.
 */
package com.evvirio.elcms.fp.service.impl;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.fp.model.SendMsgTpye;
import com.evvirio.elcms.fp.service.ICallbackService;

import org.springframework.stereotype.Component;

@Component
public class DefaultCallBackServiceImpl implements ICallbackService {

	@Override
	public <T extends BaseModel> T setFlowStatus(T model, FlowStatus flowstatus) {
		PropertyUtils.setProperty(model, "flowStatus", flowstatus);
		return model;
	}

	@Override
	public String getMsgTitle(BaseModel model, SendMsgTpye pass) {
		return "";
	}
}
