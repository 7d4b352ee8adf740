/*
 * Service contract for StepData records keyed by Long, using only the generic manager operations.
 */
package com.evvirio.elcms.device.etcomm.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.device.etcomm.model.StepData;

public interface IStepDataService extends IGenericManager<StepData, Long>{

}
