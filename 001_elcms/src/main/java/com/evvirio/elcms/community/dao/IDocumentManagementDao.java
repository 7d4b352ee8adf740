/*
 * Data access for DocumentManagement records through the Long-keyed generic DAO, adding nothing.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.DocumentManagement;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IDocumentManagementDao extends IGenericDao<DocumentManagement,Long> {

}
