/*
 * Declares one argument-free query returning an untyped CrossResult.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.core.util.CrossResult;

/**
 * 房间信息使用情况统计
 * 
 */
public interface IRoomInformationUseManager {
	public CrossResult query();
}
