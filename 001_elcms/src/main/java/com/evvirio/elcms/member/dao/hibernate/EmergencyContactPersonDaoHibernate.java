/*
 * Persists emergency contact persons through the generic Hibernate base. It adds one lookup
 * returning every contact tied to a given member signing key.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.dao.IEmergencyContactPersonDao;
import com.evvirio.elcms.member.model.EmergencyContactPerson;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class EmergencyContactPersonDaoHibernate extends GenericDaoHibernate<EmergencyContactPerson, Long>
        implements IEmergencyContactPersonDao {

    public EmergencyContactPersonDaoHibernate() {
        super(EmergencyContactPerson.class);
    }

    @Override
    public List<EmergencyContactPerson> queryByMemberSign(String pkMemberSigning) {
        // The signing key is bound as the given String to the only positional parameter. No match
        // yields an empty list.
        return getSession().createQuery("from EmergencyContactPerson where pkMemberSigning = ?").setParameter(0, pkMemberSigning).list();
    }
}
