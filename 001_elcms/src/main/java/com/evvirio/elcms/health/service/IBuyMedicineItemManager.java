/*
 * Extends IGenericManager typed by BuyMedicineItem and Long. It lists item history against a
 * BuyMedicineApplication, saves an application from history, and merges items.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.BuyMedicineApplication;
import com.evvirio.elcms.health.model.BuyMedicineItem;

import java.util.List;

public interface IBuyMedicineItemManager extends
		IGenericManager<BuyMedicineItem, Long> {
	
	List<BuyMedicineItem> queryHistory(BuyMedicineApplication bean);

	/**
	 * Both ids arrive as Strings, unlike the Long ids used elsewhere here, so any conversion is
	 * the implementation's job.
	 */
	BuyMedicineApplication historysaveitem(String memberId, String id);

	/**
	 * 药品合并
	 * @param id 保留id
	 * @param ids 被删除id
	 */
	void merge(Long id, Long[] ids);
}
