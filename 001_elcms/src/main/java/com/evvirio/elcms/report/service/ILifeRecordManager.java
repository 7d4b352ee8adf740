/*
 * Declares a filtered query that takes Date objects yet still declares ParseException, and a
 * search that takes a LifeRecord example with string dates.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.LifeRecord;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * 生活小报告
 * 
 */
public interface ILifeRecordManager {
	public List<LifeRecord> query(Date startDate,Date endDate,String buildingId,String dinnerTimeTagId,String contactTypeTagId,String followStatusTagId,String sexTagId)throws ParseException;
	public List<LifeRecord> search(LifeRecord lifeRecord,String fromDate,String toDate);
}
