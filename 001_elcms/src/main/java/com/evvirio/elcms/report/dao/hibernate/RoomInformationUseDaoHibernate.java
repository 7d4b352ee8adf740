/*
 * Counts rooms per building and room use type with one native SQL query and turns each row into a
 * RoomInformationUse of building name, use type and count.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IRoomInformationUseDao;
import com.evvirio.elcms.report.vo.RoomInformationUse;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 房间统计
 */
@Repository
public class RoomInformationUseDaoHibernate  extends ReportDaoHibernate implements
  IRoomInformationUseDao {

  /* (non-Javadoc)
   * @see com.evvirio.elcms.report.dao.IRoomInformationUseDao#query()
   */
  @Override
  public List<RoomInformationUse> query() {
    List<RoomInformationUse> list = new ArrayList<RoomInformationUse>();
    // Grouping includes the building key, so two buildings with the same name give separate rows;
    // under the inner join, a building with no rooms yields no row.
    String sql = "select name,c.useType,count(1)" +
        " from cm_room c,cm_building cm" +
        " where c.pkBuilding = cm.pkBuilding" +
        " group by cm.pkBuilding, cm.name,c.useType";
    List<Object[]> obj = this.getSession().createSQLQuery(sql).list();
    for(int i=0; i<obj.size(); i++){
      Object[] o = obj.get(i);
      // A room saved without a use type has no column to count in (valueOf would fail on it).
      if (o[1] == null) {
        continue;
      }
      // The stored use type text must match a Room.UseType constant name, else valueOf throws
      // IllegalArgumentException.
      RoomInformationUse room = new RoomInformationUse(o[0].toString(),Room.UseType.valueOf(o[1].toString()),Integer.parseInt(o[2].toString()));
      list.add(room);
    }
    return list;
  }
}
