/*
 * Extends IGenericManager typed by Disease and Long. It adds a per-member list, a statistics query
 * over Long start and end values plus a Boolean flag, and a map from String keys to Integer
 * values.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.Disease;
import com.evvirio.elcms.report.vo.DiseaseStatiscsDetail;

import java.util.List;
import java.util.Map;

/**
 * Disease操作类：
 * 
 */
public interface IDiseaseManager extends IGenericManager<Disease, Long> {

	List<Disease> queryByPKMember(Long memberId);
	
	List<DiseaseStatiscsDetail> diseaseStatiscs(Long startDate, Long endDate, Boolean flag);
	
	Map<String, Integer> queryDisease();
}
