/*
 * Generic data access for BuyMedicineItem entities keyed by Long, with no additions.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.BuyMedicineItem;

public interface IBuyMedicineItemDao extends IGenericDao<BuyMedicineItem, Long> {


}
