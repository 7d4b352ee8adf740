/*
 * Counts housekeeping requests by building, flow status and housekeeping type for begin dates
 * within a day range. It returns one HouseStatisticsKeeping per group, with the flow status turned
 * into its display text.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.property.model.Housekeeping;
import com.evvirio.elcms.report.dao.IHousekeepingStatisticsDao;
import com.evvirio.elcms.report.vo.HouseStatisticsKeeping;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.stereotype.Repository;

@Repository
public class HousekeepingStatisticsDaoHibernate extends ReportDaoHibernate
		implements IHousekeepingStatisticsDao {
	@SuppressWarnings("unchecked")
	@Override
	public List<HouseStatisticsKeeping> query(Date start, Date end) {
		List<HouseStatisticsKeeping> list = new ArrayList<HouseStatisticsKeeping>();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
		// Start moves back to its day's midnight and end forward to the next midnight: an end at
		// 14:00 on some day becomes 00:00 of the following day.
		start = DateUtils.truncate(start, Calendar.DATE);
		end = DateUtils.ceiling(end, Calendar.DATE);
		
		// Both bounds are bound as text in the yyyy-MM-dd format with a trailing space, not as
		// date values.
		String str_start = dateFormat.format(start);
		String str_end = dateFormat.format(end);

		String sql = "  select b.name as building,h.flowStatus,ph.name,count(1) "
				+" from prop_housekeeping h," +
				"		 mem_member mm," +
				"		 sale_membersigning sm," +
				"		 cm_room r," +
				"		 cm_building b," +
				"		 prop_housekeepingtype ph" 				
				+" where h. pkMember = mm.pkMember " 
				+"\t and mm.pkMemberSigning = sm.pkMemberSigning "
				+"\t and sm.pkRoom = r.pkRoom "
				+"\t and r.pkBuilding=b.pkBuilding "
				+"\t and h.pkHousekeepingType = ph.pkHousekeepingType "
				+"\t and h.beginDate >=:beginDate "
				+"\t and h.beginDate <=:finishDate"
				+" group by b.name,h.flowstatus,ph.name order by b.pkbuilding ";
		List<Object[]> obj = null;
		obj = getSession().createSQLQuery(sql)
				.setParameter("beginDate", str_start)
				.setParameter("finishDate", str_end)
				.list();
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			HouseStatisticsKeeping keepingstatistics = new HouseStatisticsKeeping();
			keepingstatistics.setBuiding(o[0].toString());
			// The stored flow status must be a Housekeeping.FlowStatus constant name or valueOf
			// throws IllegalArgumentException; only its display text is kept.
			keepingstatistics.setFlowstatus(Housekeeping.FlowStatus.valueOf(o[1].toString())
					.getDisplay());
			keepingstatistics.setHousekeepingtype(o[2].toString());
			keepingstatistics.setCount(Integer.valueOf(o[3].toString()));
			list.add(keepingstatistics);
		}
		return list;
	}
}
