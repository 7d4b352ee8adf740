/*
 * Extends IGenericManager typed by HealthStatusDetail and Long. It adds a per-member list and
 * three maps from String keys to Integer values for blood type, height and weight.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.HealthStatusDetail;

import java.util.List;
import java.util.Map;

public interface IHealthStatusDetailManager extends IGenericManager<HealthStatusDetail, Long> {

	List<HealthStatusDetail> queryByPKMember(Long memberId);
	
	Map<String, Integer> queryBloodType();
	
	Map<String,Integer> queryHeight();
	
	Map<String, Integer> queryWeight();
}
