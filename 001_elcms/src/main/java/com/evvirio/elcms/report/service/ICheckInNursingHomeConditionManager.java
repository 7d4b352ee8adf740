/*
 * Declares one argument-free query returning a list of CheckInNursingHomeCondition rows.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.CheckInNursingHomeCondition;

import java.util.List;

/**
 * 入住情况对比分析表
 *
 */
public interface ICheckInNursingHomeConditionManager {
	public List<CheckInNursingHomeCondition> query();
}
