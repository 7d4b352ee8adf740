/*
 * Data access for SpecialPermit records through the Long-keyed generic DAO only.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.SpecialPermit;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface ISpecialPermitDao extends IGenericDao<SpecialPermit,Long> {

}
