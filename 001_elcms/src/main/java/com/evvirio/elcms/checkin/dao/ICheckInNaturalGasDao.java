/*
 * Generic DAO contract for CheckInNaturalGas records, keyed by Long; adds no methods.
 */
package com.evvirio.elcms.checkin.dao;

import com.evvirio.elcms.checkin.model.CheckInNaturalGas;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface ICheckInNaturalGasDao extends IGenericDao<CheckInNaturalGas, Long> {
}
