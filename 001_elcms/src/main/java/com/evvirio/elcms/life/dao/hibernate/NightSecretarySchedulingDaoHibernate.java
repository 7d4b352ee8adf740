/*
 * Stores night secretary shift assignments, offers an exact-date lookup by HQL, and makes criteria
 * queries return shifts sorted by work date.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.INightSecretarySchedulingDao;
import com.evvirio.elcms.life.model.NightSecretaryScheduling;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class NightSecretarySchedulingDaoHibernate extends GenericDaoHibernate<NightSecretaryScheduling, Long>
                                               implements INightSecretarySchedulingDao {

  public NightSecretarySchedulingDaoHibernate() {
    super(NightSecretaryScheduling.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<NightSecretaryScheduling> getNightSecretarySchedulingByDate(Date workDate) {
    // Matches only rows whose workDate equals the argument exactly, not a range; a date with no
    // assignment gives an empty list.
    return this.getSession().createQuery("from NightSecretaryScheduling where workDate = ? ")
    		.setParameter(0, workDate)
    		.list();
  }

  @Override
  protected Criteria prepareQueryCriteria(NightSecretaryScheduling cond) {
	  // The earliest work date comes first, and the filters the base class builds from cond are
	  // kept.
	  return super.prepareQueryCriteria(cond).addOrder(Order.asc("workDate"));
  }
}
