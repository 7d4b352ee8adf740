/*
 * Generic Long-keyed persistence for VisitWay, with no added queries.
 */
package com.evvirio.elcms.sale.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.sale.model.VisitWay;

public interface IVisitWayDao extends IGenericDao<VisitWay, Long> {

}
