/*
 * Produces member counts and percentages by sex for reports. query() runs one grouped native SQL
 * over apartment buildings. getMemberSex() builds the same kind of MemberSex for a single
 * building, with the counting delegated to the injected ICheckinStatusDao. querySexAndPercent()
 * returns overall counts for all members with a listed status. Only getMemberSex() uses the
 * injected field; the other two use the session from ReportDaoHibernate.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.ICheckinStatusDao;
import com.evvirio.elcms.report.dao.IMemberSexDao;
import com.evvirio.elcms.report.vo.MemberSex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MemberSexDaoHibernate extends ReportDaoHibernate implements IMemberSexDao{
	/**
	 * Used only by getMemberSex(); Spring injects it by type.
	 */
	@Autowired
	private ICheckinStatusDao checkinStatusDao;
	/**
	 * Returns one MemberSex per apartment building that has matching members. Unlike
	 * MemberQualificationsHibernate.query(), the join does not restrict the signing's status or
	 * houseingNotIn, so its counts can differ from that report.
	 */
	@Override
	public List<MemberSex> query() {
		List<MemberSex> list = new  ArrayList<MemberSex>();
		String sql="  select b.name, "+ 
			" sum(case when p.sex=0 then 1 else 0 end) 男, "+ 
			" sum(case when p.sex=1 then 1 else 0 end) 女,count(*) 总数 "+ 
			" from mem_member m, bd_personalinfo p, sale_membersigning s, "+ 
			"        cm_room r, cm_building b "+  
			"             where m.pkPersonalInfo = p.pkPersonalInfo "+ 
			"                   and m.pkMemberSigning = s.pkMemberSigning "+ 
			"\t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized') "+
			"                   and s.pkRoom = r.pkRoom "+ 
			"                   and r.pkBuilding = b.pkBuilding "+
			"                   and b.useType='Apartment' "+
			"                           group by b.pkBuilding ,b.name";
		List<Object[]> obj = this.getSession().createSQLQuery(sql).list();
		for(int i=0;i<obj.size();i++){
			Object[] o = obj.get(i);
			// o[1] and o[2] are the sex=0 and sex=1 counts and o[3] is COUNT(*). A building of 8
			// members, 3 of sex=0, yields 3 / 8 * 100 = 37.5.
			Float manMemberCountScale= Float.valueOf(o[1].toString());
			Float womanMemberCountScale= Float.valueOf(o[2].toString());
			manMemberCountScale = ((manMemberCountScale/Float.valueOf(o[3].toString())) * 100);
			womanMemberCountScale = ((womanMemberCountScale/Float.valueOf(o[3].toString())) * 100);
			MemberSex membersex = new MemberSex((String)o[0],Integer.valueOf(o[1].toString()) ,manMemberCountScale,
					Integer.valueOf(o[2].toString()),womanMemberCountScale,
					Integer.valueOf(o[3].toString()));
			list.add(membersex);
		}
		
		return list;
	}
	/**
	 * The woman count is the total minus the man count, so every member checkinman does not count
	 * is counted as a woman here. For example, a total of 10 with 4 men gives 6 women and scales
	 * of 40.0 and 60.0; a total of 0 sets both scales to 0.
	 */
	@Override
	public MemberSex getMemberSex(Building building){
		MemberSex memberSex=new MemberSex();
		memberSex.setBuildingName(building.getName());
		memberSex.setManMemberCount(checkinStatusDao.checkinman(building.getPkBuilding()));
		memberSex.setMemberCount(checkinStatusDao.checkintotal(building.getPkBuilding()));
		memberSex.setWomanMemberCount(memberSex.getMemberCount()-memberSex.getManMemberCount());
		if(memberSex.getMemberCount()!=0){
			// Float.valueOf makes the division floating point; integer division would truncate 4 /
			// 10 to 0 before the * 100.
			memberSex.setManMemberCountScale(memberSex.getManMemberCount()/Float.valueOf(memberSex.getMemberCount())*100);
			memberSex.setWomanMemberCountScale(memberSex.getWomanMemberCount()/Float.valueOf(memberSex.getMemberCount())* 100);
		}
		else{
			memberSex.setManMemberCountScale(0f);
			memberSex.setWomanMemberCountScale(0f);
		}

		return memberSex;
	}
	@Override
	public Map<String, Integer> querySexAndPercent() {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.sex = 0 THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) 男,");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.sex = 1 THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) 女,");
		sql.append("     count(*) 总数 ");
		sql.append("FROM");
		sql.append("     mem_member m,");
		sql.append("     bd_personalinfo p");
		sql.append(" WHERE");
		sql.append("     m.pkPersonalInfo = p.pkPersonalInfo");
		sql.append(" AND m.`status` IN (");
		sql.append("     'Normal',");
		sql.append("     'Out',");
		sql.append("     'Nursing',");
		sql.append("     'Behospitalized',");
		sql.append("     'NotLive',");
		sql.append("     'NursingAndBehospitalized'");
		sql.append(")");
		
		// An aggregate with no GROUP BY returns exactly one row, so get(0) finds a row even when
		// no member matches.
		List<Object[]> resultList = this.getSession().createSQLQuery(sql.toString()).list();
		Object[] obejctArray = resultList.get(0);
		// SUM yields NULL when no member matches
		int maleCount = Integer.valueOf(obejctArray[0] != null? obejctArray[0].toString() : "0");
		int femaleCount = Integer.valueOf(obejctArray[1] != null ? obejctArray[1].toString() : "0");
		
		// Only the two sex counts go into the map, under the keys "MALE" and "FEMALE"; no
		// percentage is computed here.
		Map<String,Integer> map = new HashMap<String,Integer>();
		map.put("MALE", maleCount);
		map.put("FEMALE", femaleCount);
		return map;
	}
	
	
}
