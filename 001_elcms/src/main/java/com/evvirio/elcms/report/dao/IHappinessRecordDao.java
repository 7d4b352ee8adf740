/*
 * Declares one query with seven String filters: date bounds, member name, community, building,
 * room and status. It declares the checked ParseException.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.HappinessRecord;

import java.text.ParseException;
import java.util.List;

public interface IHappinessRecordDao {
    /**
     * The community and building ids are Strings here, not Longs.
     */
    List<HappinessRecord> queryAll(String startDate, String endDate, String memberName, String communityId,String buildingId, String roomNo,String status) throws ParseException;
}
