/*
 * Builds medication statistics. Rows come from the DAO for pkMedicine, and each row gets a label
 * listing the distinct disease names found for its medicine, joined by "、" in first-seen order.
 * When pkDiseaseDetail is non-empty, only rows whose label contains that disease detail's name are
 * returned, in their original order. Otherwise the labelled list is returned whole.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.health.dao.IDiseaseDetailDao;
import com.evvirio.elcms.health.model.DiseaseDetail;
import com.evvirio.elcms.report.dao.IPharmacyStatisticsDao;
import com.evvirio.elcms.report.service.IPharmacyStatisticsManager;
import com.evvirio.elcms.report.vo.DiseaseDetailNameVo;
import com.evvirio.elcms.report.vo.PharmacyStatistics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PharmacyStatisticsManagerImpl implements
		IPharmacyStatisticsManager {
	@Autowired
	private IPharmacyStatisticsDao pharmacyStatisticsDao;
	@Autowired
	private IDiseaseDetailDao diseaseDetailDao;
	
	@SuppressWarnings("unchecked")
	@Override
	public List<PharmacyStatistics> pharmacyStatistics(String pkDiseaseDetail,String pkMedicine) {
		List<PharmacyStatistics> newList=new ArrayList<PharmacyStatistics>();
		List<PharmacyStatistics> list = pharmacyStatisticsDao
				.pharmacyStatistics(pkMedicine);
		
		List<DiseaseDetailNameVo> list_DiseaseNameVo = new ArrayList();
		String str_diseaseName = "";
		for (int i = 0; i < list.size(); i++) {
			PharmacyStatistics pharmacyStatistics = list.get(i);
			// Runs one extra DAO lookup per row, so the number of queries grows with the row
			// count.
			list_DiseaseNameVo = pharmacyStatisticsDao
					.findDiseaseName(pharmacyStatistics.getPkMedicine());
			List<String> diseaseName = new ArrayList<String>();
			for (int j = 0; j < list_DiseaseNameVo.size(); j++) {
				diseaseName.add(list_DiseaseNameVo.get(j).getName());
			}
			List<String> diseaseNameRemove = removeDuplicate(diseaseName);
			// A separator follows every name except the last. For example, names A, B, A dedupe to
			// A, B and join to "A、B".
			for (int z = 0; z < diseaseNameRemove.size(); z++) {
				if (z != diseaseNameRemove.size() - 1) {
					str_diseaseName = str_diseaseName + diseaseNameRemove.get(z)
							+ "、";
				} else {
					str_diseaseName = str_diseaseName + diseaseNameRemove.get(z);
				}
			}
			pharmacyStatistics.setDiseaseName(str_diseaseName);
			// Cleared so the next row's label does not begin with this row's names.
			str_diseaseName = "";
		}
		if(pkDiseaseDetail != null && !pkDiseaseDetail.isEmpty()){
			// A non-numeric pkDiseaseDetail makes Long.valueOf throw NumberFormatException.
			Long pkdd=Long.valueOf(pkDiseaseDetail);
			DiseaseDetail a=new DiseaseDetail();
			a.setPkDiseaseDetail(pkdd);
			List<DiseaseDetail> list_DiseaseDetail=diseaseDetailDao.query(a);
			for(int i=0;i<list.size();i++){
				int flag=0;
				PharmacyStatistics statistics=list.get(i);
				// Splitting the label back into names makes the test an exact match per name
				// rather than a substring check. Only the first detail the query returns is
				// compared, so that query must return at least one detail.
				String[] strDiseaseDetailName=statistics.getDiseaseName().split("、");
				for(int j=0;j<strDiseaseDetailName.length;j++){
					if(strDiseaseDetailName[j].equals(list_DiseaseDetail.get(0).getName())){
						flag+=1;
					}
				}
				// One matching name is enough to keep the row.
				if(flag>0){
					newList.add(statistics);
				}
			}
			
			return newList;
		}
		return list;
	}

	private List<String> removeDuplicate(List<String> list) {
		// HashSet.add returns false for a repeat, so only first occurrences are kept and the input
		// order is preserved.
		Set set = new HashSet();
		List newList = new ArrayList();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			Object element = iter.next();
			if (set.add(element))
				newList.add(element);
		}
		return newList;
	}

}
