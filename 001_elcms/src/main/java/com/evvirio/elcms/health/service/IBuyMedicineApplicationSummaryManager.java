/*
 * Extends IGenericManager typed by BuyMedicineApplicationSummary and Long. createSummary takes a
 * summary and an array of Long ids, and both operations return a summary.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.BuyMedicineApplicationSummary;

public interface IBuyMedicineApplicationSummaryManager  extends IGenericManager<BuyMedicineApplicationSummary, Long>  {
	
	BuyMedicineApplicationSummary createSummary(BuyMedicineApplicationSummary ba, Long[] ids);

	BuyMedicineApplicationSummary secretaireArrange(BuyMedicineApplicationSummary ba);
}
