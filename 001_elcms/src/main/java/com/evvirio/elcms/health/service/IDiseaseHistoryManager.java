/*
 * Extends IGenericManager typed by DiseaseHistory and Long. It queries by name and time strings
 * and by an id string, and turns one DiseaseHistory into a list of DiseaseStatiscsVo rows.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.DiseaseHistory;
import com.evvirio.elcms.health.model.view.DiseaseStatiscsVo;

import java.util.List;

/**
 * DiseaseHistory操作类：
 * 
 */
public interface IDiseaseHistoryManager extends IGenericManager<DiseaseHistory, Long> {

	List<DiseaseHistory> diseaseQuery(String name, String time);
	
	List<DiseaseHistory> diseaseBeIllQuery(String id);
	
	List<DiseaseStatiscsVo> detailToExcel(DiseaseHistory bean);
}
