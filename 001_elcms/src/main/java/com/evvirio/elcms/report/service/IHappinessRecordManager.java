/*
 * Declares a filtered query that takes its dates as strings and can throw ParseException, plus a
 * search taking a HappinessRecord example with from and to date strings.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.HappinessRecord;

import java.text.ParseException;
import java.util.List;

/**
 * 幸福小报告
 * 
 */
public interface IHappinessRecordManager {
	public List<HappinessRecord> query(String startDate,String endDate,String buildingId,String dinnerTimeTagId,String contactTypeTagId,String followStatusTagId,String sexTagId)throws ParseException;
	public List<HappinessRecord> search(HappinessRecord happinessRecord,String fromDate,String toDate);
}
