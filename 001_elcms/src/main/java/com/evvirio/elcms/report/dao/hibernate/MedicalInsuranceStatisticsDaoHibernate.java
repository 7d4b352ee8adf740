/*
 * Builds a building-by-medical-insurance count table of members in the listed statuses who have a
 * medical insurance recorded in health_data. Four queries append to one flat list in order: one
 * cell per building and insurance type, one total per building with type id -1, one total per
 * insurance type across all buildings with building id -1, and a grand total with both ids -1.
 * Callers find the totals by those -1 ids rather than by position.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IMedicalInsuranceStatisticsDao;
import com.evvirio.elcms.report.vo.MedicalInsuranceStatistics;
import com.evvirio.elcms.report.vo.MedicalInsuranceStatistics.Building;
import com.evvirio.elcms.report.vo.MedicalInsuranceStatistics.MedicalInsurance;
import com.evvirio.elcms.sale.dao.IMemberShipCardTypeDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MedicalInsuranceStatisticsDaoHibernate extends ReportDaoHibernate implements IMedicalInsuranceStatisticsDao {

	@Autowired
	private IMemberShipCardTypeDao cardDao;
	/**
	 * 按楼栋与医保类型统计在住长者人数，合计项以-1标记
	 */
	@Override
	public List<MedicalInsuranceStatistics> query() {
		// Filled in query order: detail cells, building totals, type totals, then the single grand
		// total.
		List<MedicalInsuranceStatistics> list = new ArrayList<MedicalInsuranceStatistics>();
		
		//医保大楼统计
		String sql = "select b.pkBuilding, b.name as bname, hm.pkMedicalInsurance, hm.name as hmname, count(1) "
				+ "  from health_data h, health_medicalinsurance hm,mem_member m, sale_membersigning ms, cm_room r, cm_building b"
				+ " where h.pkmember = m.pkmember "
				+ "  and m.pkmembersigning = ms.pkmembersigning "
				+ "  and ms.pkroom = r.pkroom "
				+ "  and r.pkbuilding = b.pkbuilding "
				+ "  and h.memMedicalInsurance = hm.pkMedicalInsurance "
				+ "  and h.memMedicalInsurance is not null "
				+ "  and m.status in ('Normal','Nursing','Out','Behospitalized','NursingAndBehospitalized')"
				+ " group by b.pkBuilding, h.memMedicalInsurance;";
		
		// Columns are read by position: building id, building name, insurance id, insurance name,
		// count. Each value goes through toString before parsing, so the code does not depend on
		// which numeric class the driver returns for ids or count(1).
		List<Object[]> obj = (List<Object[]>) getSession().createSQLQuery(sql).list();
		for (int i = 0; i < obj.size(); i++) {
			Object[] o =  obj.get(i);
			MedicalInsuranceStatistics v = new MedicalInsuranceStatistics();
			v.setBuilding(new Building(Long.valueOf(o[0].toString()),o[1].toString()));
			v.setMedicalType(new MedicalInsurance(Long.valueOf(o[2].toString()),o[3].toString()));
			v.setCount(Integer.valueOf(o[4].toString()));
			list.add(v);
		}
		
		//医保大楼合计统计,类型标记为-1
		String sqlCol = "select b.pkBuilding, b.name, count(1) "
				+ "  from health_data h, health_medicalinsurance hm,mem_member m, sale_membersigning ms, cm_room r, cm_building b"
				+ " where h.pkmember = m.pkmember "
				+ "  and m.pkmembersigning = ms.pkmembersigning "
				+ "  and ms.pkroom = r.pkroom "
				+ "  and r.pkbuilding = b.pkbuilding "
				+ "  and h.memMedicalInsurance = hm.pkMedicalInsurance "
				+ "  and h.memMedicalInsurance is not null "
				+ "  and m.status in ('Normal','Nursing','Out','Behospitalized','NursingAndBehospitalized')"
				+ " group by b.pkBuilding;";
		
		// Grouped by building only, so each row holds the count over all insurance types for that
		// building. Its column positions differ from the detail query: id, name, count.
		List<Object[]> objCol = (List<Object[]>) getSession().createSQLQuery(sqlCol).list();
		for (int i = 0; i < objCol.size(); i++) {
			Object[] o =  objCol.get(i);
			MedicalInsuranceStatistics v = new MedicalInsuranceStatistics();
			v.setBuilding(new Building(Long.valueOf(o[0].toString()),o[1].toString()));
			v.setMedicalType(new MedicalInsurance(-1L, new String("合计")));
			v.setCount(Integer.valueOf(o[2].toString()));
			list.add(v);
		}
		
		//全部楼栋，某种类型
		String sqlRow = "select hm.pkMedicalInsurance, hm.name, count(1) "
				+ "  from health_data h, health_medicalinsurance hm, mem_member m"
				+ " where h.memMedicalInsurance = hm.pkMedicalInsurance "
				+ "  and h.memMedicalInsurance is not null "
				+ "  and h.pkmember = m.pkmember "
				+ "  and m.status in ('Normal','Nursing','Out','Behospitalized','NursingAndBehospitalized') "
				+ "group by h.memMedicalInsurance;";
			// This query joins no room or signing. It therefore counts every member in the listed
			// statuses with an insurance, including members not placed in any building's room.
			List<Object[]> objRow = (List<Object[]>) getSession().createSQLQuery(sqlRow).list();
			for (int i = 0; i < objRow.size(); i++) {
				Object[] o =  objRow.get(i);
				MedicalInsuranceStatistics v = new MedicalInsuranceStatistics();
				v.setBuilding(new Building(-1L, new String("合计")));
				v.setMedicalType(new MedicalInsurance(Long.valueOf(o[0].toString()),o[1].toString()));
				v.setCount(Integer.valueOf(o[2].toString()));
				list.add(v);
			}
		
			//总合计
			String sqlSum = "select count(1) "
					+ "  from health_data h, health_medicalinsurance hm, mem_member m"
					+ " where h.memMedicalInsurance = hm.pkMedicalInsurance "
					+ "  and h.memMedicalInsurance is not null "
					+ "  and h.pkmember = m.pkmember "
					+ "  and m.status in ('Normal','Nursing','Out','Behospitalized','NursingAndBehospitalized'); ";
			// count(1) with no GROUP BY returns exactly one row, so uniqueResult yields one value
			// even when no member matches (the value is zero).
			Object objSum =  getSession().createSQLQuery(sqlSum).uniqueResult();
			MedicalInsuranceStatistics v = new MedicalInsuranceStatistics();
			v.setBuilding(new Building(-1L, new String("合计")));
			v.setMedicalType(new MedicalInsurance(-1L, new String("合计")));
			v.setCount(Integer.valueOf(objSum.toString()));
			list.add(v);
			
		// The grand total is always the last element. The other groups can be empty when no data
		// matches.
		return list;
	}
	

}
