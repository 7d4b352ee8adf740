/*
 * Provides PersonalCardowner persistence only through the inherited generic Hibernate operations,
 * bound to the entity class in the constructor.
 */
package com.evvirio.elcms.sale.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.sale.dao.IPersonalCardownerDao;
import com.evvirio.elcms.sale.model.PersonalCardowner;

import org.springframework.stereotype.Repository;

@Repository
public class PersonalCardownerDaoHibernate extends GenericDaoHibernate<PersonalCardowner, Long> implements IPersonalCardownerDao {

    public PersonalCardownerDaoHibernate() {
        super(PersonalCardowner.class);
    }

}
