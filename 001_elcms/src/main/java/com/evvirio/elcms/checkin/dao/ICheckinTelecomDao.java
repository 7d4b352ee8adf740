/*
 * Generic DAO contract for CheckInTelecom, keyed by Long; adds no methods.
 */
package com.evvirio.elcms.checkin.dao;

import com.evvirio.elcms.checkin.model.CheckInTelecom;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface ICheckinTelecomDao extends IGenericDao<CheckInTelecom,Long> {
}
