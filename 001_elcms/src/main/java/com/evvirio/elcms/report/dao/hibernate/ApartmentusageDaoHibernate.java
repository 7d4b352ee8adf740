/*
 * Reports how many apartment-use rooms each building has in each room status. One native query
 * groups rooms by building and status, and each result row becomes an Apartmentusage. A building
 * therefore appears once for every status its rooms have.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IApartmentusageDao;
import com.evvirio.elcms.report.vo.Apartmentusage;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 养老公寓使用情况Dao实现
 */
@Repository
public class ApartmentusageDaoHibernate extends ReportDaoHibernate implements
		IApartmentusageDao {
	/**
	 * 查询养老公寓的使用情况
	 */
	@Override
	public List<Apartmentusage> query() {
		// 定义查询结果的集合
		List<Apartmentusage> list = new ArrayList<Apartmentusage>();
		// 执行查询
		String sql = "select name,status,count(1) from cm_room c,cm_building cm "
				+ "where c.pkBuilding = cm.pkBuilding and c.useType='Apartment' "
				+ "group by cm.pkBuilding, cm.name,c.status";
		List<Object[]> obj = this.getSession().createSQLQuery(sql).list();
		// 构建养老公寓使用情况对象
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			// The stored status text must match a Room.Status constant name exactly, or valueOf
			// throws IllegalArgumentException and the whole query fails.
			Apartmentusage apartment = new Apartmentusage(o[0].toString(),
					Room.Status.valueOf(o[1].toString()),
					Integer.parseInt(o[2].toString()));
			list.add(apartment);
		}
		// 返回结果
		return list;
	}
}
