/*
 * Generic data access for BuyMedicineFlowDefine entities with Long keys, plus a seal operation.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.BuyMedicineFlowDefine;

/**
 * 
 * <b>类描述: 购药流程定义DAO层</b> <p>
 */

public interface IBuyMedicineFlowDefineDao extends IGenericDao<BuyMedicineFlowDefine, Long> {
	
	/**
	 * Takes a definition id and returns a BuyMedicineFlowDefine.
	 */
	BuyMedicineFlowDefine seal(Long id);
}
