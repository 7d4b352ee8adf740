/*
 * Generic data access for HealthData entities keyed by Long, plus member lookups, room-based lists
 * and several organization-wide counts and filters.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.HealthData;

import java.util.List;
import java.util.Map;

public interface IHealthDataDao extends IGenericDao<HealthData, Long> {

	/**
	 * Returns a single HealthData for the member rather than a list.
	 */
	HealthData queryByPkMember(Long memberId);

	/**
	 * Returns a primitive int, so the implementation must supply a number even when nothing
	 * matches.
	 */
	int queryFilledItemCount(Long memberId);

	/**
	 * This overload and the String one below differ only in their second parameter type, so a call
	 * passing a bare null second argument does not compile without a cast.
	 */
	List<HealthData> getHealthRoutInspetion(Long memberId, Integer bloodType);

	List<HealthData> queryHealthData(String roomNo);

	List<HealthData> getHealthRoutInspetion(Long memberId);

	List<HealthData> getHealthRoutInspetion(Long memberId, String bloodType);

    /**
     * Returns a Boolean wrapper, so callers that unbox it must handle null.
     */
    Boolean isLivingAlone(Long pkMember);
    
    /**
     * Takes no arguments and returns String keys mapped to Integer values.
     */
    Map<String, Integer> querySelfCareStatus();
    
    //查询有无医保
    Map<String, Integer> queryMedicalInsuranceCount();
    
    //健康档案查询成员是否无社会医疗保险
    List<HealthData> queryMedicalInsurance(Long orgId,Long viewId);
    
    //健康档案查询成员是否独居
    List<Long> queryLivingALone(Long orgId);
    
    //健康档案查询成员是否高龄
    List<Long> queryAdvancedAge(Long orgId);

}
