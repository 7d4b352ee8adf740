/*
 * Takes an EtcommData plus a BaseHealthExamData and returns a BaseHealthExamData; unlike its
 * neighbours, it does not extend the generic manager.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.device.etcomm.model.EtcommData;
import com.evvirio.elcms.health.model.BaseHealthExamData;

public interface IConvertHealthExamDataService {

	BaseHealthExamData convertHealthExamData(EtcommData etcommData, BaseHealthExamData healthExamData);
}
