/*
 * Generic data access for DeceasedMemberRegistration entities keyed by Long, with no operations of
 * its own.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.DeceasedMemberRegistration;

public interface IDeceasedMemberRegistrationDao extends IGenericDao<DeceasedMemberRegistration, Long> {


}
