/*
 * Keeps one health-data record per member, plus reports built from many health DAOs. save refuses
 * to create a second record for a member who already has one. saveHealthDataAndItems stores the
 * record first and then its exam items. getMemberHealthDailyRecordCount adds eight per-month DAO
 * counts into a twelve-slot array. query works out each row's living-alone flag from the DAO and
 * applies that filter after the base query. The insurance query drops duplicate rows, and the
 * living-alone and advanced-age lookups turn DAO key lists into member queries.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.health.dao.IAllergicHistoryDao;
import com.evvirio.elcms.health.dao.IDiseaseHistoryDao;
import com.evvirio.elcms.health.dao.IDoctorEvaluationDao;
import com.evvirio.elcms.health.dao.IExaminationRecordDao;
import com.evvirio.elcms.health.dao.IHealthDataDao;
import com.evvirio.elcms.health.dao.IHealthExamDataDao;
import com.evvirio.elcms.health.dao.IMedicalRecordsDao;
import com.evvirio.elcms.health.dao.IPatientRegistrationDao;
import com.evvirio.elcms.health.dao.IPharmacyTakeNotesDao;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.health.model.HealthExamData;
import com.evvirio.elcms.health.service.IHealthDataManager;
import com.evvirio.elcms.member.dao.IMemberDailyRecordDao;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberDailyRecord;
import com.evvirio.elcms.member.service.IMemberManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HealthDataManagerImpl extends GenericManagerImpl<HealthData, Long> implements IHealthDataManager {

	/**
	 * Typed handle on the same DAO the base class uses, so the health-specific queries can reach
	 * it. It is set only through the setter below.
	 */
	private IHealthDataDao healthDataDao;
	@Autowired
	private IDoctorEvaluationDao doctorDao;
	@Autowired
	private IDiseaseHistoryDao diseaseHistoryDao;
	@Autowired
	private IPatientRegistrationDao patDao;
	@Autowired
	private IAllergicHistoryDao allerDao;
	@Autowired
	private IMedicalRecordsDao medicalrecordsDao;
	@Autowired
	private IPharmacyTakeNotesDao pharmacyDao;
	@Autowired
	private IExaminationRecordDao examDao;
	@Autowired
	private IMemberDailyRecordDao dailyDao;
	@Autowired
	private IHealthExamDataDao examDataDao;
	@Autowired
	private IMemberManager memberManager;

	/**
	 * Sets one injected DAO as both the generic CRUD DAO and the typed field, so the two always
	 * point to the same object.
	 */
	@Autowired
	public void setHealthDataDao(IHealthDataDao dao) {
		this.dao = dao;
		this.healthDataDao = dao;
	}

	@Override
	public HealthData save(HealthData healthData) {
		// The duplicate check runs only for new records (null key), so updates skip it. The record
		// must carry a member with a key.
		if (null == healthData.getPkHealthData()) {
			HealthData hd = queryByPKMember(healthData.getMember().getPkMember());
			if (null != hd) {
				throw new BusinessException("该会员已有健康基础数据，不能再次新增");
			}
		}
		return (HealthData) super.save(healthData);
	}

	@Override
	public Map<String, Object> saveHealthDataAndItems(HealthData healthData, List<HealthExamData> list) {
		Map<String, Object> map = new HashMap<String, Object>();

		// Goes through this.save, so the one-record-per-member rule applies. If that throws, the
		// items below are never saved.
		map.put("healthData", this.save(healthData));

		// The items are saved after the record, but they are not placed in the returned map. The
		// map holds only the saved record.
		this.examDataDao.save(list);
		return map;
	}

	@Override
	public HealthData queryByPKMember(Long pkMember) {
		return healthDataDao.queryByPkMember(pkMember);
	}

	/**
	 * 获取会员近一年各个月的健康类发生量
	 * 
	 * @param pkMember
	 *            会员主键
	 * @param date
	 *            日期
	 * @return 近1年各个月健康类发生量
	 */
	@Override
	public Integer[] getMemberHealthDailyRecordCount(Long pkMember, Date date) {
		// 近一年日期，将date向上取整到月后往前推一年
		Date beginDate = DateUtils.addYears(DateUtils.ceiling(date, Calendar.MONTH), -1);

		// 获取起始月份值
		int months = DateUtils.toCalendar(beginDate).get(Calendar.MONTH) + 1;

		// 返回的结果
		Integer[] result = new Integer[12];

		// 健康类日常记录
		Map<Integer, Integer> dailyMap = dailyDao.getMemberDataCount(pkMember, beginDate,
				MemberDailyRecord.RecordType.Health);
		// 慢病史
		Map<Integer, Integer> diseaseMap = diseaseHistoryDao.getMemberDataCount(pkMember, beginDate);
		// 检查检验
		Map<Integer, Integer> examMap = examDao.getMemberDataCount(pkMember, beginDate);
		// 就诊
		Map<Integer, Integer> patMap = patDao.getMemberDataCount(pkMember, beginDate);
		// 评估档案
		Map<Integer, Integer> statusMap = doctorDao.getMemberDataCount(pkMember, beginDate);
		// 药物过敏史
		Map<Integer, Integer> allerMap = allerDao.getMemberDataCount(pkMember, beginDate);
		// 病历
		Map<Integer, Integer> medicalrecordsMap = medicalrecordsDao.getMemberDataCount(pkMember, beginDate);
		// 取药记录
		Map<Integer, Integer> pharmacyMap = pharmacyDao.getMemberDataCount(pkMember, beginDate);

		// The DAO maps are keyed by month number 1 to 12, and result[0] is the oldest month.
		// Example: for a date in mid-March, the ceiling is the first of April, and going back a
		// year gives April, so months = 4. Then i=0 gives key 4, i=8 gives 12 % 12 = 0, which
		// becomes 12 (December), and i=11 gives 15 % 12 = 3 (March).
		int key = 0;

		for (int i = 0; i < 12; i++) {
			key = ((months + i) % 12);

			// 余数为0，月份为12月
			if (key == 0) {
				key = 12;
			}

			// A month that is missing from a map counts as zero, so every slot gets a number.
			int dailyCount = null != dailyMap.get(key) ? dailyMap.get(key) : 0;
			int diseaseCount = null != diseaseMap.get( key ) ? diseaseMap.get( key ) : 0;
			int examCount = null != examMap.get(key) ? examMap.get(key) : 0;
			int patCount = null != patMap.get(key) ? patMap.get(key) : 0;
			int statusCount = null != statusMap.get( key )? statusMap.get( key ) : 0;
			int allerCount = null != allerMap.get( key )? allerMap.get( key ) : 0;
			int medicalrecordsCount = null != medicalrecordsMap.get( key ) ? medicalrecordsMap.get( key ) : 0;
			int pharmacyCount = null != pharmacyMap.get( key ) ? pharmacyMap.get( key ) : 0;

			result[i] = dailyCount + diseaseCount + examCount + patCount + statusCount + allerCount + medicalrecordsCount + pharmacyCount; 
		}

		return result;
	}

	@Override
	public List<HealthData> queryHealthData(String type) {
		return healthDataDao.queryHealthData( type );
	}
	@Override
	public List<HealthData> query(HealthData cond) {
		
		//筛选独居老人标识
		Boolean ifLivingAloneFilter = null;		
		// The flag is taken out of the caller's condition object, which changes it, so the base
		// query does not filter on it. The filter is applied below from the DAO's answer.
		if(cond!=null && cond.getLivingAlone() !=null){
			ifLivingAloneFilter = cond.getLivingAlone();
			cond.setLivingAlone(null);
		}
		
		
		List<HealthData> result = super.query( cond );
		// Returns an immutable empty list when nothing matches.
		if(result.isEmpty()){
			return Collections.emptyList();
		}
		
		Long pkMemberSigning = null;
		List<HealthData> aloneList = new ArrayList<HealthData>();
		List<HealthData> unAloneList = new ArrayList<HealthData>();
		Boolean livingAlone = null;

		for( int i = 0; i < result.size(); i++) {
			if( result.get( i ).getMember() != null &&
					result.get( i ).getMember().getMemberSigning() != null &&
					result.get( i ).getMember().getMemberSigning().getPkMemberSigning() != null) {
				pkMemberSigning = result.get( i ).getMember().getMemberSigning().getPkMemberSigning();
				// Only rows that have a member signing key get their flag looked up and set on the
				// row.
				livingAlone = healthDataDao.isLivingAlone( pkMemberSigning );
				result.get( i ).setLivingAlone( livingAlone );
			}			
			// Rows whose flag is TRUE go to aloneList, and all others, including null, go to
			// unAloneList.
			if(Boolean.TRUE.equals(livingAlone)){
				aloneList.add(result.get(i));
			}else{
				unAloneList.add(result.get(i));
			}
		}
		// With no filter, the full list comes back with the flags filled in. true selects the
		// alone rows and false selects the rest.
		if( ifLivingAloneFilter == null){
			return result;
		}else if(ifLivingAloneFilter){
			return aloneList;
		}else{
			return unAloneList;
		}		
	}
	
	@Override
	public Map<String, Integer> querySelfCareStatus() {
		return healthDataDao.querySelfCareStatus();
	}

	@Override
	public Map<String, Integer> queryMedicalInsuranceCount() {
		return healthDataDao.queryMedicalInsuranceCount();
	}

	@Override
	public List<HealthData> queryMedicalInsurance(Long pkMedicalInsurance, Long pkBuilding) {
		List<HealthData> list = healthDataDao.queryMedicalInsurance( pkMedicalInsurance, pkBuilding );
		
		// Removes duplicate health-data keys in place and keeps the first occurrence in its order.
		// j does not advance after a removal because the later elements shift left. Example: keys
		// [5,7,5,5] lose index 2 twice, leaving [5,7].
		for( int i = 0; i < list.size(); i++) {
			for( int j = i + 1; j < list.size(); ) {
				if( list.get( i ).getPkHealthData().equals( list.get( j ).getPkHealthData() ) ) {
					list.remove( j );
				}else {
					j++;
				}
			}
		}
		return list;
	}

	@Override
	public List<Member> queryLivingALone(Long pkBuilding) {
		Member cond = new Member();
		// The DAO returns member keys, which are set by reflection as the pkMemberIn condition, so
		// the member query returns only those members.
		PropertyUtils.setProperty( cond, "pkMemberIn", healthDataDao.queryLivingALone( pkBuilding ) );
		return memberManager.query( cond );
	}
	@Override
	public List<Member> queryAdvancedAge(Long pkBuilding) {
		Member cond = new Member();
		// Same pattern as the living-alone lookup, with the advanced-age key list.
		PropertyUtils.setProperty( cond, "pkMemberIn", healthDataDao.queryAdvancedAge( pkBuilding ) );
		return memberManager.query( cond );
	}
}
