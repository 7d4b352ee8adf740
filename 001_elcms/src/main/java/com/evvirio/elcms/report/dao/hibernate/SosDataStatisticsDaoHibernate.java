/*
 * Counts SOS calls per building and flow status in a date range with one native SQL query. The
 * building is reached through member, signing and room. Each row is returned with the building
 * name, the status's display text and the count.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.ISosDataStatisticsDao;
import com.evvirio.elcms.report.vo.SosDataStatistics;
import com.evvirio.elcms.ward.model.Sos;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SosDataStatisticsDaoHibernate extends ReportDaoHibernate implements
    ISosDataStatisticsDao {

  /** (非 Javadoc)
   * <p>Title: query</p>
   * @see com.evvirio.elcms.report.dao.ISosDataStatisticsDao#query(java.lang.String, java.lang.String)
   */
  @Override
  public List<SosDataStatistics> query(String startDate, String endDate) {
    List<SosDataStatistics> list = new ArrayList<SosDataStatistics>();
    // Buildings come out in orderCode order. Members whose signing has no room are left out by the
    // inner joins, and both date bounds are inclusive.
    String sql = "select cb.name,s.flowStatus,COUNT(*) FROM ward_sos s,mem_member m,sale_membersigning sm,cm_room cr ,cm_building cb" +
        " WHERE s.pkMember=m.pkMember AND m.pkMemberSigning = sm.pkMemberSigning and sm.pkRoom = cr.pkRoom and cr.pkBuilding = cb.pkBuilding and s.sosTime>=? and s.sosTime<=?" +
        "group by cb.name,s.flowStatus ORDER BY cb.orderCode";
    // The dates are bound as strings and compared with sosTime by the database.
    List<Object[]> obj = this.getSession().createSQLQuery(sql).setParameter(0, startDate)
        .setParameter(1, endDate).list();
    for(int i=0;i<obj.size();i++){
      Object[] o = obj.get(i);
      SosDataStatistics sosDataStatistics = new SosDataStatistics();
      sosDataStatistics.setName(o[0].toString());
      String flowStatus = o[1].toString();
      // flowStatus must hold a Sos.Status constant name, else valueOf throws
      // IllegalArgumentException; the display text is what the report shows.
      Sos.Status s = Sos.Status.valueOf(flowStatus);
      String f = s.getDisplay();
      sosDataStatistics.setFlowStatus(f);
      sosDataStatistics.setCount(Integer.valueOf(o[2].toString()));
      list.add(sosDataStatistics);
    }
    return list;
  }

}
