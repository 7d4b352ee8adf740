/*
 * Generic data access for HealthStatusDetail entities keyed by Long, plus a per-member list.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.HealthStatusDetail;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IHealthStatusDetailDao extends IGenericDao<HealthStatusDetail, Long> {

	List<HealthStatusDetail> queryByPKMember(Long pkMember);
	
	/**
	 * Unlike the other getMemberDataCount methods in this package, this one also takes an
	 * organization id.
	 */
	Map<Integer, Integer> getMemberDataCount(Long memberId, Date date,Long orgid);
	
	/**
	 * This method and the two below take no arguments and each return String keys mapped to
	 * Integer values.
	 */
	Map<String, Integer> queryBloodType();
	
	Map<String, Integer> queryHeight();
	
	Map<String, Integer> queryWeight();
}
