/*
 * Reads the latest confirmation time for each paid-up membership-contract fee, optionally narrowed
 * by a type string, and returns the raw rows to the caller.
 */
package com.evvirio.elcms.sale.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.sale.dao.ISalesTargetDao;
import com.evvirio.elcms.sale.model.SalesTarget;

import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class SalesTargetDaoHibernate extends GenericDaoHibernate<SalesTarget, Long> implements ISalesTargetDao {

    public SalesTargetDaoHibernate() {
        super(SalesTarget.class);
    }

    /**
     * Each returned row holds the contract key, the fee key and md. A null type, or any type other
     * than NewSign, LastYearSign or Termination, adds no filter and returns every group. The two
     * month bounds are read only for NewSign and LastYearSign.
     */
    @Override
    public List<Object[]> queryAllConfirmMsc(Date monthStart, Date monthEnd,String type ) {
        // Details are grouped per fee, and each null confirmTime is replaced by the far-future
        // sentinel before max. So md is the latest confirm time only when every detail of that fee
        // has one; a single unconfirmed detail makes md the sentinel.
        String sql =
            "SELECT                                                              \t*                                                                 "
                + "FROM                                                                \t(                                                                 \t"
                + "	SELECT                                                          \t\t"
                + "	f.pkMembershipContract,                                       \t\t"
                + "	fd.pkMembershipContractFeesIt,                                \t\t"
                + "	max(                                                          \t\t"
                + "	IFNULL(                                                     \t\t\t"
                + "	fd.confirmTime,                                           \t\t\t"
                + "	date('9999-01-01')                                        \t\t\t"
                + ")                                                           \t\t"
                + ") md                                                          \t\t"
                + "FROM                                                            \t\t"
                + "charge_membershipcontractfeesdetail fd,                       \t\t"
                + "charge_membershipcontractfees f                               \t\t"
                + "WHERE                                                           \t\t"
                + "fd.pkMembershipContractFeesIt = f.pkMembershipContractFees    \t\t"
                + "AND f.chargeStatus = 'Payup'                                    \t\t"
                + "GROUP BY                                                        \t\t"
                + "fd.pkMembershipContractFeesIt                                 \t"
                + ") v                                                               ";
        // For NewSign and LastYearSign, md must lie within the inclusive month bounds. This alone
        // excludes sentinel groups whenever the bounds fall before the sentinel.
        if(type!=null && (type.equals("NewSign") || type.equals("LastYearSign")))
        {      
         sql +=   "WHERE                                                               " 
                  +      "	v.md >=:monthStart                                               "
                  +      "AND v.md <=:monthEnd                                           ";
        }else if(type !=null && type.equals("Termination")){
        	// Termination keeps only fees whose details are all confirmed, by dropping rows whose
        	// md equals the sentinel.
        	sql +="WHERE v.md < '9999-01-01 00:00:00'" ;
        }
        Query query  = getSession().createSQLQuery(sql);
        // Parameters are bound under the same test that added their clause, because the other
        // branches have no named parameters to bind.
        if(type!=null &&  (type.equals("NewSign") || type.equals("LastYearSign")))
        {
        	query.setParameter("monthStart",monthStart)
        		 .setParameter("monthEnd", monthEnd);
        }
        List<Object[]> obj = query.list();
        return obj;
    }

   

}
