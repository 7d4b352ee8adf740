/*
 * Extends IGenericManager typed by BuyMedicineFlowDefine and Long, with one extra operation, seal,
 * that returns the entity for a Long id.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.BuyMedicineFlowDefine;

public interface IBuyMedicineFlowDefineManager extends
		IGenericManager<BuyMedicineFlowDefine, Long> {
	
	BuyMedicineFlowDefine seal(Long id);

}
