/*
 * Declares one argument-free query returning Ownerinfocompdegree rows.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.Ownerinfocompdegree;

import java.util.List;

/**
 * 老人信息完成度
 * 
 */
public interface IOwnerinfocompdegreeManager {
	public List<Ownerinfocompdegree> query();
}
