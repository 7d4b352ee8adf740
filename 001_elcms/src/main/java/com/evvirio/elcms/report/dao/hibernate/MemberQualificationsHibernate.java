/*
 * Builds two reports on member education levels by running native SQL through the Hibernate
 * session inherited from ReportDaoHibernate. query() groups members by apartment building and
 * reads one 34-column row per building. It turns the male and female counts of each qualification
 * into percentages of that building's total member count. queryQualification() counts members by
 * qualification across all members with a listed status, with no building join, and returns the
 * counts keyed by qualification name. The two methods share no state and can be called in any
 * order.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.basedoc.model.Qualifications;
import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IMemberQualificationsDao;
import com.evvirio.elcms.report.vo.MemberQualifications;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Spring registers this class as a repository bean, so callers reach it through
 * IMemberQualificationsDao.
 */
@Repository
public class MemberQualificationsHibernate extends ReportDaoHibernate implements IMemberQualificationsDao{
	/**
	 * Returns one MemberQualifications per apartment building that has at least one matching
	 * member, and an empty list when none match. The joins keep only members whose signing has
	 * status Normal and houseingNotIn false, whose room lies in a building of useType Apartment,
	 * and whose own status is one of the six listed.
	 */
	@Override
	public List<MemberQualifications> query() {
		List<MemberQualifications> list = new  ArrayList<MemberQualifications>();
		// The loop reads columns by position. Index 0 is the building name. Then three columns
		// each follow for SmallSchool, HighSchool, PolytechnicSchool, HigherVocationalEducation,
		// JuniorCollege, RegularCollegeCourse, Master, Doctor, No and NULL qualification: the
		// group total, the sex=0 count and the sex=1 count, filling indexes 1 to 30. Index 31 is
		// COUNT(*), and 32 and 33 are the overall sex=0 and sex=1 counts. Inserting or moving a
		// column shifts every index used below. Qualification values outside the listed ones add
		// to COUNT(*) but to no group column.
		String sql="select b.name,"+
				            "sum(case when p.qualifications='SmallSchool' then 1 else 0 end)AS '小学学历会员总数量', \t"+ 
							"sum(case when p.qualifications='SmallSchool'and p.sex=0 then 1 else 0 end) AS '小学学历男会员数',\t"+
							"sum(case when  p.qualifications='SmallSchool'and p.sex=1 then 1 else 0 end) AS '小学学历女会员数',\t"+
							"sum(case when p.qualifications='HighSchool' then 1 else 0 end)AS '中学', \t"+
							"sum(case when p.qualifications='HighSchool'and p.sex=0 then 1 else 0 end) AS '中学学历男会员数',\t"+	
							"sum(case when  p.qualifications='HighSchool'and p.sex=1 then 1 else 0 end) AS '中学学历女会员数',\t"+
							"sum(case when p.qualifications='PolytechnicSchool' then 1 else 0 end) '中专', \t"+
							"sum(case when p.qualifications='PolytechnicSchool'and p.sex=0 then 1 else 0 end) AS '中专学历男会员数',\t"+								
							"sum(case when  p.qualifications='PolytechnicSchool'and p.sex=1 then 1 else 0 end) AS '中专学历女会员数',\t"+
							"sum(case when p.qualifications='HigherVocationalEducation' then 1 else 0 end) '高职', \t"+
							"sum(case when p.qualifications='HigherVocationalEducation'and p.sex=0 then 1 else 0 end) AS '高职学历男会员数',\t"+	
							"sum(case when  p.qualifications='HigherVocationalEducation'and p.sex=1 then 1 else 0 end) AS '高职学历女会员数',\t"+
							"sum(case when p.qualifications='JuniorCollege' then 1 else 0 end) '大专', \t"+
							"sum(case when p.qualifications='JuniorCollege'and p.sex=0 then 1 else 0 end) AS '大专学历男会员数',\t"+	
							"sum(case when  p.qualifications='JuniorCollege'and p.sex=1 then 1 else 0 end) AS '大专学历女会员数',\t"+
							"sum(case when p.qualifications='RegularCollegeCourse' then 1 else 0 end) '本科', \t"+
							"sum(case when p.qualifications='RegularCollegeCourse'and p.sex=0 then 1 else 0 end) AS '本科学历男会员数',\t"+		
							"sum(case when  p.qualifications='RegularCollegeCourse'and p.sex=1 then 1 else 0 end) AS '本科学历女会员数',\t"+
							"sum(case when p.qualifications='Master' then 1 else 0 end) '硕士', \t"+
							"sum(case when p.qualifications='Master'and p.sex=0 then 1 else 0 end) AS '硕士学历男会员数',\t"+		
							"sum(case when  p.qualifications='Master'and p.sex=1 then 1 else 0 end) AS '硕士学历女会员数',\t"+
							"sum(case when p.qualifications='Doctor' then 1 else 0 end)'博士', \t"+
							"sum(case when p.qualifications='Doctor'and p.sex=0 then 1 else 0 end) AS '博士学历男会员数',\t"+
							"sum(case when  p.qualifications='Doctor'and p.sex=1 then 1 else 0 end) AS '博士学历女会员数',\t"+
							"sum(case when p.qualifications='No' then 1 else 0 end) '无' ,\t"+
							"sum(case when p.qualifications='No'and p.sex=0 then 1 else 0 end) AS '没有学历男会员数',\t"+	
							"sum(case when  p.qualifications='No'and p.sex=1 then 1 else 0 end) AS '没有学历女会员数',"+		
	"   sum(case when p.qualifications IS NULL then 1 else 0 end) '其他' ,"+
"    sum(case when p.qualifications IS NULL and p.sex=0 then 1 else 0 end) AS '其他学历男会员数',"+
"   sum(case when p.qualifications IS NULL and p.sex=1 then 1 else 0 end) AS '其他学历女会员数',\t" +		
							"COUNT(*),"+
"   sum(case when p.sex=0 then 1 else 0 end) AS '男会员数',"+ 
"   sum(case when p.sex=1 then 1 else 0 end) AS '女会员数'\t"+
							"FROM mem_member m, bd_personalinfo p, sale_membersigning s, " +
							"\t\t cm_room r, cm_building b where m.pkPersonalInfo = p.pkPersonalInfo "+
							"\t\t and m.pkMemberSigning = s.pkMemberSigning and s.pkRoom = r.pkRoom "+
							"\t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized') "+
							"\t\t and r.pkBuilding = b.pkBuilding  and s.status = 'Normal' and s.houseingNotIn = false        "+ 
					   	    " and b.useType='Apartment' " +
							"\tGROUP BY b.pkBuilding,b.name ";
		// createSQLQuery runs the string as native SQL, so names refer to tables and columns
		// rather than mapped entities; list() gives one Object[] per building row.
		List<Object[]> obj = this.getSession().createSQLQuery(sql).list();
		// Each row is turned into one MemberQualifications and appended in the order the database
		// returned it.
		for(int i=0;i<obj.size();i++){
			Object[] o = obj.get(i);
			// Percentages are shares of the building's whole member count in o[31], not of the
			// qualification group. For example, a building with 20 members, 3 of them sex=0 with
			// SmallSchool, gives 3 / 20 * 100 = 15.0.
			Float smallSchoolManProportion , smallSchoolGirlProportion, highSchoolManProportion, 
	        highSchoolGirlProportion, polytechnicSchoolManProportion, polytechnicSchoolGirlProportion, 
	        higherVocationalEduManProportion, higherVocationalEduGirlProportion, juniorCollegeManProportion, 
	        juniorCollegeGirlProportion, regularCollegeCourseManProportion, regularCollegeCourseGirlProportion, 
	        masterManProportion, masterGirlProportion, doctorManProportion, doctorGirlProportion, noManProportion, 
	        noGirlProportion, otherManProportion, otherGirlProportion, totalManProportion, totalGirlProportion;
			// Guards every division below against a zero total by setting all 22 percentages to 0.
			// The test compares text, so it matches only a total whose toString is exactly "0".
			if("0".equals(o[31].toString())){
				smallSchoolManProportion = 0f;
				smallSchoolGirlProportion = 0f;
				highSchoolManProportion = 0f;
				highSchoolGirlProportion = 0f;
				polytechnicSchoolManProportion = 0f;
				polytechnicSchoolGirlProportion = 0f;
				higherVocationalEduManProportion = 0f;
				higherVocationalEduGirlProportion = 0f;
				juniorCollegeManProportion = 0f;
				juniorCollegeGirlProportion = 0f;
				regularCollegeCourseManProportion = 0f;
				regularCollegeCourseGirlProportion = 0f;
				masterManProportion = 0f;
				masterGirlProportion = 0f;
				doctorManProportion = 0f;
				doctorGirlProportion = 0f;
				noManProportion = 0f;
				noGirlProportion = 0f;
				otherManProportion = 0f;
				otherGirlProportion = 0f;
				totalManProportion = 0f;
				totalGirlProportion = 0f;
			}else{
				// Each line divides a sex-specific count by o[31] in float arithmetic. The group
				// totals at indexes 1, 4, 7 and so on get no percentage.
				smallSchoolManProportion = ((Float.valueOf(o[2].toString())/Float.valueOf(o[31].toString())) * 100);
				smallSchoolGirlProportion = ((Float.valueOf(o[3].toString())/Float.valueOf(o[31].toString())) * 100);
				highSchoolManProportion = ((Float.valueOf(o[5].toString())/Float.valueOf(o[31].toString())) * 100);
				highSchoolGirlProportion = ((Float.valueOf(o[6].toString())/Float.valueOf(o[31].toString())) * 100);
				polytechnicSchoolManProportion = ((Float.valueOf(o[8].toString())/Float.valueOf(o[31].toString())) * 100);
				polytechnicSchoolGirlProportion = ((Float.valueOf(o[9].toString())/Float.valueOf(o[31].toString())) * 100);
				higherVocationalEduManProportion = ((Float.valueOf(o[11].toString())/Float.valueOf(o[31].toString())) * 100);
				higherVocationalEduGirlProportion = ((Float.valueOf(o[12].toString())/Float.valueOf(o[31].toString())) * 100);
				juniorCollegeManProportion = ((Float.valueOf(o[14].toString())/Float.valueOf(o[31].toString())) * 100);
				juniorCollegeGirlProportion = ((Float.valueOf(o[15].toString())/Float.valueOf(o[31].toString())) * 100);
				regularCollegeCourseManProportion = ((Float.valueOf(o[17].toString())/Float.valueOf(o[31].toString())) * 100);
				regularCollegeCourseGirlProportion = ((Float.valueOf(o[18].toString())/Float.valueOf(o[31].toString())) * 100);
				masterManProportion = ((Float.valueOf(o[20].toString())/Float.valueOf(o[31].toString())) * 100);
				masterGirlProportion = ((Float.valueOf(o[21].toString())/Float.valueOf(o[31].toString())) * 100);
				doctorManProportion = ((Float.valueOf(o[23].toString())/Float.valueOf(o[31].toString())) * 100);
				doctorGirlProportion = ((Float.valueOf(o[24].toString())/Float.valueOf(o[31].toString())) * 100);
				noManProportion = ((Float.valueOf(o[26].toString())/Float.valueOf(o[31].toString())) * 100);
				noGirlProportion = ((Float.valueOf(o[27].toString())/Float.valueOf(o[31].toString())) * 100);
				otherManProportion = ((Float.valueOf(o[29].toString())/Float.valueOf(o[31].toString())) * 100);
				otherGirlProportion = ((Float.valueOf(o[30].toString())/Float.valueOf(o[31].toString())) * 100);
				// The overall percentages use columns 32 and 33. Members whose sex is neither 0
				// nor 1 fall in neither column, so these two percentages need not add up to 100.
				totalManProportion = ((Float.valueOf(o[32].toString())/Float.valueOf(o[31].toString())) * 100);
				totalGirlProportion = ((Float.valueOf(o[33].toString())/Float.valueOf(o[31].toString())) * 100);
			}
			
			// Arguments follow the constructor's order. First comes the building name. Then, for
			// each group, come its total, sex=0 count, sex=0 percentage, sex=1 count and sex=1
			// percentage. Last come COUNT(*), the overall sex=0 count and percentage, and the
			// overall sex=1 count and percentage. Integer.valueOf parses the toString text of
			// whatever numeric type the driver returns, so the text must be a plain integer such
			// as "3"; a form like "3.0" would throw NumberFormatException.
			MemberQualifications qualifications = new MemberQualifications((String)o[0],Integer.valueOf(o[1].toString()),Integer.valueOf(o[2].toString()),smallSchoolManProportion,
					Integer.valueOf(o[3].toString()),smallSchoolGirlProportion,
					Integer.valueOf(o[4].toString()),Integer.valueOf(o[5].toString()),highSchoolManProportion,
					Integer.valueOf(o[6].toString()),highSchoolGirlProportion,
					Integer.valueOf(o[7].toString()),Integer.valueOf(o[8].toString()),
					polytechnicSchoolManProportion,Integer.valueOf(o[9].toString()),
					polytechnicSchoolGirlProportion,Integer.valueOf(o[10].toString()),Integer.valueOf(o[11].toString()),
					higherVocationalEduManProportion,Integer.valueOf(o[12].toString()),
					higherVocationalEduGirlProportion,Integer.valueOf(o[13].toString()),Integer.valueOf(o[14].toString()),
					juniorCollegeManProportion,Integer.valueOf(o[15].toString()),
					juniorCollegeGirlProportion,Integer.valueOf(o[16].toString()),Integer.valueOf(o[17].toString()),
					regularCollegeCourseManProportion,Integer.valueOf(o[18].toString()),
					regularCollegeCourseGirlProportion,Integer.valueOf(o[19].toString()),Integer.valueOf(o[20].toString()),
					masterManProportion,Integer.valueOf(o[21].toString()),
					masterGirlProportion,Integer.valueOf(o[22].toString()),Integer.valueOf(o[23].toString()),
					doctorManProportion,Integer.valueOf(o[24].toString()),
					doctorGirlProportion,Integer.valueOf(o[25].toString()),Integer.valueOf(o[26].toString()),
					noManProportion,Integer.valueOf(o[27].toString()),
					noGirlProportion,Integer.valueOf(o[28].toString()),Integer.valueOf(o[29].toString()),
					otherManProportion,Integer.valueOf(o[30].toString()),
					otherGirlProportion,Integer.valueOf(o[31].toString()),Integer.valueOf(o[32].toString()),
					totalManProportion,Integer.valueOf(o[33].toString()),totalGirlProportion);
			// The SQL has no ORDER BY, so the list keeps whatever row order the database produced.
			list.add(qualifications);
		}
		return list;
	}

