/*
 * Extends IGenericManager typed by HealthExamData and Long. It offers a name search limited by a
 * BaseHealthExamData.Source value, a query by example entity, and a latest-data lookup for one
 * member across a list of HealthExamDataType.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.BaseHealthExamData;
import com.evvirio.elcms.health.model.HealthExamData;
import com.evvirio.elcms.health.model.HealthExamDataType;

import java.util.List;

/**
 * HealthExamData操作类：
 * 
 */
public interface IHealthExamDataManager extends IGenericManager<HealthExamData, Long> {
	
	List<HealthExamData> searchByName(String name, BaseHealthExamData.Source source);
	
	List<HealthExamData> healthexamdataquery(HealthExamData ehed);
	
	List<HealthExamData> queryLatestData(Long memberId, List<HealthExamDataType> ehedt);

}
