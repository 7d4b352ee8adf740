/*
 * Service contract for PaperType, with only IGenericManager's generic operations by Long key.
 */
package com.evvirio.elcms.basedoc.service;

import com.evvirio.elcms.basedoc.model.PaperType;
import com.evvirio.elcms.core.service.IGenericManager;

public interface IPaperTypeManager extends IGenericManager<PaperType, Long> {

}
