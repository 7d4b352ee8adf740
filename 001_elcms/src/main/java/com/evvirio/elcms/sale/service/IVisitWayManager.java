package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.sale.model.VisitWay;

/** 
 * @describe IVisitWayManager 拜访方式Service接口
 */

public interface IVisitWayManager extends IGenericManager<VisitWay, Long> {

}
