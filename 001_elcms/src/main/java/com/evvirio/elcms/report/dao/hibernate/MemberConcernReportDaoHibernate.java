/*
 * Builds a member-concern cross-tab that counts active concern settings by building and by concern
 * reason, and returns it as a flat list of cells. Only members whose status is one of the five
 * listed values are counted. query runs four native SQL queries in turn and appends their rows in
 * this order: building-and-reason cells, per-reason totals, per-building totals, then one grand
 * total. Total rows use -1 with the label "合计" in place of the building, the reason, or both.
 * queryCount runs the grand-total query alone.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IMemberConcernReportDao;
import com.evvirio.elcms.report.vo.MemberConcernReport;
import com.evvirio.elcms.report.vo.MemberConcernReport.Building;
import com.evvirio.elcms.report.vo.MemberConcernReport.Reason;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class MemberConcernReportDaoHibernate extends ReportDaoHibernate implements IMemberConcernReportDao
{

	/* (non-Javadoc)
	 * @see com.evvirio.elcms.report.dao.IMemberConcernReportDao#query()
	 */
	@Override
	public List<MemberConcernReport> query()
	{
		List<MemberConcernReport> list = new ArrayList<MemberConcernReport>();
		//左部分
		String sql = "select b.pkBuilding, b.name as bname, cr.pkMemberConcernReason, cr.name as reasonname, count(cs.pkMemberConcernSet) as number "
				+ " 	from life_memberconcernset cs, life_memberconcernreason cr, mem_member m, sale_membersigning ms,cm_room r,cm_building b "
				+ " where cs.pkmember = m.pkmember  "
				+ " 	and m.pkmembersigning=ms.pkmembersigning "
				+ " 	and ms.pkroom=r.pkroom "
				+ " 	and r.pkBuilding=b.pkBuilding  "
				+ "	and cs.pkMemberConcernReason=cr.pkMemberConcernReason "
				+ "	and cs.concern is true  "
				+ "   and m.status in ('Normal','Nursing','Out','Behospitalized','NursingAndBehospitalized') " //正常，托养，在外，住院，托养且住院
				+ " group by b.pkBuilding, cr.name;";
		// Each row comes back as an Object[]. Values are read through toString() so that the
		// numeric type the driver returns does not matter; a null column would throw.
		List<Object[]> obj = getSession().createSQLQuery(sql).list();
		Object[] o;
		for(int i = 0;i < obj.size();i++){
			o = (Object[])obj.get(i);
			
			MemberConcernReport report = new MemberConcernReport();
			report.setBuilding(new Building(Long.valueOf(o[0].toString()),o[1].toString()));
			report.setReasonType(new Reason(Long.valueOf(o[2].toString()),o[3].toString()));
			// The count is parsed as an int, so a count above Integer.MAX_VALUE would throw
			// NumberFormatException.
			report.setNumber(Integer.valueOf(o[4].toString()));
			
			list.add(report);
		}
		
		//统计行中的合计每个reason共多少
		String sqlCol = "select cr.pkMemberConcernReason, cr.name as reasonname, count(cs.pkMemberConcernSet) as number "
				+ " 	from life_memberconcernset cs, life_memberconcernreason cr, mem_member m "
				+ " where cs.pkmember = m.pkmember  "
				+ "	and cs.pkMemberConcernReason=cr.pkMemberConcernReason  "
				+ "	and cs.concern is true   "
				+ "   and m.status in ('Normal','Nursing','Out','Behospitalized','NursingAndBehospitalized') "
				+ " group by cr.name;";
		List<Object[]> objCol = getSession().createSQLQuery(sqlCol).list();
		for(int i = 0;i < objCol.size();i++){
			o = (Object[])objCol.get(i);
			
			MemberConcernReport report = new MemberConcernReport();
			// Building id -1 with label "合计" marks this row as the reason's total, apart from the
			// real building cells.
			report.setBuilding(new Building(-1L,new String("合计")));
			report.setReasonType(new Reason(Long.valueOf(o[0].toString()),o[1].toString()));
			report.setNumber(Integer.valueOf(o[2].toString()));
			
			list.add(report);
		}
		
		//列中的合计每个楼栋共多少
		String sqlRow = "select b.pkBuilding, b.name as bname, count(cs.pkMemberConcernSet) as number "
				+ " 	from life_memberconcernset cs, mem_member m, sale_membersigning ms,cm_room r,cm_building b "
				+ " where cs.pkmember = m.pkmember  "
				+ " 	and m.pkmembersigning=ms.pkmembersigning "
				+ " 	and ms.pkroom=r.pkroom "
				+ " 	and r.pkBuilding=b.pkBuilding  "
				+ "	and cs.concern is true "
				+ "   and m.status in ('Normal','Nursing','Out','Behospitalized','NursingAndBehospitalized')  "
				+ " group by b.pkBuilding;";
		List<Object[]> objRow = getSession().createSQLQuery(sqlRow).list();
		for(int i = 0;i < objRow.size();i++){
			o = (Object[])objRow.get(i);
			
			MemberConcernReport report = new MemberConcernReport();
			report.setBuilding(new Building(Long.valueOf(o[0].toString()),o[1].toString()));
			// Reason id -1 marks the building's total across all reasons.
			report.setReasonType(new Reason(-1L,new String("合计")));
			report.setNumber(Integer.valueOf(o[2].toString()));
			
			list.add(report);
		}
		
		//总的合计
		String sqlSum = "select count(cs.pkMemberConcernSet) as number "
				+ " 	from life_memberconcernset cs, mem_member m "
				+ " where cs.pkmember = m.pkmember "
				+ "	and cs.concern is true "
				+ "   and m.status in ('Normal','Nursing','Out','Behospitalized','NursingAndBehospitalized'); ";
		// An ungrouped count always returns exactly one row, even when no rows match (count 0), so
		// uniqueResult is not null here.
		Object objSum = getSession().createSQLQuery(sqlSum).uniqueResult();
		
		MemberConcernReport report = new MemberConcernReport();
		report.setBuilding(new Building(-1L,new String("合计")));
		report.setReasonType(new Reason(-1L,new String("合计")));
		report.setNumber(Integer.valueOf(objSum.toString()));
		
		list.add(report);
		
		// Callers receive the cells in this order: detail cells, reason totals, building totals,
		// and the grand total last.
		return list;
	}
	
	
	//返回总的合计
	@Override
	public Integer queryCount() {
		//总的合计
		String sqlSum = "select count(cs.pkMemberConcernSet) as number "
				+ " 	from life_memberconcernset cs, mem_member m "
				+ " where cs.pkmember = m.pkmember "
				+ "	and cs.concern is true "
				+ "   and m.status in ('Normal','Nursing','Out','Behospitalized','NursingAndBehospitalized'); ";
		// This is the same query as the grand total in query, so the two results agree when run
		// against the same data.
		Object objSum = getSession().createSQLQuery(sqlSum).uniqueResult();
		return Integer.valueOf(objSum.toString());
	}

}
