/*
 * Hibernate DAO for ShiftChange that adds a lookup of the latest start date and sorts its criteria
 * queries by building.
 */
package com.evvirio.elcms.schedule.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.CriteriaUtils;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.schedule.dao.IShiftChangeDao;
import com.evvirio.elcms.schedule.model.ShiftChange;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class ShiftChangeDaoHibernate extends GenericDaoHibernate<ShiftChange, Long> implements IShiftChangeDao {

    public ShiftChangeDaoHibernate() {
        super(ShiftChange.class);
    }

    @Override
    public String queryNewShiftChange() {
        // Returns the largest startWorkDate as text through the JDBC value's toString. It returns
        // null when the table is empty, because MAX over no rows is null.
        String sql = "select max(startWorkDate) from cm_shiftchange";
        Object newShiftChange = getSession().createSQLQuery(sql).uniqueResult();
        return newShiftChange == null ? null : newShiftChange.toString();
    }
    @Override
    protected Criteria prepareQueryCriteria(ShiftChange cond) {
    	Criteria criteria=super.prepareQueryCriteria(cond);
		CriteriaUtils.getOrCreateCriteria(criteria, "building").addOrder(Order.asc("orderCode"));
		return criteria;
    }

}
