/*
 * Loads disease details as lightweight objects holding only key and name: either the whole
 * catalog, or only the details that appear in one member's disease history. Rows come from native
 * SQL and are copied into new DiseaseDetail instances, so the results are not session-managed
 * entities.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IDiseaseDetailDao;
import com.evvirio.elcms.health.model.DiseaseDetail;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class DiseaseDetailDaoHibernate extends
		GenericDaoHibernate<DiseaseDetail, Long> implements IDiseaseDetailDao {

	public DiseaseDetailDaoHibernate() {
		super(DiseaseDetail.class);
	}

	@Override
	public List<DiseaseDetail> queryByMember(String pkMember) {
		List<DiseaseDetail> lis = new ArrayList<DiseaseDetail>();
		List<Object[]> obj;
		// A null, empty or whitespace-only key returns every catalog row instead of filtering by
		// member.
		if(StringUtils.isBlank(pkMember)) {
			String sql = "select d.pkDiseaseDetail,d.name from health_disease_detail d";
			obj = getSession()
					.createSQLQuery(sql)					
					.list();
		}else {
			// The join with every history row can repeat a detail, so distinct keeps one row per
			// detail; e.g. two history entries for detail 7 still yield one row.
			String sql = "select distinct d.pkDiseaseDetail,d.name from health_disease_detail d,health_diseasehistory h where "
					+ " h.pkDiseaseDetail=d.pkDiseaseDetail and d.pkDiseaseDetail in (select pkDiseaseDetail from health_diseasehistory where pkmember=?)";
			obj = getSession()
					.createSQLQuery(sql)
					.setParameter(0, pkMember)
					.list();
		}
		for(int i=0;i<obj.size();i++){
			Object[] o=obj.get(i);
			DiseaseDetail dd=new DiseaseDetail();
			// Column 0 is read through toString, so whatever numeric type the driver returns
			// parses to Long.
			dd.setPkDiseaseDetail(Long.valueOf(o[0].toString()));
			dd.setName(o[1].toString());
			lis.add(dd);
		}
		return lis;
	}

}
