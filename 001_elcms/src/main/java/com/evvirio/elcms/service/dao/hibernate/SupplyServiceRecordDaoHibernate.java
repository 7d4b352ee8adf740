/*
 * Hibernate DAO for SupplyServiceRecord, registered as a Spring repository, whose operations all
 * come from GenericDaoHibernate.
 */
package com.evvirio.elcms.service.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.service.dao.ISupplyServiceRecordDao;
import com.evvirio.elcms.service.model.SupplyServiceRecord;

import org.springframework.stereotype.Repository;

@Repository
public class SupplyServiceRecordDaoHibernate extends GenericDaoHibernate<SupplyServiceRecord, Long> implements ISupplyServiceRecordDao {
    /**
     * Hands the entity class to the generic base, because the erased type parameter cannot supply
     * it.
     */
    public SupplyServiceRecordDaoHibernate() {
        super(SupplyServiceRecord.class);
    }
}
