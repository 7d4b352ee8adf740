/*
 * Service contract for EcgPicture records keyed by Long, adding a lookup of the latest picture for
 * a card id.
 */
package com.evvirio.elcms.device.etcomm.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.device.etcomm.model.EcgPicture;

public interface IEcgPictureService extends IGenericManager<EcgPicture, Long>{
    
    EcgPicture lastEcgPicture(String cardId);

}
