/*
 * Two medication reports over native SQL. pharmacyStatistics groups medication-taking records by
 * medicine, optionally for one medicine, counting all records and splitting them by whether their
 * end time is after or before today. findDiseaseName lists the disease details linked to one
 * medicine's medication records. Both methods map raw Object[] rows field by field into view
 * objects.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IPharmacyStatisticsDao;
import com.evvirio.elcms.report.vo.DiseaseDetailNameVo;
import com.evvirio.elcms.report.vo.PharmacyStatistics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Description:用药统计
 */
 
@Repository
public class PharmacyStatisticsDaoHibernate extends ReportDaoHibernate implements IPharmacyStatisticsDao{
	/**
	 * 通过药品编号对药品进行用药统计
	 */
	@Override
	public List<PharmacyStatistics> pharmacyStatistics(String pkMedicine) {
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ");
		sql.append("  b.name, ");
		sql.append("  b.specification, ");
		sql.append("  a.pkMedicine, ");
		sql.append("  COUNT(1) AS 'ALLPHARMACY', ");
		// A record with no end time counts as ongoing; an end time equal to the bound matches
		// neither sum, so ALLPHARMACY can exceed PHARMACYING plus STOPPHARMACY.
		sql.append("  SUM(CASE WHEN a.endTime > ? OR a.endTime IS NULL THEN 1  ELSE 0 END) AS 'PHARMACYING', ");
		sql.append("  SUM(CASE WHEN a.endTime < ? THEN 1  ELSE 0 END) AS 'STOPPHARMACY' ");
		sql.append(" FROM ");
		sql.append("  health_pharmacytakenotes a, ");
		sql.append("  health_medicine b ");
		sql.append(" WHERE ");
		sql.append("  a.pkMedicine = b.pkMedicine ");
		// The medicine filter is added only for a non-null, non-empty id, and the same test below
		// decides whether a third positional parameter is bound.
		if(pkMedicine!=null && !"".equals(pkMedicine)){
			sql.append("      AND b.pkMedicine= ?  ");
		}
		sql.append("  GROUP BY a.pkMedicine ");
		// Ordering by the ALLPHARMACY alias puts the medicines with the most records first.
		sql.append("  ORDER BY ALLPHARMACY DESC; ");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Today's date in the JVM default time zone, with no time part, is the bound for both CASE
		// expressions.
		String endTime = dateFormat.format(new Date());
		List<Object> obj;
		
		if(pkMedicine!=null && !"".equals(pkMedicine)){
			obj = this.getSession().createSQLQuery(sql.toString()).setParameter(0, endTime).setParameter(1, endTime).setParameter(2, pkMedicine).list();	
		}else{
			 obj = this.getSession().createSQLQuery(sql.toString()).setParameter(0, endTime).setParameter(1, endTime).list();
		}
		List<PharmacyStatistics> list = new ArrayList<PharmacyStatistics>();
		for (int i=0;i<obj.size();i++) {
			PharmacyStatistics pharmacyStatistics = new PharmacyStatistics();
			Object [] o = new Object[6] ;
			// Each row is an Object[] in select order: name, specification, pkMedicine, then the
			// three counts.
			o= (Object[])(Object[]) obj.get(i);
			pharmacyStatistics.setMedicineName(o[0].toString());
			// A null specification is replaced by the placeholder text 无.
			if(o[1] == null){
				pharmacyStatistics.setSpecification("无");
			}else{
				pharmacyStatistics.setSpecification(o[1].toString());

			}
			pharmacyStatistics.setAllPharmacy(Integer.valueOf(o[3].toString()));
			pharmacyStatistics.setPharmacying(Integer.valueOf(o[4].toString()));
			pharmacyStatistics.setStopPharmacy(Integer.valueOf(o[5].toString()));
			pharmacyStatistics.setPkMedicine(Long.valueOf(o[2].toString()));
			list.add(pharmacyStatistics);
		}
		return list;
	}

	@Override
	public List<DiseaseDetailNameVo> findDiseaseName(Long pkMedicine) {
		 // No DISTINCT is applied, so a disease detail appears once per linked medication record
		 // of the medicine, and the join to health_disease drops details whose pkDisease has no
		 // match.
		 StringBuffer sql = new StringBuffer();
		    sql.append(" SELECT ")
		    .append(" c.pkDiseaseDetail, ")
		    .append(" c.name ")
		    .append(" FROM ")
		    .append(" health_diseasedetail_pharmacytakenotes a, ")
		    .append(" health_pharmacytakenotes b, ")
		    .append(" health_disease_detail c, ")
		    .append(" health_disease d, ")
		    .append(" health_medicine e ")
		    .append(" WHERE a.pkDiseaseDetail = c.pkDiseaseDetail ")
		    .append(" AND a.pkPharmacyTakeNotes = b.pkPharmacyTakeNotes ")
		    .append(" AND c.pkDisease = d.pkDisease ")
		    .append(" AND b.pkMedicine = e.pkMedicine ")
		    .append(" AND e.pkMedicine = ? ");

		@SuppressWarnings("unchecked")
		List<Object> obj = this.getSession().createSQLQuery(sql.toString() ).setParameter(0, pkMedicine).list();
		 List<DiseaseDetailNameVo> list = new ArrayList<DiseaseDetailNameVo>();
		     for (int i=0;i<obj.size();i++) {
		    	    DiseaseDetailNameVo diseaseNameVo = new DiseaseDetailNameVo();
			        Object [] o = new Object[2] ;
			        o= (Object[])(Object[]) obj.get(i);
			       
			        diseaseNameVo.setPkDiseaseDetail(Long.valueOf(o[0].toString()));
			        diseaseNameVo.setName(o[1].toString());
			        
			        list.add(diseaseNameVo);
			    }
		return list;
	}

	
}
