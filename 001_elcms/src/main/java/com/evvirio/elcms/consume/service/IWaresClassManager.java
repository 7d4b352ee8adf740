/*
 * Service for item classes that has only the inherited generic operations.
 */
package com.evvirio.elcms.consume.service;

import com.evvirio.elcms.consume.model.WaresClass;
import com.evvirio.elcms.core.service.IGenericManager;

public interface IWaresClassManager extends IGenericManager<WaresClass,Long>{

}
