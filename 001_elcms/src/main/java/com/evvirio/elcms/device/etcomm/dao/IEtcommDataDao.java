package com.evvirio.elcms.device.etcomm.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.device.etcomm.model.EtcommData;

import java.util.Date;
import java.util.Map;

/**
 * Defines database CRUD for the {@link EtcommData} model object.
 * 
 */
public interface IEtcommDataDao extends IGenericDao<EtcommData, Long> {
	/**
	 * Returns a map from month number (1 to 12) to the record count for that month.
	 */
	Map<Integer, Integer> getMemberDataCount(Long pkMember, Date date);
}
