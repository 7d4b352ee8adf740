/*
 * Builds a matrix of rejected repairs, buildings by repair type, for a date range. query runs one
 * grouped SQL that returns, per building name, a count column for each of eight repair types plus
 * a total. It then calls showData once per repair type to flatten that result into RepairReject
 * rows in building order, ending each type with a summed row.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IRepairRejectDao;
import com.evvirio.elcms.report.vo.RepairReject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class RepairRejectDaoHibernate extends ReportDaoHibernate implements
		IRepairRejectDao {

	@Override
	public List<RepairReject> query(String start, String end) {
		List<RepairReject> list_repairReject = new ArrayList<RepairReject>();
		String[] building = new String[] { "一号楼", "二号楼", "三号楼", "四号楼",
				"五号楼", "六号楼", "七号楼", "八号楼", "九号楼", "十二号楼", "十三号楼", "十五号楼",
				"十号楼", "办公楼", "员工宿舍", "亲和源宿舍", "合计" };
		String[] repair = new String[] { "给排水", "装修土建", "家用电器", "照明供电", "弱电",
				"家具", "设施改动", "其他", "合计" };
		// Only detail records with operateType 'Reject' inside the open interval (start, end)
		// count, and a building with no such record produces no SQL row.
		String sql = " "
				+ " SELECT   "
				+ "  bu.name bname,   "
				+ "  SUM(CASE WHEN ry.name = '给排水' THEN 1 ELSE 0 END) '给排水',   "
				+ "  SUM(CASE WHEN ry.name = '装修土建' THEN 1 ELSE 0 END) '装修土建',   "
				+ "  SUM(CASE WHEN ry.name = '家用电器' THEN 1 ELSE 0 END) '家用电器',   "
				+ "  SUM(CASE WHEN ry.name = '照明供电' THEN 1 ELSE 0 END) '照明供电',   "
				+ "  SUM(CASE WHEN ry.name = '弱电' THEN 1 ELSE 0 END) '弱电',   "
				+ "  SUM(CASE WHEN ry.name = '家具' THEN 1 ELSE 0 END) '家具',   "
				+ "  SUM(CASE WHEN ry.name = '设施改动' THEN 1 ELSE 0 END) '设施改动',   "
				+ "  SUM(CASE WHEN ry.name = '其他' THEN 1 ELSE 0 END) '其他',   "
				+ "  COUNT(1) '合计'   "
				+ "  FROM   "
				+ "  prop_repair re,   "
				+ "  cm_place pl,   "
				+ "  prop_repair_detail de,   "
				+ "  cm_building bu,   "
				+ "  prop_repairclassify ry   "
				+ "  WHERE re.pkPlace = pl.pkPlace   "
				+ "  AND re.pkRepair = de.pkRepair   "
				+ "  AND bu.pkBuilding = pl.pkBuilding   "
				+ "  AND re.pkServiceClassify = ry.pkRepairClassify   "
				+ "  AND de.operateType = 'Reject'   "
				+ "  AND de.createDate > ? AND de.createDate < ?   "
				+ "  GROUP BY bu.name ";
		List<Object[]> obj = getSession().createSQLQuery(sql)
				.setParameter(0, start).setParameter(1, end).list();
		// Column i + 1 of each result row holds the count for repair type i
		for (int i = 0; i < repair.length; i++) {
			showData(obj, building, repair[i], list_repairReject, i + 1);
		}

		return list_repairReject;
	}

	/**
	 * Emits one row per building entry, with count 0 when no SQL row has that name (compared
	 * ignoring case). It then adds one more row, labelled with the last building entry, that holds
	 * the sum over matched rows. With 17 building labels this gives 18 rows per repair type, 162
	 * in all.
	 */
	public void showData(List<Object[]> obj, String[] building,
			String repairName, List<RepairReject> list_repairReject, int col) {
		int repairSum = 0;
		for (int i = 0; i < building.length; i++) {
			RepairReject reject = new RepairReject();
			reject.setBuilding(building[i]);
			reject.setRepairName(repairName);
			reject.setCount(0);
			for (int j = 0; j < obj.size(); j++) {
				Object[] o = obj.get(j);
				// Buildings that the SQL returns but that are absent from building are left out of
				// both the rows and repairSum.
				if (o[0].toString().equalsIgnoreCase(building[i])) {
					reject.setCount(Integer.valueOf(o[col].toString()));
					repairSum += Integer.valueOf(o[col].toString());
				}
			}
			list_repairReject.add(reject);
		}
		RepairReject reject = new RepairReject();
		reject.setBuilding(building[building.length - 1]);
		reject.setRepairName(repairName);
		reject.setCount(repairSum);
		list_repairReject.add(reject);
	}
}
