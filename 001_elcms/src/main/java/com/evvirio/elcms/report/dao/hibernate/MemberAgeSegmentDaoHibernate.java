/*
 * Counts resident members by age band using native SQL on the session inherited from
 * ReportDaoHibernate. Age is the current year minus the birth year, each read as the first four
 * characters of the date, so month and day play no part. query() returns one MemberAgeSegment per
 * apartment building, with ten-year bands split by sex and each band's share of that building's
 * total. queryAgeAndPercent() returns five-year band counts over all matching members, with no
 * building or sex split. Members younger than 50 fall into no band, but query() still counts them
 * in its total.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IMemberAgeSegmentDao;
import com.evvirio.elcms.report.vo.MemberAgeSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Holds no fields, so each call builds its results from a fresh native query on the current
 * session.
 */
@Repository
public class MemberAgeSegmentDaoHibernate extends ReportDaoHibernate implements IMemberAgeSegmentDao {

	/**
	 * Returns one entry per apartment building that has at least one matching member. Buildings
	 * with none are absent, because the joins are inner and rows come only from GROUP BY.
	 */
	@Override
	public List<MemberAgeSegment> query() {
		List<MemberAgeSegment> list = new ArrayList<MemberAgeSegment>();
		// Columns come back in select order: 0 is the building name, 1 to 12 are band counts
		// alternating male (sex 0) and female (sex 1) from 50-59 up to 100 and over, and 13 is
		// count(*). Bounds are exclusive, so >49 and <60 means 50 to 59, and a member whose birth
		// year is 65 below the current year lands in the 60-69 pair. Grouping by pkBuilding as
		// well as name keeps two buildings with the same name apart.
		String sql = "select b.name,"
				+ "		sum(case when left(now(),4)-left(p.birthday,4)>49 and left(now(),4)-left(p.birthday,4)<60 and p.sex=0 then 1 else 0 end) AS '男50岁--59岁', "
				+ "		sum(case when left(now(),4)-left(p.birthday,4)>49 and left(now(),4)-left(p.birthday,4)<60 and p.sex=1 then 1 else 0 end) AS '女50岁--59岁', "
				+ "		sum(case when left(now(),4)-left(p.birthday,4)>59 and left(now(),4)-left(p.birthday,4)<70 and p.sex=0 then 1 else 0 end) AS '男60岁--69岁', "
				+ "		sum(case when left(now(),4)-left(p.birthday,4)>59 and left(now(),4)-left(p.birthday,4)<70 and p.sex=1 then 1 else 0 end) AS '女60岁--69岁', "
				+ "		sum(case when left(now(),4)-left(p.birthday,4)>69 and left(now(),4)-left(p.birthday,4)<80 and p.sex=0 then 1 else 0 end) AS '男70岁--79岁', "
				+ "		sum(case when left(now(),4)-left(p.birthday,4)>69 and left(now(),4)-left(p.birthday,4)<80 and p.sex=1 then 1 else 0 end) AS '女70岁--79岁', "
				+ "		sum(case when left(now(),4)-left(p.birthday,4)>79 and left(now(),4)-left(p.birthday,4)<90 and p.sex=0 then 1 else 0 end) AS '男80岁--89岁', "
				+ "		sum(case when left(now(),4)-left(p.birthday,4)>79 and left(now(),4)-left(p.birthday,4)<90 and p.sex=1 then 1 else 0 end) AS '女80岁--89岁', "
				+ "		sum(case when left(now(),4)-left(p.birthday,4)>89 and left(now(),4)-left(p.birthday,4)<100 and p.sex=0 then 1 else 0 end) AS '男90岁--99岁', "
				+ "		sum(case when left(now(),4)-left(p.birthday,4)>89 and left(now(),4)-left(p.birthday,4)<100 and p.sex=1 then 1 else 0 end) AS '女90岁--99岁', "
				+ "		sum(case when left(now(),4)-left(p.birthday,4)>99 and p.sex=0 then 1 else 0 end) AS '男100岁', "
				+ "		sum(case when left(now(),4)-left(p.birthday,4)>99 and p.sex=1 then 1 else 0 end) AS '女100岁', "
				+ "		count(*) '会员总数'"
				+ "	from mem_member m, bd_personalinfo p, sale_membersigning s,"
				+ "		cm_room r, cm_building b where m.pkPersonalInfo = p.pkPersonalInfo "
				+ "									and m.pkMemberSigning = s.pkMemberSigning and s.pkRoom = r.pkRoom"
				+ "		AND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')                                  and b.useType='Apartment' "
				+ "									and r.pkBuilding = b.pkBuilding group by b.pkBuilding,b.name";
		// Each element is an Object[] of 14 cells in the column order above; an empty result
		// leaves the returned list empty.
		List<Object[]> obj = getSession().createSQLQuery(sql).list();
		for (int i = 0; i < obj.size(); i++) {
			// The total is the count(*) of a grouped row, so it is at least 1 and the divisions
			// below never divide by zero. Each share is band count / total * 100 in float,
			// unrounded; 3 of 8 members gives 37.5. The twelve shares can add to less than 100
			// when members under 50 or with a sex other than 0 or 1 exist, since those are counted
			// only in the total.
			Object[] o = obj.get(i);
			//会员总数
			Float tatol = Float.valueOf(o[13].toString());
			//男50岁--59岁占比
			Float firstManProportion = (Float.valueOf((o[1].toString())) / tatol) * 100;
			//女50岁--59岁占比
			Float firstGirlProportion = (Float.valueOf((o[2].toString())) / tatol) * 100;
			//男60岁--69岁占比
			Float secondManProportion = (Float.valueOf((o[3].toString())) / tatol) * 100;
			//女60岁--69岁占比
			Float secondGirlProportion = (Float.valueOf((o[4].toString())) / tatol) * 100;
			//男70岁-79岁
			Float thirdManProportion = (Float.valueOf((o[5].toString())) / tatol) * 100;
			//女70岁-79岁
			Float thirdGirlProportion = (Float.valueOf((o[6].toString())) / tatol) * 100;
			//男80岁-89岁
			Float fourthManProportion = (Float.valueOf((o[7].toString())) / tatol) * 100;
			//女80岁-89岁
			Float fourthGirlProportion = (Float.valueOf((o[8].toString())) / tatol) * 100;
			//男90岁-99岁
			Float fifthManProportion = (Float.valueOf((o[9].toString())) / tatol) * 100;
			//女90岁-99岁
			Float fifthGirlProportion = (Float.valueOf((o[10].toString())) / tatol) * 100;
			//男100岁
			Float sixthManProportion = (Float.valueOf((o[11].toString())) / tatol) * 100;
			//女100岁
			Float sixthGirlProportion = (Float.valueOf((o[12].toString())) / tatol) * 100;
			
			// Integer counts and Float shares alternate, male before female in each band, and the
			// total comes last. A shifted index would still compile but would put a figure in the
			// wrong band.
			MemberAgeSegment ageSegment = new MemberAgeSegment(
					o[0].toString(),
					Integer.valueOf(o[1].toString()), 
					firstManProportion,//男50-59占比
					Integer.valueOf(o[2].toString()),
					firstGirlProportion,//女50-59占比
					Integer.valueOf(o[3].toString()), 
					secondManProportion,//男60-69占比
					Integer.valueOf(o[4].toString()),
					secondGirlProportion,//女60-69占比
					Integer.valueOf(o[5].toString()),
					thirdManProportion,//男70-79占比
					Integer.valueOf(o[6].toString()), 
					thirdGirlProportion,//女70-79占比
					Integer.valueOf(o[7].toString()), 
					fourthManProportion,//男80-89占比
					Integer.valueOf(o[8].toString()), 
					fourthGirlProportion,//女80-89占比
					Integer.valueOf(o[9].toString()), 
					fifthManProportion,//男90-99占比
					Integer.valueOf(o[10].toString()),
					fifthGirlProportion,//女90-99占比
					Integer.valueOf(o[11].toString()),
					sixthManProportion,//男100占比
					Integer.valueOf(o[12].toString()),
					sixthGirlProportion,//女100占比
					Integer.valueOf(o[13].toString()));
			list.add(ageSegment);
		}
		return list;
	}
	
