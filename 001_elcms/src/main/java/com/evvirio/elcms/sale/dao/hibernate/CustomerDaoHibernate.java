/*
 * Loads Customer records by returnCount band and lastReturnDate range, using HQL assembled from a
 * flag string and a condition object.
 */
package com.evvirio.elcms.sale.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.sale.dao.ICustomerDao;
import com.evvirio.elcms.sale.model.Customer;

import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class CustomerDaoHibernate extends GenericDaoHibernate<Customer, Long> implements ICustomerDao {

	public CustomerDaoHibernate() {
		super(Customer.class);
	}

	@Override
	public List<Customer> queryReturn(Customer cond, String returnCountFlag) {
		String hql = "from Customer c where 1=1 ";
		if("0".equals(returnCountFlag)){
			hql = hql + "and (c.returnCount = 0 or c.returnCount is null) ";
		} else if ("1".equals(returnCountFlag)) {
			hql = hql + "and (c.returnCount <= 3 and c.returnCount > 0) ";
		} else if("2".equals(returnCountFlag)){
			hql = hql + "and c.returnCount > 3 ";
		}
		if(!"1".equals(returnCountFlag) && !"2".equals(returnCountFlag)){
			if(!"0".equals(returnCountFlag)){
				hql = hql + "and (c.lastReturnDate is null or (c.lastReturnDate >= :lastReturnDate and c.lastReturnDate <= :lastReturnDateEnd)) ";
			}
		} else {
			hql = hql + "and (c.lastReturnDate >= :lastReturnDate and c.lastReturnDate <= :lastReturnDateEnd) ";
		}
		// The intention filter compares against the enum constant's name() text.
		if(cond.getIntention()!=null){
			hql = hql + "and c.intention = '" + cond.getIntention().name() + "' ";
		}
		// Rows come back with the most recent lastReturnDate first.
		hql = hql + "order by c.lastReturnDate desc ";
		Query query = this.getSession().createQuery(hql);
		// Date parameters are bound for every flag except "0", matching the branches that put
		// :lastReturnDate and :lastReturnDateEnd into the query. The end date is read from cond by
		// property name through PropertyUtils.
		if(!"0".equals(returnCountFlag)){
			Date dateEnd = (Date)PropertyUtils.getProperty(cond, "lastReturnDateEnd");
			hql = hql + query.setParameter("lastReturnDate", cond.getLastReturnDate())
					   		 .setParameter("lastReturnDateEnd", dateEnd);
		}
		return query.list();
	}

}
