/*
 * Hibernate DAO for administrative divisions: generic CRUD comes from GenericDaoHibernate, and
 * queryByParent runs an HQL LIKE query on the division code.
 */
package com.evvirio.elcms.basedoc.dao.hibernate;

import com.evvirio.elcms.basedoc.dao.IAdminDivisionDao;
import com.evvirio.elcms.basedoc.model.AdministrativeDivision;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class AdminDivisionDaoHibernate extends GenericDaoHibernate<AdministrativeDivision, Long> implements
        IAdminDivisionDao{

    public AdminDivisionDaoHibernate() {
        super(AdministrativeDivision.class);
    }

    @Override
    public List<AdministrativeDivision> queryByParent(String parentCode) {
        // A null or blank parent becomes the empty prefix, so the pattern is just "__" and matches
        // codes exactly two characters long.
        if(StringUtils.isBlank(parentCode))
            parentCode = "";
        String hql = "from AdministrativeDivision ad where ad.code like :parentCode";
        // Each underscore in LIKE matches one character, so parent "11" gives the pattern "11__",
        // which matches four-character codes starting with 11.
        @SuppressWarnings("unchecked")
        List<AdministrativeDivision> ads = getSession().createQuery(hql)
                .setParameter("parentCode", parentCode + "__").list();
        return ads;
    }



}
