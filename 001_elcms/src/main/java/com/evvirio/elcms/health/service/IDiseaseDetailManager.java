/*
 * Extends IGenericManager typed by DiseaseDetail and Long, with a list query by member id, which
 * here is passed as a String.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.DiseaseDetail;

import java.util.List;

/**
 * DiseaseDetail操作类：
 * 
 */
public interface IDiseaseDetailManager extends IGenericManager<DiseaseDetail, Long> {

	List<DiseaseDetail> queryByMember(String memberId);
}