	/**
	 * Counts members in eleven five-year bands, from 50-54 up to 100 and over, across every member
	 * with a listed status. Unlike query(), it joins no rooms or buildings and does not split by
	 * sex. The map values are counts, not shares.
	 */
	@Override
	public Map<String,Integer> queryAgeAndPercent(){
		// Each appended fragment begins with spaces or ends with one, so keywords stay separated
		// once the pieces are joined.
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT");
		sql.append("     sum(");
		sql.append("          CASE");
		// Same exclusive bounds as query(): >49 and <55 covers 50 to 54.
		sql.append("          WHEN LEFT (now(), 4) - LEFT (p.birthday, 4) > 49");
		sql.append("          AND LEFT (now(), 4) - LEFT (p.birthday, 4) < 55 THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '50岁--54岁',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN LEFT (now(), 4) - LEFT (p.birthday, 4) > 54");
		sql.append("          AND LEFT (now(), 4) - LEFT (p.birthday, 4) < 60 THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '55岁--59岁',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN LEFT (now(), 4) - LEFT (p.birthday, 4) > 59");
		sql.append("          AND LEFT (now(), 4) - LEFT (p.birthday, 4) < 65 THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '60岁--64岁',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN LEFT (now(), 4) - LEFT (p.birthday, 4) > 64");
		sql.append("          AND LEFT (now(), 4) - LEFT (p.birthday, 4) < 70 THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '65岁--69岁',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN LEFT (now(), 4) - LEFT (p.birthday, 4) > 69");
		sql.append("          AND LEFT (now(), 4) - LEFT (p.birthday, 4) < 75 THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '70岁--74岁',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN LEFT (now(), 4) - LEFT (p.birthday, 4) > 74");
		sql.append("          AND LEFT (now(), 4) - LEFT (p.birthday, 4) < 80 THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '75岁--79岁',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN LEFT (now(), 4) - LEFT (p.birthday, 4) > 79");
		sql.append("          AND LEFT (now(), 4) - LEFT (p.birthday, 4) < 85 THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '80岁--84岁',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN LEFT (now(), 4) - LEFT (p.birthday, 4) > 84");
		sql.append("          AND LEFT (now(), 4) - LEFT (p.birthday, 4) < 90 THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '85岁--89岁',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN LEFT (now(), 4) - LEFT (p.birthday, 4) > 89");
		sql.append("          AND LEFT (now(), 4) - LEFT (p.birthday, 4) < 95 THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '90岁--94岁',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN LEFT (now(), 4) - LEFT (p.birthday, 4) > 94");
		sql.append("          AND LEFT (now(), 4) - LEFT (p.birthday, 4) < 100 THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '95岁--99岁',");
		sql.append("     sum(");
		sql.append("          CASE");
		// Open-ended top band: any year difference of 100 or more.
		sql.append("          WHEN LEFT (now(), 4) - LEFT (p.birthday, 4) > 99");
		sql.append("          THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '100岁' ");
		sql.append("FROM");
		sql.append("     mem_member m,");
		sql.append("     bd_personalinfo p,");
		sql.append("     sale_membersigning s");
		sql.append(" WHERE");
		sql.append("     m.pkPersonalInfo = p.pkPersonalInfo");
		sql.append(" AND m.pkMemberSigning = s.pkMemberSigning");
		// Same status list as query(), so both reports count the same members apart from its room
		// and building joins.
		sql.append(" AND m.`status` IN (");
		sql.append("     'Normal',");
		sql.append("     'Out',");
		sql.append("     'Nursing',");
		sql.append("     'Behospitalized',");
		sql.append("     'NotLive',");
		sql.append("     'NursingAndBehospitalized'");
		sql.append(")");
		// An aggregate with no GROUP BY always yields exactly one row, so get(0) finds a row even
		// when no member matches.
		List<Object[]> resultList = getSession().createSQLQuery(sql.toString()).list();
		Object[] obejctArray = resultList.get(0);
		// When no member matches, every SUM is NULL. The null check turns that into "0" so
		// Integer.valueOf does not fail.
		int age50Count = Integer.valueOf(obejctArray[0]!=null?obejctArray[0].toString():"0");
		int age55Count = Integer.valueOf(obejctArray[1]!=null?obejctArray[1].toString():"0");
		int age60Count = Integer.valueOf(obejctArray[2]!=null?obejctArray[2].toString():"0");
		int age65Count = Integer.valueOf(obejctArray[3]!=null?obejctArray[3].toString():"0");
		int age70Count = Integer.valueOf(obejctArray[4]!=null?obejctArray[4].toString():"0");
		int age75Count = Integer.valueOf(obejctArray[5]!=null?obejctArray[5].toString():"0");
		int age80Count = Integer.valueOf(obejctArray[6]!=null?obejctArray[6].toString():"0");
		int age85Count = Integer.valueOf(obejctArray[7]!=null?obejctArray[7].toString():"0");
		int age90Count = Integer.valueOf(obejctArray[8]!=null?obejctArray[8].toString():"0");
		int age95Count = Integer.valueOf(obejctArray[9]!=null?obejctArray[9].toString():"0");
		int age100Count = Integer.valueOf(obejctArray[10]!=null?obejctArray[10].toString():"0");
		// A HashMap keeps no order, so the bands must be looked up by these keys rather than read
		// in age order.
		Map<String,Integer> map = new HashMap<String,Integer>();
		map.put("50-54", age50Count);
		map.put("55-59", age55Count);
		map.put("60-64", age60Count);
		map.put("65-69", age65Count);
		
		map.put("70-74", age70Count);
		map.put("75-79", age75Count);
		map.put("80-84", age80Count);
		map.put("85-89", age85Count);
		
		map.put("90-94", age90Count);
		map.put("95-99", age95Count);
		// The top band's key is just "100", with no upper bound, unlike the paired keys above.
		map.put("100",age100Count);
		return map;
	}

}
