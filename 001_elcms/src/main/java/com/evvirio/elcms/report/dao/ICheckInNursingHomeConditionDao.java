/*
 * Declares one query that takes no parameters and returns CheckInNursingHomeCondition rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.CheckInNursingHomeCondition;

import java.util.List;

/**
 * 入住老人情况统计表
 */
public interface ICheckInNursingHomeConditionDao {
    List<CheckInNursingHomeCondition> query();
}
