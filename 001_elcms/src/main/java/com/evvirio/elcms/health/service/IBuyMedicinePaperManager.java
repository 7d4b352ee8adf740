/*
 * Extends IGenericManager typed by BuyMedicinePaper and Long, declaring nothing beyond the generic
 * operations.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.BuyMedicinePaper;

public interface IBuyMedicinePaperManager  extends IGenericManager<BuyMedicinePaper, Long> {

}
