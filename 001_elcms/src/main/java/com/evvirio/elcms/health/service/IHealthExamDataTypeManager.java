/*
 * Extends IGenericManager typed by HealthExamDataType and Long, returning name data as a list of
 * String-to-String maps from a HealthExamDataType argument.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.HealthExamDataType;

import java.util.List;
import java.util.Map;

/**
 * HealthExamDataType操作类：
 * 
 */
public interface IHealthExamDataTypeManager extends IGenericManager<HealthExamDataType, Long> {

	List<Map<String, String>> queryNames(HealthExamDataType hedtClone);
}
