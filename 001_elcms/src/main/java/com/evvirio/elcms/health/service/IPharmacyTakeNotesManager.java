/*
 * Extends IGenericManager typed by PharmacyTakeNotes and Long. It adds a merge and a conversion
 * into PharmacyTakeNotesVo rows from an entity and a serial number string.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.PharmacyTakeNotes;
import com.evvirio.elcms.health.model.view.PharmacyTakeNotesVo;

import java.util.List;

public interface IPharmacyTakeNotesManager extends
		IGenericManager<PharmacyTakeNotes, Long> {
	
	/**
	 * 合并老人
	 * @param id 未删除id
	 * @param targetIds 被删除id
	 */
	void merge(Long id, Long[] targetIds);

	List<PharmacyTakeNotesVo> toExcel(PharmacyTakeNotes bean, String serialnum);

}
