/*
 * Hibernate-backed data access for ReportRelation rows, with operations inherited from
 * GenericDaoHibernate and keyed by Long ids.
 */
package com.evvirio.elcms.oa.dailywork.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.oa.dailywork.dao.IReportRelationDao;
import com.evvirio.elcms.oa.dailywork.model.ReportRelation;

import org.springframework.stereotype.Repository;

@Repository
public class ReportRelationDaoHibernate extends GenericDaoHibernate<ReportRelation, Long> implements IReportRelationDao {

    /**
     * Tells the generic base which entity class it serves.
     */
    public ReportRelationDaoHibernate() {
        super(ReportRelation.class);
    }
}
