/*
 * Reports on advance-alone actions joined to their action, building and member. query returns raw
 * per-building rows with the total number of actions and how many have a phone, meet or visit
 * entry. queryList loads actions that have none of the three as AdvanceAloneAction entities.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IAdvanceAloneActionConditionDao;
import com.evvirio.elcms.schedule.model.AdvanceAloneAction;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AdvanceAloneActionConditionDaoHibernate extends ReportDaoHibernate implements IAdvanceAloneActionConditionDao {

	@SuppressWarnings("unchecked")
	@Override
	public List<Object[]> query(String type, Date start, Date end) {
		String sql="";
		
		// Each sum counts the rows where that column is non-null. The date window includes start
		// and excludes end, and only members with the listed statuses are counted. Rows come back
		// as building name, total, phone, meet and visit, one per pkBuilding.
		sql="select b.name, count(*), "
				+"sum(case when s.phone  is not null then 1 else 0 end) AS '电话完成', "
				+"sum(case when s.meet  is  not null then 1 else 0 end) AS '见面完成', "
				+"sum(case when s.visit  is  not null then 1 else 0 end) AS '拜访完成' "
				+"from sm_action_advancealone s ,"
				+"sm_action sa ,cm_building b,"
				+"mem_member m "
				+"where s.pkAction = sa.pkAction "
				+"and b.pkBuilding = sa.pkBuilding "
				+"and sa.type = :type "
				+"and sa.date >= :start and sa.date < :end "
				+"and sa.pkMember = m.pkMember "
				+"and m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized') "
				+"group by b.pkBuilding";
			
		List<Object[]> obj=this.getSession().createSQLQuery(sql)	
											.setParameter("type", type)
											.setParameter("start", start)
											.setParameter("end", end)
											.list();
		return obj;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AdvanceAloneAction> queryList() {
		// Lists the actions, as entities, of members whose action has none of phone, meet or visit
		// recorded, with no date, type or status filter.
		String sql="select distinct s.*,d.* from sm_action_advancealone"+
				" d inner join sm_action s on d.pkAction=s.pkAction inner join cm_building c on c.pkBuilding=s.pkBuilding"+
				" inner join mem_member m on m.pkmember=s.pkmember inner join bd_personalinfo b on "+
				"b.pkpersonalinfo=m.pkpersonalinfo inner join sale_membersigning a on a.pkMemberSigning="+
				"m.pkMemberSigning inner join cm_room r on r.pkRoom=a.pkRoom where meet is null and d.phone is null "+
				"and visit is null";
		// addEntity maps the selected s.* and d.* columns onto AdvanceAloneAction by column name.
		// The inner joins to building, personal info, signing and room drop any action whose
		// member lacks one of them.
		List<AdvanceAloneAction> recordList=this.getSession().createSQLQuery(sql)
				.addEntity(AdvanceAloneAction.class).list();
		return recordList;
	}

}
