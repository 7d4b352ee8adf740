/*
 * Generic data access for BuyMedicinePaper entities keyed by Long, with no additions.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.BuyMedicinePaper;

public interface IBuyMedicinePaperDao extends IGenericDao<BuyMedicinePaper, Long> {


}
