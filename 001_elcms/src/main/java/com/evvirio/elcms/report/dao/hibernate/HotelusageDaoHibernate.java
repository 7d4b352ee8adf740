/*
 * Counts hotel-use rooms per building and room status with one native query and wraps each row in
 * a Hotelusage.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IHotelusageDao;
import com.evvirio.elcms.report.vo.Hotelusage;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class HotelusageDaoHibernate extends ReportDaoHibernate implements
		IHotelusageDao {
	@SuppressWarnings("unchecked")
	@Override
	public List<Hotelusage> query() {
		List<Hotelusage> list = new ArrayList<Hotelusage>();
		// The grouping includes pkBuilding, so two buildings that share a name yield separate
		// rows.
		String sql = "select name,status,count(1) from cm_room c,cm_building cm where c.pkBuilding = cm.pkBuilding and c.useType='Hotel'" +
				" group by cm.pkBuilding, cm.name,c.status";
		List<Object[]> obj = null;
		obj = getSession().createSQLQuery(sql).list();
		for (int i = 0; i < obj.size(); i++) {
			
			Object[] o = obj.get(i);
		// The status text must equal a Room.Status constant name or valueOf throws
		// IllegalArgumentException; the count is reparsed from its string form.
		Hotelusage hotel = new Hotelusage(o[0].toString(),Room.Status.valueOf(o[1].toString()),Integer.parseInt(o[2].toString()));
			list.add(hotel);
		}
		return list;
	}
}
