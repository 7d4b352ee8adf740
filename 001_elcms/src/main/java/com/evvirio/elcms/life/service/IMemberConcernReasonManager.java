package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.MemberConcernReason;

/**
 * 长者关注原因Manager 接口
 */
public interface IMemberConcernReasonManager extends IGenericManager<MemberConcernReason, Long>{
}
