package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.sale.model.BatchVisit;

/** 
 * @describe IBatchVisitManager 批量拜访Service接口 
 */
public interface IBatchVisitManager extends IGenericManager<BatchVisit, Long> {

}
