/*
 * Hibernate implementation of ICountryDao that Spring picks up as a repository; all of its
 * behaviour is inherited from GenericDaoHibernate.
 */
package com.evvirio.elcms.basedoc.dao.hibernate;

import com.evvirio.elcms.basedoc.dao.ICountryDao;
import com.evvirio.elcms.basedoc.model.Country;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class CountryDaoHibernate extends GenericDaoHibernate<Country, Long> implements ICountryDao {

    /**
     * Hands Country.class to the generic base because type arguments are erased at runtime.
     */
    public CountryDaoHibernate() {
        super(Country.class);
    }

}
