/*
 * Builds the members-by-birthplace report per building with one native query grouped by building
 * name and birthplace name. Each result row fans out into five MemberBirthplaceReport entries that
 * share the building and birthplace. The first is a full record classified as the total; the other
 * four each carry one figure as text in count: male count, male share, female count and female
 * share. Shares are computed in SQL as percentage strings, so this code only copies them.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IMemberBirthplaceReportDao;
import com.evvirio.elcms.report.vo.MemberBirthplaceReport;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class MemberBirthplaceReportDaoHibernate extends ReportDaoHibernate implements IMemberBirthplaceReportDao {

	@Override
	public List<MemberBirthplaceReport> query() {
		List<MemberBirthplaceReport> list = new ArrayList<MemberBirthplaceReport>();
		// Inner joins drop members whose nativeplace has no matching division, or whose signing
		// has no room or building. Grouping is by names, so buildings or divisions that share a
		// name merge into one row. Shares are rounded to one decimal and suffixed with %, so 2 of
		// 3 members gives 66.7%. Rows sort by building ordercode, then birthplace name, and the
		// output list keeps that order.
		String sql = "   select b.name,a.name as fullname,count(1), "
				+ "     sum(case when p.sex=1 then 1 else 0 end) as ma, "
				+ "     concat(round((sum(case when p.sex=1 then 1 else 0 end)/count(1))*100,1),'%') as mas, "
				+ "     sum(case when p.sex=0 then 1 else 0 end) as fma, "
				+ "     concat(round((sum(case when p.sex=0 then 1 else 0 end)/count(1))*100,1),'%') as fmas "
				+ "     from mem_member m, "
				+ "     bd_personalinfo p,  "
				+ "     bd_administrativedivision a, "
				+ "     sale_membersigning s, "
				+ "     cm_room r, "
				+ "     cm_building b "
				+ "     where m.pkPersonalInfo= p.pkPersonalInfo  "
				+ "     and p.nativeplace=a.id  "
				+ "     and s.pkmembersigning=m.pkmembersigning"
				+ "		AND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')  "
				+ "     and r.pkroom=s.pkroom  "
				+ "     and b.pkbuilding=r.pkbuilding "
				+ "     group by b.name,a.name "
				+ "     order by b.ordercode,a.name";
		// Columns: 0 is the building, 1 is the birthplace, 2 is the total, 3 is the ma count, 4 is
		// the mas text, 5 is the fma count and 6 is the fmas text. "ma" counts sex 1, which is
		// Female (sex 0 is Male, as the other reports read it), so men are read from 5 and 6.
		List<Object[]> obj = getSession().createSQLQuery(sql).list();
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			// Only this first entry gets the per-sex counts and shares. The cast of column 2 to
			// BigInteger relies on the driver returning count(1) as that type.
			MemberBirthplaceReport memberBirthplaceReport = new MemberBirthplaceReport();
			//籍贯
			memberBirthplaceReport.setBirthplace((String)o[1]);
			//楼栋
			memberBirthplaceReport.setBuildingname((String)o[0]);
			//会员总数
			memberBirthplaceReport.setMembersum(((BigInteger) o[2]).intValue());
			//男数量
			memberBirthplaceReport.setMalemembers(Integer.valueOf(o[5].toString()));
			//男比例
			memberBirthplaceReport.setMalemembersscale((String)o[6]);
			//女数量
			memberBirthplaceReport.setFemalemembers(Integer.valueOf(o[3].toString()));
			//女比例
			memberBirthplaceReport.setFemalemembersscale((String)o[4]);
			//分类
			memberBirthplaceReport.setClassify("会员总数");
			//分类值
			memberBirthplaceReport.setCount(o[2].toString());
			list.add(memberBirthplaceReport);
			
			// The four single-figure entries follow in fixed order and set only building,
			// birthplace, classify and count.
			memberBirthplaceReport = new MemberBirthplaceReport();
			memberBirthplaceReport.setBirthplace((String)o[1]);
			memberBirthplaceReport.setBuildingname((String)o[0]);
			memberBirthplaceReport.setClassify("男会员数量");
			memberBirthplaceReport.setCount(o[5].toString());
			list.add(memberBirthplaceReport);
			
			memberBirthplaceReport = new MemberBirthplaceReport();
			memberBirthplaceReport.setBirthplace((String)o[1]);
			memberBirthplaceReport.setBuildingname((String)o[0]);
			memberBirthplaceReport.setClassify("男会员比例");
			memberBirthplaceReport.setCount((String)o[6]);
			list.add(memberBirthplaceReport);
			
			memberBirthplaceReport = new MemberBirthplaceReport();
			memberBirthplaceReport.setBirthplace((String)o[1]);
			memberBirthplaceReport.setBuildingname((String)o[0]);
			memberBirthplaceReport.setClassify("女会员数量");
			memberBirthplaceReport.setCount(o[3].toString());
			list.add(memberBirthplaceReport);
			
			memberBirthplaceReport = new MemberBirthplaceReport();
			memberBirthplaceReport.setBirthplace((String)o[1]);
			memberBirthplaceReport.setBuildingname((String)o[0]);
			memberBirthplaceReport.setClassify("女会员比例");
			memberBirthplaceReport.setCount((String)o[4]);
			list.add(memberBirthplaceReport);
		}
		return list;
	}

}
