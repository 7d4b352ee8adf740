/*
 * Inherits the generic operations for BuyMedicineApplicationSummary entities with Long keys.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.BuyMedicineApplicationSummary;

/**
 * 
 * <b>类描述: 购药申请总结DAO接口 </b> <p>
 */

public interface IBuyMedicineApplicationSummaryDao extends IGenericDao<BuyMedicineApplicationSummary, Long> {

	/**
	 * Takes no arguments and returns a new summary object.
	 */
	BuyMedicineApplicationSummary createSummary();

	/**
	 * Takes the source summary as its only argument and returns a summary.
	 */
	BuyMedicineApplicationSummary secretaireArrange(BuyMedicineApplicationSummary srcSummary);

}
