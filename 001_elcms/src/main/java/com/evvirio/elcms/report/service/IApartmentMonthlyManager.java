/*
 * Declares one query that takes the raw HttpServletRequest rather than typed filter arguments.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.ApartmentMonthly;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 饭店月统计综合表
 * 
 */
public interface IApartmentMonthlyManager {
	public List<ApartmentMonthly> query(HttpServletRequest request);
}
