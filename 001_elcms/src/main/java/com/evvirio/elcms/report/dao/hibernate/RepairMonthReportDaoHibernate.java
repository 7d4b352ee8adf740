/*
 * Counts repairs per repair classification name and flow status over a creation-date range,
 * turning each stored status code into its display text.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.property.model.Repair;
import com.evvirio.elcms.report.dao.IRepairMonthReportDao;
import com.evvirio.elcms.report.vo.RepairMonthReport;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class RepairMonthReportDaoHibernate extends ReportDaoHibernate
		implements IRepairMonthReportDao {

	@Override
	public List<RepairMonthReport> query(String startDate, String endDate) {
		List<RepairMonthReport> list = new ArrayList<RepairMonthReport>();
		// Positional parameters 0 and 1 bind the inclusive start and end bounds.
		String sql = "select r.name,p.flowstatus,count(1) from prop_repair p,prop_repairclassify r where p.pkServiceClassify=r.pkRepairClassify"
				+ " and p.createDate>=? and p.createDate<=? group by r.name,p.flowStatus";
		List<Object[]> obj = getSession().createSQLQuery(sql).setParameter(0, startDate).setParameter(1, endDate).list();
		for(int i=0;i<obj.size();i++){
			Object[] o = obj.get(i);
			RepairMonthReport repairMonthReport = new RepairMonthReport();
			repairMonthReport.setName(o[0].toString());
			String flowStatus = o[1].toString();
			// valueOf throws IllegalArgumentException if a stored flowStatus is not a
			// Repair.FlowStatus constant, and that aborts the whole report.
			Repair.FlowStatus s = Repair.FlowStatus.valueOf(flowStatus);
			String f = s.getDisplay();
			repairMonthReport.setFlowStatus(f);
			// count(1) comes back as a driver numeric type, so it is converted through its string
			// form.
			repairMonthReport.setCount(Integer.valueOf(o[2].toString()));
			list.add(repairMonthReport);
		}
		return list;
	}
}
