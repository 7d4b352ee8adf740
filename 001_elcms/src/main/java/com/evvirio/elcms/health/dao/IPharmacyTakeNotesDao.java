/*
 * Generic data access for PharmacyTakeNotes entities keyed by Long, plus one member-scoped query.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.PharmacyTakeNotes;

import java.util.Date;
import java.util.Map;

public interface IPharmacyTakeNotesDao extends IGenericDao<PharmacyTakeNotes, Long> {
	
	/**
	 * Takes one member id and a date and returns an Integer-to-Integer map.
	 */
	Map<Integer, Integer> getMemberDataCount(Long memberId, Date date);
}
