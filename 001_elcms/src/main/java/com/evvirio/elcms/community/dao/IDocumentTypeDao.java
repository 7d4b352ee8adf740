/*
 * Data access for DocumentType records through the Long-keyed generic DAO only.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.DocumentType;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IDocumentTypeDao extends IGenericDao<DocumentType,Long> {

}
