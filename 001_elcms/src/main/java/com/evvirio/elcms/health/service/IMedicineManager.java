/*
 * Extends IGenericManager typed by Medicine and Long, with a seal step, a lookup driven by a
 * BuyMedicineApplication, and a merge.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.BuyMedicineApplication;
import com.evvirio.elcms.health.model.Medicine;

import java.util.List;

public interface IMedicineManager  extends IGenericManager<Medicine, Long> {

	Medicine seal(Long id);
	
	List<Medicine> queryapplicationpk(BuyMedicineApplication application);
	
	/**
	 * The array of ids comes first and the single id second, the reverse of the merge in the item
	 * manager, so arguments must not be swapped.
	 */
	void mergemedicine(Long[] ids, Long id);
}
