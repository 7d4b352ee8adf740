/*
 * Hibernate DAO for ComOrgRelation entities; all operations come from GenericDaoHibernate, and the
 * constructor only names the entity class it works on.
 */
package com.evvirio.elcms.basedoc.dao.hibernate;

import com.evvirio.elcms.basedoc.dao.IComOrgRelationDao;
import com.evvirio.elcms.basedoc.model.ComOrgRelation;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class ComOrgRelationDaoHibernate extends GenericDaoHibernate<ComOrgRelation, Long> implements IComOrgRelationDao{

    public ComOrgRelationDaoHibernate() {
        super(ComOrgRelation.class);
    }

}
