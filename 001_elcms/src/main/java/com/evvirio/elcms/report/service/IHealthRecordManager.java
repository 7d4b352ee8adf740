/*
 * Declares the same string-dated filtered query and example-based search as the happiness report,
 * plus a per-member journal query; both query methods can throw ParseException.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.HealthRecord;

import java.text.ParseException;
import java.util.List;

/**
 * 健康小报告
 * 
 */
public interface IHealthRecordManager {
	public List<HealthRecord> query(String startDate,String endDate,String buildingId,String dinnerTimeTagId,String contactTypeTagId,String followStatusTagId,String sexTagId)throws ParseException;
	public List<HealthRecord> search(HealthRecord healthRecord,String fromDate,String toDate);
	public List<HealthRecord> queryMemberJournalHealthRecord(String memberId,String beginDate,String endDate) throws ParseException;
}
