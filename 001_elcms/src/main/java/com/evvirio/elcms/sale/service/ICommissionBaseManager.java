/*
 * Service for CommissionBase entities keyed by Long, with one date check that returns its outcome
 * as a Msg object.
 */
package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.sale.model.CommissionBase;

public interface ICommissionBaseManager extends IGenericManager<CommissionBase, Long> {

	Msg datecheck(CommissionBase obj );

}
