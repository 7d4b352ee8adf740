/*
 * Callbacks for models under approval: one applies a FlowStatus and returns the same model type,
 * the other returns a message title for a SendMsgTpye.
 */
package com.evvirio.elcms.fp.service;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.fp.model.SendMsgTpye;

public interface ICallbackService {
	
	<T extends BaseModel> T setFlowStatus(T model, FlowStatus flowStatus);
	String getMsgTitle(BaseModel baseModel, SendMsgTpye sendMsgTpye);
}
