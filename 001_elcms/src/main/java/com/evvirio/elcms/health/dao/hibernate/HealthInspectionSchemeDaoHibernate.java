/*
 * Stores health inspection schemes and lists the ones belonging to one member; everything else is
 * inherited from the generic Hibernate DAO.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IHealthInspectionSchemeDao;
import com.evvirio.elcms.health.model.HealthInspectionScheme;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class HealthInspectionSchemeDaoHibernate extends GenericDaoHibernate<HealthInspectionScheme, Long> implements
        IHealthInspectionSchemeDao {

    public HealthInspectionSchemeDaoHibernate() {
        super(HealthInspectionScheme.class);
    }

    @Override
    public List<HealthInspectionScheme> queryByMember(Long pkMember) {
        // Binds the member key to positional parameter 0; no order is given, so the database
        // decides the result order.
        return getSession().createQuery("from HealthInspectionScheme hs where hs.member.pkMember = ?")
                .setParameter(0, pkMember).list();
    }
}
