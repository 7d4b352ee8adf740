/*
 * Persists green channel records through the generic Hibernate DAO and adds no queries of its own;
 * the constructor only names the entity class.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IGreenChannelRecordDao;
import com.evvirio.elcms.health.model.GreenChannelRecord;

import org.springframework.stereotype.Repository;

@Repository
public class GreenChannelRecordHibernate extends GenericDaoHibernate<GreenChannelRecord, Long> implements IGreenChannelRecordDao  {

    public GreenChannelRecordHibernate() {
        super(GreenChannelRecord.class);
    }
}
