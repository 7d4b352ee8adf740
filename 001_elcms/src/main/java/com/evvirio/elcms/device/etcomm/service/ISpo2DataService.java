/*
 * Service contract for Spo2Data records keyed by Long, using only the generic manager operations.
 */
package com.evvirio.elcms.device.etcomm.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.device.etcomm.model.Spo2Data;

public interface ISpo2DataService extends IGenericManager<Spo2Data, Long>{

}
