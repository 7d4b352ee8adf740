/*
 * Hibernate implementation of IPaperTypeDao that Spring registers through @Repository; every
 * operation comes from GenericDaoHibernate.
 */
package com.evvirio.elcms.basedoc.dao.hibernate;

import com.evvirio.elcms.basedoc.dao.IPaperTypeDao;
import com.evvirio.elcms.basedoc.model.PaperType;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class PaperTypeDaoHibernate extends GenericDaoHibernate<PaperType, Long> implements IPaperTypeDao {

    /**
     * Passes PaperType.class to the base so it knows its entity class, which erasure would
     * otherwise hide.
     */
    public PaperTypeDaoHibernate() {
        super(PaperType.class);
    }

}
