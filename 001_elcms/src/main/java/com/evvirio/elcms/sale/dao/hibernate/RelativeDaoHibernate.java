/*
 * Gives Relative entities the generic Hibernate operations plus one HQL lookup by signing key.
 */
package com.evvirio.elcms.sale.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.sale.dao.IRelativeDao;
import com.evvirio.elcms.sale.model.Relative;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class RelativeDaoHibernate extends GenericDaoHibernate<Relative, Long> implements IRelativeDao {

    public RelativeDaoHibernate() {
        super(Relative.class);
    }

    /**
     * Binds the key as a String to the positional parameter and returns every matching Relative,
     * or an empty list when none match.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Relative> queryByMemberSign(String pkMemberSigning) {
        return getSession().createQuery("from Relative where pkMemberSigning = ?").setParameter(0, pkMemberSigning).list();
    }

}
