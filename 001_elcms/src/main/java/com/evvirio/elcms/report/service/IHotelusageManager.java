/*
 * Declares one argument-free query returning an untyped CrossResult.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.core.util.CrossResult;

/**
 * 饭店入住率统计报表
 * 
 */
public interface IHotelusageManager {
	public CrossResult query();
}
