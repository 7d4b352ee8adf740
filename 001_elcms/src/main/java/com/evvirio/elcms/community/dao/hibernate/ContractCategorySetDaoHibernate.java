/*
 * Spring repository for ContractCategorySet entities that only passes the entity class to
 * GenericDaoHibernate and inherits all of its behaviour.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IContractCategorySetDao;
import com.evvirio.elcms.community.model.ContractCategorySet;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class ContractCategorySetDaoHibernate extends GenericDaoHibernate<ContractCategorySet, Long>
        implements IContractCategorySetDao {

    public ContractCategorySetDaoHibernate() {
        super(ContractCategorySet.class);
    }
}
