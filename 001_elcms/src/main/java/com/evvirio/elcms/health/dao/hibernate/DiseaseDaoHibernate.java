/*
 * Hibernate data access for Disease records, plus two reporting queries. queryByPKMember lists a
 * member's diseases via HQL. diseaseStatiscs runs native SQL joining disease history to members,
 * signings, rooms and disease details, with optional filters by disease detail, building and
 * critical flag; each grouped row becomes a DiseaseStatiscsDetail. queryDisease returns one map
 * holding, per disease name, the number of distinct members still marked BEILL, plus a TotalMember
 * entry counting all members in the same status set.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IDiseaseDao;
import com.evvirio.elcms.health.model.Disease;
import com.evvirio.elcms.report.vo.DiseaseStatiscsDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.SQLQuery;
import org.springframework.stereotype.Repository;

@Repository
public class DiseaseDaoHibernate extends GenericDaoHibernate<Disease, Long> implements IDiseaseDao {
    public DiseaseDaoHibernate() {
        super(Disease.class);
    }
    
    @Override
    public List<Disease> queryByPKMember(Long pkMember) {
    	// Binds pkMember to positional parameter 0; a member without diseases gives an empty list.
    	return getSession().createQuery("from Disease where pkMember = ?").setParameter(0, pkMember).list();
    }
    
    
    @Override
	public List<DiseaseStatiscsDetail> diseaseStatiscs(Long pkDiseaseDetail, Long pkBuilding, Boolean important) {
		// A null flag is treated as false, meaning no critical-only filter is applied.
		if(important == null) {
			important = false;
		}
		
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append("        s.name AS healthDiseaseDetailName, ");
		
		// The CASE yields 1 on both branches, so ALLDISEASE equals the number of history rows in
		// the group, with BEILL and RECURE rows both included.
		sql.append("        sum(case when p.diseaseStatus = 'BEILL' then 1  else 1 end) AS ALLDISEASE , "); //--得病总数
		sql.append("        sum(case when p.diseaseStatus = 'BEILL' then 1 else 0 end) as BEILL,  "); //--已得病的住户
		sql.append("        sum(case when p.diseaseStatus = 'RECURE' then 1 else 0 end) as RECURE,  "); //--康复的住户
		sql.append("        p.pkDiseaseDetail ");
		sql.append("FROM ");
		sql.append("     health_diseasehistory p, ");
		sql.append("     health_disease b, ");
		sql.append("     mem_member m, ");
		sql.append("     sale_membersigning ms, ");
		sql.append("     cm_room r, ");
		sql.append("     health_disease_detail s ");
		sql.append("WHERE ");
		sql.append("      1=1 ");
		sql.append("      AND s.pkDisease = b.pkDisease  ");
		sql.append("      AND ms.pkMemberSigning = m.pkMemberSigning  ");
		sql.append("      AND ms.pkRoom = r.pkRoom  ");
		sql.append("      AND p.PKMEMBER = m.pkMEMBER  ");
		sql.append("      AND p.pkDiseaseDetail=s.pkDiseaseDetail  ");
		// Members in any other status drop out of every count.
		sql.append("      AND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')  ");
		// Each optional filter is appended here and bound below under the same condition. The two
		// blocks must stay in step, or Hibernate fails on an unbound or unknown named parameter.
		if(pkDiseaseDetail != null) {
			sql.append("      AND p.pkDiseaseDetail=:pkDiseaseDetail  ");
		}
		if(pkBuilding != null) {
			sql.append("      AND r.pkBuilding=:pkBuilding  ");
		}
		// When true, only diseases whose critical column matches true are kept. The parameter is
		// bound only in that case.
		if(important) {
			sql.append("      AND b.critical=:important  ");
		}
		   // Grouping by pkDiseaseDetail gives one row per disease detail, and the sort puts the
		   // detail with the most history rows first.
		   sql.append("group by p.pkDiseaseDetail ");
		   sql.append("order by ALLDISEASE desc ");
		
		SQLQuery query = getSession().createSQLQuery(sql.toString());
		if(pkDiseaseDetail != null) {
			query.setParameter("pkDiseaseDetail", pkDiseaseDetail);
		}
		if(pkBuilding != null) {
			query.setParameter("pkBuilding", pkBuilding);
		}
		
		if(important) {
			query.setParameter("important", important);
		}
		
		List<Object[]> obj = query.list();
		List<DiseaseStatiscsDetail> list = new ArrayList<DiseaseStatiscsDetail> ();
		
		for (int i=0 ;i<obj.size(); i++){
			DiseaseStatiscsDetail diseaseStatiscsDetail = new DiseaseStatiscsDetail();
			
			// The new array is replaced at once by the row from the list. Columns follow the
			// SELECT order: name, total, ill, recovered, detail key.
			Object[] o = new Object[5];
			o=(Object[]) obj.get(i);	
			
			// Every column is read through toString, so a null value throws here. For example, the
			// row (name, 7, 5, 2, 12) gives allDisease 7, beill 5, recure 2 and pkDiseaseDetail
			// 12.
			diseaseStatiscsDetail.setHealthdiseasedetailname(o[0].toString());
			diseaseStatiscsDetail.setAllDisease(Integer.valueOf(o[1].toString()));
			diseaseStatiscsDetail.setBeill(Integer.valueOf(o[2].toString()));
			diseaseStatiscsDetail.setRecure(Integer.valueOf(o[3].toString()));
			diseaseStatiscsDetail.setPkDiseaseDetail(Long.valueOf(o[4].toString()));
			
			list.add(diseaseStatiscsDetail);
		}

		return list;
	}
    
	@Override
	public Map<String, Integer> queryDisease() {
		
		StringBuffer sql = new StringBuffer();
		// The inner DISTINCT keeps one row per member and disease name, so a member with several
		// BEILL rows for one disease counts once for it.
		sql.append("SELECT");
		sql.append("     t.`name`,");
		sql.append("     COUNT(1)");
		sql.append("FROM");
		sql.append("     (");
		sql.append("          SELECT DISTINCT");
		sql.append("               m.pkMember,");
		sql.append("               dd.`name`");
		sql.append("          FROM");
		sql.append("               mem_member m,");
		sql.append("               health_diseasehistory dh,");
		sql.append("               health_disease_detail dd");
		sql.append("          WHERE");
		sql.append("               m.pkMember = dh.pkMember");
		sql.append("          AND dh.pkDiseaseDetail = dd.pkDiseaseDetail");
		// Only history rows still marked BEILL contribute, so recovered cases are excluded from
		// these counts.
		sql.append("          AND dh.diseaseStatus = 'BEILL'");
		sql.append("          AND m.`status` IN (");
		sql.append("               'Normal',");
		sql.append("               'Out',");
		sql.append("               'Nursing',");
		sql.append("               'Behospitalized',");
		sql.append("               'NotLive',");
		sql.append("               'NursingAndBehospitalized'");
		sql.append("          )");
		sql.append("     ) t");
		sql.append(" GROUP BY");
		sql.append("     t.`name`");
		
		// UNION appends a single row keyed TotalMember, holding the count of members in the listed
		// statuses, so callers get that total alongside the per-disease counts.
		sql.append("UNION");
		sql.append("     SELECT");
		sql.append("          'TotalMember',");
		sql.append("          count(1)");
		sql.append("     FROM");
		sql.append("          mem_member m");
		sql.append("     WHERE");
		sql.append("          m.`status` IN (");
		sql.append("               'Normal',");
		sql.append("               'Out',");
		sql.append("               'Nursing',");
		sql.append("               'Behospitalized',");
		sql.append("               'NotLive',");
		sql.append("               'NursingAndBehospitalized'");
		sql.append("          )");
		
		List<Object[]> resultList = getSession().createSQLQuery(sql.toString()).list();
		Map<String, Integer> map = new HashMap<>();
		for (int i = 0; i < resultList.size(); i++) {
			// Commas inside disease names are swapped for another separator before the names
			// become keys. The count is parsed through its string form into an Integer.
			map.put(resultList.get(i)[0].toString().replaceAll(",", "、"), Integer.valueOf(resultList.get(i)[1].toString()));
		}
		
		return map;
	}
	

}
