/*
 * Binds IGenericManager to Supplier with Long ids; nothing else added.
 */
package com.evvirio.elcms.property.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.property.model.Supplier;

public interface ISupplierManager extends IGenericManager<Supplier, Long> {

}