	/**
	 * Counts how many members hold each qualification, across every member with one of the six
	 * listed statuses and a matching personal-info row. Unlike query(), it has no signing, room or
	 * building join, so the figures cover all such members rather than only apartment residents.
	 */
	@Override
	public Map<String, Integer> queryQualification() {
		// Each appended fragment supplies its own spacing. For example, " WHERE" and " AND" start
		// with a space because the fragment before them ends without one. Dropping such a space
		// would fuse two tokens and break the SQL.
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.qualifications = 'SmallSchool' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '小学',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.qualifications = 'HighSchool' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '中学',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.qualifications = 'PolytechnicSchool' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) '中专',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.qualifications = 'HigherVocationalEducation' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) '高职',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.qualifications = 'JuniorCollege' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) '大专',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.qualifications = 'RegularCollegeCourse' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) '本科',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.qualifications = 'Master' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) '硕士',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.qualifications = 'Doctor' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) '博士',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.qualifications = 'No' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) '无',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.qualifications IS NULL THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) '其他' ");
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
		
		// An aggregate query with no GROUP BY returns exactly one row, so get(0) always has a row
		// to read. When no member matches, each SUM in that row is NULL, and such values are
		// read as 0 below. Compare querySexAndPercent, which guards this case.
		List<Object[]> resultList = this.getSession().createSQLQuery(sql.toString()).list();
		Object[] obejctArray = resultList.get(0);
		// Replaces each NULL sum with Integer 0, so the toString calls below yield "0" instead of
		// throwing NullPointerException. This must run before any parsing.
		for (int i = 0; i < obejctArray.length; i++) {
			if (obejctArray[i] == null) {
				obejctArray[i] = 0;
			}
		}
		// Indexes follow the SELECT order: 0 to 8 are the named qualifications in declaration
		// order, and 9 counts NULL qualifications.
		int smallSchoolCount = Integer.valueOf(obejctArray[0].toString());
		int highSchoolCount = Integer.valueOf(obejctArray[1].toString());
		int polytechnicSchoolCount = Integer.valueOf(obejctArray[2].toString());
		int higherVocationalEducationCount = Integer.valueOf(obejctArray[3].toString());
		int juniorCollegeCount = Integer.valueOf(obejctArray[4].toString());
		int regularCollegeCourseCount = Integer.valueOf(obejctArray[5].toString());
		int masterCount = Integer.valueOf(obejctArray[6].toString());
		int doctorCount = Integer.valueOf(obejctArray[7].toString());
		int noCount = Integer.valueOf(obejctArray[8].toString());
		int otherCount = Integer.valueOf(obejctArray[9].toString());
		// Keys are the toString forms of the Qualifications constants, plus the literal "Other"
		// for members whose qualification is NULL. A qualification value outside these ten groups
		// is counted under no key.
		Map<String, Integer> map = new HashMap<String,Integer>();
		map.put(Qualifications.SmallSchool.toString(), smallSchoolCount);
		map.put(Qualifications.HighSchool.toString(), highSchoolCount);
		map.put(Qualifications.PolytechnicSchool.toString(), polytechnicSchoolCount);
		map.put(Qualifications.HigherVocationalEducation.toString(), higherVocationalEducationCount);
		map.put(Qualifications.JuniorCollege.toString(), juniorCollegeCount);
		map.put(Qualifications.RegularCollegeCourse.toString(), regularCollegeCourseCount);
		map.put(Qualifications.Master.toString(), masterCount);
		map.put(Qualifications.Doctor.toString(), doctorCount);
		map.put(Qualifications.No.toString(), noCount);
		map.put("Other", otherCount);
		return map;
	}

}
