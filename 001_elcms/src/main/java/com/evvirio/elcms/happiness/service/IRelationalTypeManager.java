/*
 * Generic manager for RelationalType records keyed by Long, adding nothing.
 */
package com.evvirio.elcms.happiness.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.RelationalType;

public interface IRelationalTypeManager extends IGenericManager<RelationalType, Long> {

}
