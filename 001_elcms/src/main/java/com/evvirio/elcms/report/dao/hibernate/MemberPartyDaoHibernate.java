/*
 * Builds two party-membership reports for members. query takes per-row aggregates from the
 * injected ICheckinStatusDao and reorders each row's 35 columns into 32. It then works out what
 * percentage of the row's count the men and the women of each party make up, and wraps each row in
 * a MemberParty. queryPoliticalStatus runs its own native SQL through the Hibernate session from
 * ReportDaoHibernate and returns one count per party, keyed by party code. The two methods share
 * no state.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.basedoc.model.OtherParty;
import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.ICheckinStatusDao;
import com.evvirio.elcms.report.dao.IMemberPartyDao;
import com.evvirio.elcms.report.vo.MemberParty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MemberPartyDaoHibernate extends ReportDaoHibernate implements IMemberPartyDao {
	
	/**
	 * Injected by Spring; query gets every row from its memberParty call, so it cannot work until
	 * this is set.
	 */
	@Autowired
	ICheckinStatusDao checkinStatusDao;

	@Override
	public List<MemberParty> query() {
		// Holds one MemberParty per source row, in source order; an empty result from memberParty
		// gives an empty list.
		List<MemberParty> list=new ArrayList<MemberParty>();
		List<Object[]> obj=checkinStatusDao.memberParty();
		for (int i = 0; i < obj.size(); i++) {
			// The query's columns are name, then total/men/women of the communist party,
			// GMDGMWYH .. JSXS, TWMZZZTM, OTHER and QZ (no party), then the count; this report
			// reads name, communist party, no party, GMDGMWYH .. JSXS, OTHER, count (TWMZZZTM has
			// no column here), so the row is put in that order first.
			Object[] row = obj.get(i);
			// Target layout: 0 name, 1-3 communist party total/men/women, 4-6 no party, 7-27 seven
			// other parties in threes, 28-30 OTHER, 31 the count.
			Object [] o=new Object[32];
			// Source indices 0-3 are copied as they are, 31-33 (QZ) move to 4-6, 4-24 shift to
			// 7-27, 25-27 (TWMZZZTM) are dropped, 28-30 stay in place, and 34 lands in 31.
			System.arraycopy(row, 0, o, 0, 4);
			System.arraycopy(row, 31, o, 4, 3);
			System.arraycopy(row, 4, o, 7, 21);
			System.arraycopy(row, 28, o, 28, 3);
			o[31] = row[34];
			// Each scale is a men or women count as a percentage of the row's count in o[31]. The
			// totals at o[1], o[4] and every third slot after get no scale of their own.
			Float mancommunistPartyScale,owmancommunistPartyScale,manNonpartyScale,owmanNonpartyScale,manGmdgmwyScale,womanGmdgmwyScale,manMztmScale,owmanMztmScale,manMzjghScale,manZgdScale,owmanZgdScale,owmanMzjghScale,manMzcjhScale,owmanMzcjhScale,manNgmzgScale,owmanNgmzgScale,manZsxsScale,owmanZsxsScale,manOtherScale,owmanOtherScale;
			
			//总数为0时比例全部记为0，避免除以0
			if(("0").equals(o[31].toString())){
				// Only a count whose text is exactly 0 takes this branch.
				mancommunistPartyScale=0f;
				owmancommunistPartyScale=0f;
				manNonpartyScale=0f;
				owmanNonpartyScale=0f;
				manGmdgmwyScale=0f;
				womanGmdgmwyScale=0f;
				manMztmScale=0f;
				owmanMztmScale=0f;
				manMzjghScale=0f;
				manZgdScale=0f;
				owmanZgdScale=0f;
				owmanMzjghScale=0f;
				manMzcjhScale=0f;
				owmanMzcjhScale=0f;
				manNgmzgScale=0f;
				owmanNgmzgScale=0f;
				manZsxsScale=0f;
				owmanZsxsScale=0f;
				manOtherScale=0f;
				owmanOtherScale=0f;
			}else{
				// Worked example: a count of 50 with 10 communist party men in o[2] gives 10 / 50
				// * 100 = 20.0. The division is in float, so results are not rounded.
				mancommunistPartyScale=Float.valueOf(o[2].toString())/Float.valueOf(o[31].toString())*100;
				owmancommunistPartyScale=Float.valueOf(o[3].toString())/Float.valueOf(o[31].toString())*100;
				manNonpartyScale=Float.valueOf(o[5].toString())/Float.valueOf(o[31].toString())*100;
				owmanNonpartyScale=Float.valueOf(o[6].toString())/Float.valueOf(o[31].toString())*100;
				manGmdgmwyScale=Float.valueOf(o[8].toString())/Float.valueOf(o[31].toString())*100;
				womanGmdgmwyScale=Float.valueOf(o[9].toString())/Float.valueOf(o[31].toString())*100;

				// Men and women sit one and two slots after each group's total, so MZTM with its
				// total at 10 reads 11 and 12, on through OTHER at 28 reading 29 and 30.
				manMztmScale=Float.valueOf(o[11].toString())/Float.valueOf(o[31].toString())*100;
				owmanMztmScale=Float.valueOf(o[12].toString())/Float.valueOf(o[31].toString())*100;
				manMzjghScale=Float.valueOf(o[14].toString())/Float.valueOf(o[31].toString())*100;
				owmanMzjghScale=Float.valueOf(o[15].toString())/Float.valueOf(o[31].toString())*100;
				manMzcjhScale=Float.valueOf(o[17].toString())/Float.valueOf(o[31].toString())*100;
				owmanMzcjhScale=Float.valueOf(o[18].toString())/Float.valueOf(o[31].toString())*100;
				manNgmzgScale=Float.valueOf(o[20].toString())/Float.valueOf(o[31].toString())*100;
				owmanNgmzgScale=Float.valueOf(o[21].toString())/Float.valueOf(o[31].toString())*100;
				manZgdScale=Float.valueOf(o[23].toString())/Float.valueOf(o[31].toString())*100;
				owmanZgdScale=Float.valueOf(o[24].toString())/Float.valueOf(o[31].toString())*100;
				manZsxsScale=Float.valueOf(o[26].toString())/Float.valueOf(o[31].toString())*100;
				owmanZsxsScale=Float.valueOf(o[27].toString())/Float.valueOf(o[31].toString())*100;
				manOtherScale=Float.valueOf(o[29].toString())/Float.valueOf(o[31].toString())*100;
				owmanOtherScale=Float.valueOf(o[30].toString())/Float.valueOf(o[31].toString())*100;
			}
				// Arguments follow o's order, with each men or women count directly followed by
				// its scale. Integer.valueOf parses each cell's text, so every count column must
				// print as a whole number.
				MemberParty memberparty=new MemberParty(
						(String) o[0],
						Integer.valueOf(o[1].toString()),
						Integer.valueOf(o[2].toString()),mancommunistPartyScale,Integer.valueOf(o[3].toString()),owmancommunistPartyScale,Integer.valueOf(o[4].toString()),
						Integer.valueOf(o[5].toString()),manNonpartyScale,Integer.valueOf(o[6].toString()),owmanNonpartyScale,Integer.valueOf(o[7].toString()),
						Integer.valueOf(o[8].toString()),manGmdgmwyScale,Integer.valueOf(o[9].toString()),womanGmdgmwyScale,Integer.valueOf(o[10].toString()),
						Integer.valueOf(o[11].toString()),manMztmScale,Integer.valueOf(o[12].toString()),owmanMztmScale,Integer.valueOf(o[13].toString()),
						Integer.valueOf(o[14].toString()),manMzjghScale,Integer.valueOf(o[15].toString()),owmanMzjghScale,Integer.valueOf(o[16].toString()),
						Integer.valueOf(o[17].toString()),manMzcjhScale,Integer.valueOf(o[18].toString()),owmanMzcjhScale,Integer.valueOf(o[19].toString()),
						Integer.valueOf(o[20].toString()),manNgmzgScale,Integer.valueOf(o[21].toString()),owmanNgmzgScale,Integer.valueOf(o[22].toString()),
						Integer.valueOf(o[23].toString()),manZgdScale,Integer.valueOf(o[24].toString()),owmanZgdScale,Integer.valueOf(o[25].toString()),
						Integer.valueOf(o[26].toString()),manZsxsScale,Integer.valueOf(o[27].toString()),owmanZsxsScale,Integer.valueOf(o[28].toString()),
						Integer.valueOf(o[29].toString()),manOtherScale,Integer.valueOf(o[30].toString()),owmanOtherScale,Integer.valueOf(o[31].toString())
						);
				list.add(memberparty);
			
		}
		return list;
	}

	@Override
	public Map<String, Integer> queryPoliticalStatus() {
		// Each column sums a 0/1 flag per member. communistParty is tested apart from otherParty,
		// so the communist count does not share a column with any otherParty code.
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.communistParty = '1' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '共产党会员总数',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.otherParty = 'GMDGMWYH' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '中国国民党革命委员会总会员数',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.otherParty = 'MZTM' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '中国民主同盟总会员数',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.otherParty = 'MZJGH' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '中国民主建国会总会员数',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.otherParty = 'MZCJH' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '中国民主促进会总会员数',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.otherParty = 'NGMZD' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '中国农工民主党总会员数',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.otherParty = 'ZGD' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '中国致公党总会员数',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.otherParty = 'JSXS' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '九三学社总会员数',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.otherParty = 'TWMZZZTM' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '台湾民主自治同盟',");
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.otherParty = 'OTHER' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '其他总会员数',");
		sql.append("     sum(");
		sql.append("          CASE");
		// Members with the QZ code are reported as the no-party count, the same group query moves
		// into slots 4-6.
		sql.append("          WHEN ");
		sql.append("          p.otherParty = 'QZ' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) AS '无党派会员总数'  ");
		sql.append("FROM");
		sql.append("     mem_member m,");
		sql.append("     bd_personalinfo p,");
		sql.append("     sale_membersigning s");
		// The joins are written as WHERE conditions and act as inner joins, so a member with no
		// matching personal info or signing row is left out of every count.
		sql.append(" WHERE");
		sql.append("     m.pkPersonalInfo = p.pkPersonalInfo");
		sql.append(" AND m.pkMemberSigning = s.pkMemberSigning");
		// Only members in these six statuses are counted; the backticks quote the status column in
		// MySQL style.
		sql.append(" AND m.`status` IN (");
		sql.append("     'Normal',");
		sql.append("     'Out',");
		sql.append("     'Nursing',");
		sql.append("     'Behospitalized',");
		sql.append("     'NotLive',");
		sql.append("     'NursingAndBehospitalized'");
		sql.append(")");
		
		
		// An aggregate with no GROUP BY returns exactly one row even when no member matches, which
		// is why get(0) is always present.
		List<Object[]> resultList = (List<Object[]>)getSession().createSQLQuery(sql.toString()).list();
		Object[] obejctArray = resultList.get(0);
		// SUM over zero matching rows yields NULL in SQL, so a null cell is read as a count of
		// zero.
		for (int i = 0; i < obejctArray.length; i++) {
			if (obejctArray[i] == null) {
				obejctArray[i] = 0;
			}
		}
		// Indices follow the SELECT's column order, not its aliases; adding or moving a SUM shifts
		// every index after it.
		int gcdCount = Integer.valueOf(obejctArray[0].toString());
		int gmdCount = Integer.valueOf(obejctArray[1].toString());
		int mztmCount = Integer.valueOf(obejctArray[2].toString());
		int mzjghCount = Integer.valueOf(obejctArray[3].toString());
		int mzcjhCount = Integer.valueOf(obejctArray[4].toString());
		int ngmzdCount = Integer.valueOf(obejctArray[5].toString());
		int zgdCount = Integer.valueOf(obejctArray[6].toString());
		int jsxsCount = Integer.valueOf(obejctArray[7].toString());
		int twmzzztmCount = Integer.valueOf(obejctArray[8].toString());
		int otherCount = Integer.valueOf(obejctArray[9].toString());
		int qzCount = Integer.valueOf(obejctArray[10].toString());
		
		Map<String, Integer> map = new HashMap<String, Integer>();
		
		// The communist party count uses the literal key GCD, and the rest use each OtherParty
		// constant's toString, so the QZ entry holds the no-party count.
		map.put("GCD", gcdCount);
		map.put(OtherParty.GMDGMWYH.toString(), gmdCount);
		map.put(OtherParty.MZTM.toString(), mztmCount);
		map.put(OtherParty.MZJGH.toString(), mzjghCount);
		map.put(OtherParty.MZCJH.toString(), mzcjhCount);
		map.put(OtherParty.NGMZD.toString(), ngmzdCount);
		map.put(OtherParty.ZGD.toString(), zgdCount);
		map.put(OtherParty.JSXS.toString(), jsxsCount);
		map.put(OtherParty.TWMZZZTM.toString(), twmzzztmCount);
		map.put(OtherParty.OTHER.toString(), otherCount);
		map.put(OtherParty.QZ.toString(), qzCount);
		// The map always holds these eleven keys, with zero for a party that has no members.
		return map;
	}
}
