/*
 * Service contract for EcgFile records keyed by Long, using only the generic manager operations.
 */
package com.evvirio.elcms.device.etcomm.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.device.etcomm.model.EcgFile;

public interface IEcgFileService extends IGenericManager<EcgFile, Long>{

}
