/*
 * Gives membership transfers the generic Hibernate operations and adds a native update that sets
 * one contract's status to Termination.
 */
package com.evvirio.elcms.sale.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.sale.dao.IMembershipTransferDao;
import com.evvirio.elcms.sale.model.MembershipTransfer;

import org.springframework.stereotype.Repository;

/**
 * 成员转让dao
 */
@Repository
public class MembershipTransferDaoHibernate extends GenericDaoHibernate<MembershipTransfer, Long> implements IMembershipTransferDao {

    public MembershipTransferDaoHibernate() {
        super(MembershipTransfer.class);
    }
    

    /**
     * The update runs immediately as native SQL, so a contract entity already loaded in the
     * session keeps its old status. An unknown key updates no rows and raises no error.
     */
    @Override
    public void updatePrevContractStatus(Long pkMembershipContract) {
        String sql = "update sale_membershipcontract set status = 'Termination' where pkMembershipContract =:pkMembershipContract";
        getSession().createSQLQuery(sql).setParameter("pkMembershipContract", pkMembershipContract).executeUpdate();
    }


}
