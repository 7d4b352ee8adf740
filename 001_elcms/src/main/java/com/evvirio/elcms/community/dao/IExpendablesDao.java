/*
 * Data access for Expendables records through the Long-keyed generic DAO only.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.Expendables;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IExpendablesDao extends IGenericDao<Expendables,Long> {

}
