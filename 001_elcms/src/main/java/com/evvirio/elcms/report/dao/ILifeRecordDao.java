/*
 * Declares one query over a Date range and five String filters for member, location and status. It
 * still declares the checked ParseException.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.LifeRecord;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public interface ILifeRecordDao {
    List<LifeRecord> queryAll(Date startDate, Date endDate, String memberName, String communityId,String buildingId, String roomNo,String status) throws ParseException;
}
