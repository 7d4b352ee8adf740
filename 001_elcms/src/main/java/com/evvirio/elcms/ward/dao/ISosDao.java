/*
 * Declares the Sos DAO keyed by Long, with two summary reports over a time window and a lookup of
 * the latest Sos for a place.
 */
package com.evvirio.elcms.ward.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.report.vo.SosSummary;
import com.evvirio.elcms.ward.model.Sos;

import java.util.List;

public interface ISosDao extends IGenericDao<Sos, Long> {

	/**
	 * @param startDate	开始时间
	 * @param endTime	结束时间
	 * @return	报警摘要
	 */
	List<SosSummary> summary(String startDate, String endTime);

	List<SosSummary> summary2(String startDate, String endTime);
	
	/**
	 * Takes a primitive key, so a null place key cannot be passed.
	 */
	Sos queryLastSosByPkPlace(long pkPlace);
}
