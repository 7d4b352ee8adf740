/*
 * Service contract for Country, with only IGenericManager's generic operations by Long key.
 */
package com.evvirio.elcms.basedoc.service;

import com.evvirio.elcms.basedoc.model.Country;
import com.evvirio.elcms.core.service.IGenericManager;

public interface ICountryService extends IGenericManager<Country, Long> {

}
