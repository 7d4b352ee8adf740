/*
 * Spring repository for ContractMachineAccount entities that only passes the entity class to
 * GenericDaoHibernate and inherits all of its behaviour.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IContractMachineAccountDao;
import com.evvirio.elcms.community.model.ContractMachineAccount;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class ContractMachineAccountDaoHibernate extends GenericDaoHibernate<ContractMachineAccount, Long>
        implements IContractMachineAccountDao {

    public ContractMachineAccountDaoHibernate() {
        super(ContractMachineAccount.class);
    }
}
