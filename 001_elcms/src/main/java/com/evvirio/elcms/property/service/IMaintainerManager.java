/*
 * Binds IGenericManager to Maintainer with Long ids, adding no operations.
 */
package com.evvirio.elcms.property.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.property.model.Maintainer;

public interface IMaintainerManager extends IGenericManager<Maintainer, Long> {

}
