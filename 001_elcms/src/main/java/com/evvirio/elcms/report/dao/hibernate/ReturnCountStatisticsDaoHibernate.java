/*
 * Builds a contact-count report with one native SQL query. For each customer that has an
 * intention, it counts the contact records of a given type that fall in a date window. The result
 * can be filtered by intention and by a count band, and each row becomes a ReturnCountStatistics.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IReturnCountStatisticsDao;
import com.evvirio.elcms.report.vo.ReturnCountStatistics;
import com.evvirio.elcms.sale.model.ContactRecord;
import com.evvirio.elcms.sale.model.Customer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class ReturnCountStatisticsDaoHibernate extends ReportDaoHibernate implements
    IReturnCountStatisticsDao{

  /* (non-Javadoc)
   * @see com.evvirio.elcms.report.dao.IReturnCountStatisticsDao#query(com.evvirio.elcms.sale.model.ContactRecord.ContactType, com.evvirio.elcms.sale.model.Customer.Intention, java.util.Date, java.util.Date, java.lang.String)
   */
  @Override
  public List<ReturnCountStatistics> query(ContactRecord.ContactType type,Customer.Intention intention,
      Date start , Date end,String communicateCount) {		
    List<ReturnCountStatistics> list = new ArrayList<ReturnCountStatistics>();
    List<Object[]> obj = null;
    String sql = "";

    // Columns come back in a fixed order that the loop below reads by index 0 to 5. Grouping is by
    // customer name, so customers who share a name fall into one row.
    sql="select s.name, s.mobilePhone as mobilePhone, s.phoneNumber, count(pkcontactrecord) communicatecount,DATE_FORMAT(s.visitdate, '%Y-%m-%d') as lastcommunicateDate, s.intention from " +
        "(select c.name, c.mobilePhone, c.phoneNumber, cr.pkcontactrecord, cr.visitdate, c.intention" +
        " from sale_contactrecord cr right join sale_customer c on c.pkcustomer=cr.pkcustomer ";
    // The date and type tests sit in the right join's ON clause, not in WHERE, so customers with
    // no matching contact still appear once with a null record key, which count() turns into 0.
    sql= sql+ "and cr.visitdate between :date and :dateEnd and cr.type = :contactType order by cr.visitdate desc) s " +
        "where s.intention is not null ";
    if (intention != null)
      sql= sql + "and s.intention = :intention ";
    sql= sql + "group by s.name ";

    // Count bands: "0" keeps rows with no contacts, "1" keeps 1 to 3, and "2" keeps more than 3;
    // any other value, null included, adds no HAVING clause.
    if("0".equals(communicateCount))
    {
      sql+="having communicatecount = 0";
    }
    else if("1".equals(communicateCount))
    {
      sql+="having communicatecount <= 3 and communicatecount > 0";
    }
    else if("2".equals(communicateCount))
    {
      sql+="having communicatecount > 3";
    }
    // type must not be null, since its toString() supplies the contactType parameter.
    Query query= this.getSession().createSQLQuery(sql)
        .setParameter("date", start)
        .setParameter("dateEnd", end)
        .setParameter("contactType", type.toString());
    // Bound only when the matching clause was appended above, which keeps the parameters and
    // placeholders in step.
    if(intention != null)
      query = query.setParameter("intention", intention.toString());
    obj=query.list();
    for(int i=0;i<obj.size();i++)
    {
      Object[] o=obj.get(i);
      // Nulls, such as a customer with no phone number, become empty strings so toString() below
      // cannot fail; the intention column is never null here because of the WHERE test.
      for(int j=0;j<6;j++){
        if(o[j]==null)
        {
          o[j]="";
        }

      }
      ReturnCountStatistics returnCountStatistics=new ReturnCountStatistics(o[0].toString(),
          o[1].toString(),
          o[2].toString(),
          Integer.valueOf(o[3].toString()),
          o[4].toString(),
          Customer.Intention.valueOf(o[5].toString()));
      list.add(returnCountStatistics);
    }
    return list;
  }
}
