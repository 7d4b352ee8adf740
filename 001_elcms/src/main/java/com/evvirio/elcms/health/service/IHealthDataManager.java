/*
 * Extends IGenericManager typed by HealthData and Long. It saves a record together with its
 * HealthExamData items, fetches by member, counts daily records and answers several roster and
 * statistics queries. The map-returning methods give String-keyed results, and the member queries
 * return Member objects from the member package.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.health.model.HealthExamData;
import com.evvirio.elcms.member.model.Member;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * HealthData操作类：
 * 
 */
public interface IHealthDataManager extends IGenericManager<HealthData, Long> {

	Map<String,Object> saveHealthDataAndItems(HealthData healthData, List<HealthExamData> examItems);

	HealthData queryByPKMember(Long memberId);
	
	/**
	 * Returns an Integer array rather than a single count; its length and what each slot holds are
	 * set by the implementation.
	 */
	Integer[] getMemberHealthDailyRecordCount(Long memberId, Date date);
	
	List<HealthData> queryHealthData(String sponsor);
	
	Map<String, Integer> querySelfCareStatus();
	
	Map<String, Integer> queryMedicalInsuranceCount();
	
	List<HealthData> queryMedicalInsurance(Long medicalInsuranceTypeNameId, Long medicalInsuranceTypeId);
	
	List<Member> queryLivingALone(Long livingAloneId);
	
	List<Member> queryAdvancedAge(Long orgId);
}
