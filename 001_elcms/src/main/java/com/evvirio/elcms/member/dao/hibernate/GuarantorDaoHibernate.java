/*
 * Persists guarantors through the generic Hibernate base and adds one lookup returning every
 * guarantor tied to a member signing key.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.dao.IGuarantorDao;
import com.evvirio.elcms.member.model.Guarantor;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class GuarantorDaoHibernate extends GenericDaoHibernate<Guarantor, Long> implements IGuarantorDao {

    public GuarantorDaoHibernate() {
        super(Guarantor.class);
    }

    @Override
    public List<Guarantor> queryByMemberSign(String pkMemberSigning) {
        // Binds the signing key as the sole positional parameter, so each call is one query and an
        // unknown key gives an empty list.
        return getSession().createQuery("from Guarantor where pkMemberSigning = ?").setParameter(0, pkMemberSigning).list();
    }
}
