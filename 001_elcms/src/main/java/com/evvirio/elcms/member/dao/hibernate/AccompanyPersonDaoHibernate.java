/*
 * Persists accompanying-person records through the generic Hibernate base. It adds one lookup that
 * returns every record tied to a given member signing key.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.dao.IAccompanyPersonDao;
import com.evvirio.elcms.member.model.AccompanyPerson;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AccompanyPersonDaoHibernate extends GenericDaoHibernate<AccompanyPerson, Long>
        implements IAccompanyPersonDao {

    public AccompanyPersonDaoHibernate() {
        super(AccompanyPerson.class);
    }

    @Override
    public List<AccompanyPerson> queryByMemberSign(String pkMemberSigning) {
        return getSession().createQuery("from AccompanyPerson where pkMemberSigning = ?").setParameter(0, pkMemberSigning)
                .list();
    }
}
