/*
 * Spring repository for DocumentManagement entities that only passes the entity class to
 * GenericDaoHibernate and inherits all of its behaviour.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IDocumentManagementDao;
import com.evvirio.elcms.community.model.DocumentManagement;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class DocumentManagementDaoHibernate extends GenericDaoHibernate<DocumentManagement, Long>
        implements IDocumentManagementDao {

    public DocumentManagementDaoHibernate() {
        super(DocumentManagement.class);
    }
}
