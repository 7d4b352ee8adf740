/*
 * Exposes the generic Hibernate CRUD operations for MemberInterestGroup. The constructor hands the
 * entity class to GenericDaoHibernate, and @Repository lets Spring register this as the
 * IMemberInterestGroupDao bean.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.IMemberInterestGroupDao;
import com.evvirio.elcms.happiness.model.MemberInterestGroup;

import org.springframework.stereotype.Repository;

@Repository
public class MemberInterestGroupDaoHibernate extends GenericDaoHibernate<MemberInterestGroup, Long> implements IMemberInterestGroupDao {

    public MemberInterestGroupDaoHibernate() {
        super(MemberInterestGroup.class);
    }

}
