/*
 * Builds the per-member information-completeness list for one building. A native SQL join runs
 * from member through signing and room to building, keeps only the listed member statuses, and
 * orders by room number. Each raw row's four completion scores get a 0 default when missing, and
 * the row then becomes a MemberInfoBuilding.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IMenberInfoBuildingDao;
import com.evvirio.elcms.report.vo.MemberInfoBuilding;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Description:会员完整度统计（楼宇）
 */
 
@Repository
public class MenberInfoBuildingDaoHibernate extends ReportDaoHibernate implements IMenberInfoBuildingDao{
 
		
 
	@Override
	public List<MemberInfoBuilding> query(Long pkBuilding) {
		List<MemberInfoBuilding>  list = new ArrayList<MemberInfoBuilding>();
		// The name comes from bd_personalinfo, and the room from sale_membersigning and cm_room,
		// so a member without a signing, room or personal record is left out of the result.
		final String sql = "select p.name memName,r.number,m.basicInformationFinish,m.lifeInformationFinish,"
				+ "m.healthInformationFinish,m.happyInformationFinish from mem_member m, bd_personalinfo p, "
				+ "sale_membersigning s, cm_room r, cm_building b "
				+ "where m.pkPersonalInfo = p.pkPersonalInfo and m.pkMemberSigning = s.pkMemberSigning and "
				+ "s.pkRoom = r.pkRoom and r.pkBuilding = b.pkBuilding and b.pkBuilding = ? " +
				" AND m.status In (\'Normal\',\'Out\',\'Nursing\',\'Behospitalized\',\'NotLive\',\'NursingAndBehospitalized\') " +
				" order by r.number  " ;
		
		// The building id is bound as positional parameter 0; an id that matches no building
		// yields an empty list, not null.
		List<Object[]>  obj=this.getSession().createSQLQuery(sql).setParameter(0, pkBuilding).list();
		for (int i = 0 ;i<obj.size();i++) {
			Object [] o = obj.get(i);
			// Missing completion scores in columns 2 to 5 become a float 0, so the (Float) casts
			// below receive a value; any non-null score must already be a Float for the cast to
			// succeed.
			if (o[2] == null ||o[2] == "" || o[2] ==" "	) {
				o[2] = (float)0.0;
			}
			if (o[3] == null ||o[3] == "" || o[3] ==" "	) {
				o[3] = (float)0.0;
			}
			if (o[4] == null ||o[4] == "" || o[4] ==" "	) {
				o[4] = (float)0.0;
			}
			if (o[5] == null ||o[5] == "" || o[5] ==" "	) {
				o[5] = (float)0.0;
			}
			// Member name and room number are read with toString, so both columns must be non-null
			// for the row to be built.
			MemberInfoBuilding room = new MemberInfoBuilding(o[0].toString(), o[1].toString(), (Float)o[2], (Float)o[3], (Float)o[4], (Float)o[5]);
			list.add(room);
		}
		
		return list;
	}

	



	

}
