/*
 * Lists general service charges of type 'ServiceItem' per room, member, item and price, with the
 * number of charges and their summed amount. The SQL takes one of two forms: a keyword search on
 * member name or room number, or a filter by optional building, optional charge status and an
 * inclusive date range. Parameters are bound under the same branch conditions, and each row is
 * copied into an OwnerServiceStatisticsView.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IOwnerServiceStatisticsDao;
import com.evvirio.elcms.report.vo.OwnerServiceStatisticsView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Query;
import org.springframework.stereotype.Repository;

/** 
 * 会员服务项目动态统计
 * */
@Repository
public class OwnerServiceStatisticsDaoHibernate extends ReportDaoHibernate implements IOwnerServiceStatisticsDao{
	
	@SuppressWarnings("unchecked")
	@Override
	public List<OwnerServiceStatisticsView> query(Long pkBuilding,Date start,Date end,String chargeStatus,String sc){
		List<OwnerServiceStatisticsView> list = new ArrayList<OwnerServiceStatisticsView>();
		// Rows are grouped by price, item, member and room, so a member is split into one row per
		// distinct charge amount of each item.
		String sql = "SELECT  r.number AS '房间号',p.name AS '会员',sg.name AS '服务项目',cg.number AS '收费金额',COUNT(*),SUM(cg.number) " + 
		"FROM charge_generalservicecharge cg, mem_member m, sale_membersigning s," + 
		"cm_room r, cm_building b, bd_personalinfo p, svm_generalserviceitem sg " + 
		"WHERE cg.pkMember=m.pkMember AND m.pkMemberSigning = s.pkMemberSigning " + 
		"AND s.pkRoom = r.pkRoom AND r.pkBuilding = b.pkBuilding AND m.pkPersonalInfo = p.pkPersonalInfo " + 
		"AND cg.pkGeneralServiceItem = sg.pkGeneralServiceItem AND cg.serviceType='ServiceItem' ";
		// A non-blank search term overrides every other filter, so building, charge status and the
		// date range are all ignored.
		if(StringUtils.isNotBlank(sc)){
			sql +="AND (p.name like :sc or r.number like :sc) ";
		}else{
			if(pkBuilding != null){
				sql +="AND b.pkBuilding = :pkBuilding ";
			}
			if(StringUtils.isNotBlank(chargeStatus)){
				sql +="AND cg.chargeStatus = :chargeStatus ";
			}
			// Both date bounds are inclusive and are added whenever no search term is given.
			sql+="and cg.date >= :start ";
			sql+="and cg.date <= :end ";
		}
		sql += "GROUP BY cg.number,sg.name,p.name,m.pkMember,r.number ";
		Query query = this.getSession().createSQLQuery(sql);
		// These branches must mirror the SQL branches above, because Hibernate fails on a named
		// parameter that is left unbound or missing from the query.
		if(StringUtils.isNotBlank(sc)){
			// The term is wrapped in % so it matches anywhere, e.g. '12' matches room number
			// '1203'.
			query.setParameter("sc","%"+sc+"%");
		}else{
			query.setParameter("start", start)
			.setParameter("end", end);
			if(pkBuilding != null){
				query.setParameter("pkBuilding", pkBuilding);
			}
			if(StringUtils.isNotBlank(chargeStatus)){
				query.setParameter("chargeStatus", chargeStatus);
			}
		}
		List<Object[]> obj = query.list();
		for(int i = 0 ; i<obj.size() ; i++){
			Object[] o = obj.get(i);
			OwnerServiceStatisticsView oss = new OwnerServiceStatisticsView();
			oss.setNumber(o[0]!=null?o[0].toString():null);
			oss.setName(o[1]!=null? o[1].toString():null);
			oss.setGeneralServiceItem(o[2]!=null? o[2].toString():null);
			// Columns 3 to 5 are parsed through toString, so price, count and sum must be non-null
			// while the text columns may be null.
			oss.setPrice(Double.valueOf(o[3].toString()));
			oss.setCount(Integer.valueOf(o[4].toString()));
			oss.setTotal(Double.valueOf(o[5].toString()));
			list.add(oss);
		}
		return list;
		
	}
	
	
}
