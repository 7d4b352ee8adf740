/*
 * Hibernate DAO for CommunityData entities; all operations come from GenericDaoHibernate, and the
 * constructor only names the entity class it works on.
 */
package com.evvirio.elcms.basedoc.dao.hibernate;

import com.evvirio.elcms.basedoc.dao.ICommunityDataDao;
import com.evvirio.elcms.basedoc.model.CommunityData;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class CommunityDataDaoHibernate extends GenericDaoHibernate<CommunityData, Long> implements ICommunityDataDao{

    public CommunityDataDaoHibernate() {
        super(CommunityData.class);
    }

}
