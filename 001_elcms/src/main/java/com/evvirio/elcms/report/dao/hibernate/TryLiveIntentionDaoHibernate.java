/*
 * Counts try-live sale registrations in a date range, grouped by batch code, membership card type
 * name and customer intention. Each group is returned as a TryLiveIntention whose intention is the
 * display text of the matching Customer.Intention constant.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.ITryLiveIntentionDao;
import com.evvirio.elcms.report.vo.TryLiveIntention;
import com.evvirio.elcms.sale.model.Customer;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class TryLiveIntentionDaoHibernate extends ReportDaoHibernate implements
   ITryLiveIntentionDao {

  /* (非 Javadoc)
   * <p>Title: queryTryLiveIntention</p>
   * @see com.evvirio.elcms.report.dao.ITryLiveIntentionDao#queryTryLiveIntention(java.lang.String, java.lang.String)
   */
  @Override
  public List<TryLiveIntention> queryTryLiveIntention(String startDate, String endDate) {
    List<TryLiveIntention> list = new ArrayList<TryLiveIntention>();
    // Because of the inner joins, a registration lacking a card, batch or customer is not counted;
    // both date bounds are inclusive.
    String sql ="   select b.batchcode, t.name, c.intention,count(1) " +
        "      from cm_trylivebatch b, " +
        "      sale_customer c, " +
        "      sale_membershipcardtype t, " +
        "      cm_trylivesalereg s, " +
        "     sale_membershipcard m " +
        "      where s.pkCustomer = c.pkCustomer " +
        "      and s.pkMembershipCard = m.pkMemberShipCard " +
        "      and b.pkTryLiveBatch = s.pkTryLiveBatch " +
        "      and t.pkMemberShipCardtype=m.pkMemberShipCardtype " +
        "      and s.saleRegDate>=? and s.saleRegDate<=? " +
        "      group by b.batchcode,t.name,c.intention";
    List<Object[]> obj = this.getSession().createSQLQuery(sql).setParameter(0, startDate)
        .setParameter(1, endDate).list();
    for(int i=0;i<obj.size();i++){
      Object[] o = obj.get(i);
      TryLiveIntention tryLiveIntention = new TryLiveIntention();
      // The casts expect the driver to return the batch code and card name as String.
      tryLiveIntention.setBatchcode((String)o[0]);
      tryLiveIntention.setName((String)o[1]);
      String t = o[2].toString();
      // c.intention must be non-null and name a Customer.Intention constant: toString() throws on
      // null, and valueOf throws on an unknown name.
      Customer.Intention s = Customer.Intention.valueOf(t);
      String f = s.getDisplay();
      tryLiveIntention.setIntention(f);
      // The cast expects the count as BigInteger, and intValue() narrows it to int.
      tryLiveIntention.setCount(((BigInteger)o[3]).intValue());
      list.add(tryLiveIntention);
    }
    return list;
  }

}
