/*
 * Computes building-level averages of the four member information-completion scores. It uses the
 * same member, signing, room and building join, grouped by building. Empty averages get a 0
 * default and each row becomes a MemberInfoCommunity. Buildings with no member of a listed status
 * produce no row.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IMenberInfoCommunityDao;
import com.evvirio.elcms.report.vo.MemberInfoCommunity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Description:会员完整度统计（小区）
 */
 
@Repository
public class MenberInfoCommunityDaoHibernate extends ReportDaoHibernate implements IMenberInfoCommunityDao{
 
		
 
	@Override
	public List<MemberInfoCommunity> query() {
		List<MemberInfoCommunity>  list = new ArrayList<MemberInfoCommunity>();
		// avg() yields NULL for a group whose scores are all null, which the loop turns into 0.0;
		// grouping by pkBuilding as well as name keeps two buildings that share a name in separate
		// rows.
		final String sql = "select b.name buildingName,avg(m.basicInformationFinish),avg(m.lifeInformationFinish)," +
				"avg(m.healthInformationFinish),avg(m.happyInformationFinish) from mem_member m, "+
				"bd_personalinfo p, sale_membersigning s,cm_room r, cm_building b "+
				"where m.pkPersonalInfo = p.pkPersonalInfo and m.pkMemberSigning = s.pkMemberSigning and "+
				"s.pkRoom = r.pkRoom and r.pkBuilding = b.pkBuilding " +
				" AND m.status In (\'Normal\',\'Out\',\'Nursing\',\'Behospitalized\',\'NotLive\',\'NursingAndBehospitalized\') " +
				" group by b.pkBuilding,b.name  " ;
		
		List<Object[]>  obj=this.getSession().createSQLQuery(sql).list();
		for (int i = 0 ;i<obj.size();i++) {
			Object [] o = obj.get(i);
			// Defaults are Double rather than Float here because the constructor below takes
			// Double averages.
			if (o[1] == null ||o[1] == "" || o[1] ==" "	) {
				o[1] = (Double)0.0;
			}
			if (o[2] == null ||o[2] == "" || o[2] ==" "	) {
				o[2] = (Double)0.0;
			}
			if (o[3] == null ||o[3] == "" || o[3] ==" "	) {
				o[3] = (Double)0.0;
			}
			if (o[4] == null ||o[4] == "" || o[4] ==" "	) {
				o[4] = (Double)0.0;
			}
			// Column 0 is the building name and columns 1 to 4 are cast to Double, so the database
			// must return the averages as Double values.
			MemberInfoCommunity room = new MemberInfoCommunity(o[0].toString(), (Double)o[1], (Double)o[2], (Double)o[3], (Double)o[4]);
			list.add(room);
		}
		
		return list;
	}

	



	

}
