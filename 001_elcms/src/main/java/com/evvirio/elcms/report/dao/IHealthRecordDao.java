/*
 * Declares one query with seven String filters covering dates, member, location and status. It
 * declares the checked ParseException, which callers must handle.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.HealthRecord;

import java.text.ParseException;
import java.util.List;

public interface IHealthRecordDao {
    List<HealthRecord> queryAll(String startDate, String endDate, String memberName, String communityId,String buildingId, String roomNo,String status) throws ParseException;
}
