/*
 * Data access for MemberDailyRecord records, adding a count query filtered by member, start date
 * and record type, with keys of the resulting map holding record-type values.
 */
package com.evvirio.elcms.member.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.MemberDailyRecord;

import java.util.Date;
import java.util.Map;

public interface IMemberDailyRecordDao extends IGenericDao<MemberDailyRecord,Long> {

	
	/* 
	 * 根据条件查询，返回一个有哪些类型的map
	 * 
	 * map的key为RecordType的值，value为数量
	 * */
	Map<Integer,Integer>getMemberDataCount(Long pkMember, Date start,MemberDailyRecord.RecordType recordType);
	
	
	
}
