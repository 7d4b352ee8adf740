package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.core.dao.IGenericDao;

/** IDepartmentDao.
 *
 *
 */

public interface IDepartmentDao extends IGenericDao<Department, Long> {
}
