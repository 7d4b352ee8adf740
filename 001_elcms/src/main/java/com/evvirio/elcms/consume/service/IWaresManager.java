/*
 * Service for items that has only the inherited generic operations.
 */
package com.evvirio.elcms.consume.service;

import com.evvirio.elcms.consume.model.Wares;
import com.evvirio.elcms.core.service.IGenericManager;

public interface IWaresManager extends IGenericManager<Wares, Long>{

}
