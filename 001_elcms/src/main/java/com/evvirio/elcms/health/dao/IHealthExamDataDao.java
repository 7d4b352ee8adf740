/*
 * Generic data access for HealthExamData entities keyed by Long, plus a name search and two list
 * queries.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.BaseHealthExamData;
import com.evvirio.elcms.health.model.HealthExamData;
import com.evvirio.elcms.health.model.HealthExamDataType;

import java.util.List;

public interface IHealthExamDataDao extends IGenericDao<HealthExamData, Long> {

	/**
	 * The source argument is the Source type nested in BaseHealthExamData.
	 */
	List<HealthExamData>  searchByName(String name, BaseHealthExamData.Source source);

	/**
	 * Takes a HealthExamData instance as the query input rather than separate parameters.
	 */
	List<HealthExamData> healthexamdataquery(HealthExamData healthExamData);
	
	/**
	 * Takes one member id and the list of data types to look up.
	 */
	List<HealthExamData> queryLatestData(Long memberId, List<HealthExamDataType> types);
	

}
