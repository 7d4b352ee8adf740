/*
 * Generic data access for MedicalRecords entities keyed by Long, plus a per-member list.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.MedicalRecords;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IMedicalRecordsDao extends IGenericDao<MedicalRecords, Long> {

	List<MedicalRecords> queryByPKMember(Long pkMember);

	/**
	 * Takes one member id and a date and returns an Integer-to-Integer map.
	 */
	Map<Integer, Integer> getMemberDataCount(Long memberId, Date date);
}
