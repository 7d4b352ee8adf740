/*
 * Generic data access for ExaminationRecord entities keyed by Long, plus record lists filtered by
 * member or building.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.ExaminationRecord;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IExaminationRecordDao extends IGenericDao<ExaminationRecord, Long> {
	
	/**
	 * Because the two-argument overloads differ only in Long versus Date, a call passing a bare
	 * null second argument does not compile unless it is cast.
	 */
	List<ExaminationRecord>  queryRecords(Long pkMember, Long type );
	
	List<ExaminationRecord>  queryRecords(Long pkMember);
	
	List<ExaminationRecord>  queryRecords(Long pkMember, Date date);
	
	/**
	 * Takes one member id and a date and returns an Integer-to-Integer map.
	 */
	Map<Integer, Integer> getMemberDataCount(Long memberId, Date date);

	List<ExaminationRecord> queryRecordsByBuilding(Long pkMember, Date date);
	
	List<ExaminationRecord> queryRecordsByBuilding(Long pkBuilding);
}
