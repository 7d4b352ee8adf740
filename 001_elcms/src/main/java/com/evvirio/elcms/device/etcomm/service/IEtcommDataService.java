/*
 * Service contract for the EtcommData base type keyed by Long, using only the generic manager
 * operations.
 */
package com.evvirio.elcms.device.etcomm.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.device.etcomm.model.EtcommData;

public interface IEtcommDataService extends IGenericManager<EtcommData, Long>{

}
