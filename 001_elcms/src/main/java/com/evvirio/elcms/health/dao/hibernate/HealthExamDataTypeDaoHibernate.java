/*
 * Persists health exam data types through the generic Hibernate DAO; the constructor passes the
 * entity class, and no custom queries are added.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IHealthExamDataTypeDao;
import com.evvirio.elcms.health.model.HealthExamDataType;

import org.springframework.stereotype.Repository;

@Repository
public class HealthExamDataTypeDaoHibernate extends GenericDaoHibernate<HealthExamDataType, Long> implements
        IHealthExamDataTypeDao {

    public HealthExamDataTypeDaoHibernate() {
        super(HealthExamDataType.class);
    }
}
