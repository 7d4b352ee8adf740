package com.evvirio.elcms.operation.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.operation.model.ComplainImplement;

/**
 * 投诉-事件执行信息Manager接口
 */
public interface IComplainImplementManager extends IGenericManager<ComplainImplement, Long> {
	
}
