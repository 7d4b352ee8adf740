/*
 * Provides hospital persistence by binding the generic Hibernate DAO to the Hospital entity with a
 * Long key, and adds no extra methods.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IHospitalDao;
import com.evvirio.elcms.health.model.Hospital;

import org.springframework.stereotype.Repository;

@Repository
public class HospitalDaoHibernate extends GenericDaoHibernate<Hospital, Long> implements IHospitalDao {

    public HospitalDaoHibernate() {
        super(Hospital.class);
    }
}
