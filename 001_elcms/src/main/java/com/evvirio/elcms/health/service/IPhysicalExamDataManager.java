/*
 * Extends IGenericManager typed by PhysicalExamData and Long. It accepts the base type
 * BaseHealthExamData, so any subtype can be passed, and returns a PhysicalExamData.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.BaseHealthExamData;
import com.evvirio.elcms.health.model.PhysicalExamData;

/**
 * PhysicalExamData操作类：
 * 
 *
 */
public interface IPhysicalExamDataManager extends IGenericManager<PhysicalExamData, Long> {

	PhysicalExamData pushDataToPhysicalExam(BaseHealthExamData healthExamData);
}
