/*
 * Counts disease history records per disease name and building for members whose status is Normal,
 * Out, Nursing or Behospitalized, ordered by building order code. Each grouped row becomes a
 * DiseaseInformationStatistics object with name, building and count.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IDiseaseInformationStatisticsDao;
import com.evvirio.elcms.report.vo.DiseaseInformationStatistics;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class DiseaseInformationStatisticsDaoHibernate extends ReportDaoHibernate
		implements IDiseaseInformationStatisticsDao {

	@SuppressWarnings("unchecked")
	@Override
	public List<DiseaseInformationStatistics> query() {
		List<DiseaseInformationStatistics> list = new ArrayList<DiseaseInformationStatistics>();
		// count(1) counts history rows, not members, so a member with the same disease recorded
		// twice adds 2 to that group.
		String sql = "select dd.name name, b.name building,count(1) "+ " from health_diseasehistory d , "
				+ "health_disease_detail dd ,mem_member mem, sale_membersigning ms , "
				+ "cm_room r,cm_building b  where  d.pkDiseaseDetail = dd.pkDiseaseDetail  "
				+ "and  d.pkMember = mem.pkMember  and  mem.pkMemberSigning = ms.pkMemberSigning  "
				+ "and  r.pkRoom = ms.pkRoom  and mem.status in ('Normal','Out','Nursing','Behospitalized') "
				+ "and  b.pkBuilding = r.pkBuilding  group by b.name,dd.name  order by b.orderCode";
		List<Object[]> obj = getSession().createSQLQuery(sql).list();
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			DiseaseInformationStatistics d = new DiseaseInformationStatistics();
			d.setName(o[0].toString());
			d.setBuilding(o[1].toString());
			// The count is parsed from its string form, so any numeric type the driver returns is
			// accepted.
			d.setCount(Integer.valueOf(o[2].toString()));
			list.add(d);
		}
		return list;
	}

}
