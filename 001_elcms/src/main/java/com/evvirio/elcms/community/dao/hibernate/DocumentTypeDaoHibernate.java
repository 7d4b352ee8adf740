/*
 * Spring repository for DocumentType entities that only passes the entity class to
 * GenericDaoHibernate and inherits all of its behaviour.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IDocumentTypeDao;
import com.evvirio.elcms.community.model.DocumentType;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class DocumentTypeDaoHibernate extends GenericDaoHibernate<DocumentType, Long>
        implements IDocumentTypeDao {

    public DocumentTypeDaoHibernate() {
        super(DocumentType.class);
    }
}
