package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.VisitorRecord;

/**
 * 来访者登记Manager 接口
 */
public interface IVisitorRecordManager extends IGenericManager<VisitorRecord, Long>{
}
