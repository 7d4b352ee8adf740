/*
 * Generic DAO contract for CheckInMembershipCard records, keyed by Long; adds no methods.
 */
package com.evvirio.elcms.checkin.dao;

import com.evvirio.elcms.checkin.model.CheckInMembershipCard;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface ICheckInMembershipCardDao extends IGenericDao<CheckInMembershipCard, Long> {
}
