/*
 * Repository for RoomType that adds apartment(), a native query listing each room type used by at
 * least one room whose useType is Apartment. Each row becomes a new RoomType holding only key and
 * name.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IRoomTypeDao;
import com.evvirio.elcms.community.model.RoomType;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class RoomTypeDaoHibernate extends GenericDaoHibernate<RoomType, Long> implements IRoomTypeDao{

	public RoomTypeDaoHibernate() {
		super(RoomType.class);
	}

	@Override
	public List<RoomType> apartment() {
		List<RoomType> list = new ArrayList<RoomType>();
		StringBuffer sql1 = new StringBuffer();
		// DISTINCT collapses rooms sharing a type into one row, so ten apartment rooms of one type
		// give a single entry.
		sql1.append(" SELECT DISTINCT  ");
		sql1.append(" 	t.pkRoomType, ");
		sql1.append(" 	r. NAME ");
		sql1.append(" FROM ");
		sql1.append(" 	cm_room t, ");
		sql1.append(" 	cm_roomtype r ");
		sql1.append(" WHERE ");
		sql1.append(" 	t.pkRoomType = r.pkRoomType ");
		sql1.append(" 	AND t.useType = 'Apartment' ");
		
		List<Object[]> obj = getSession().createSQLQuery(sql1.toString()).list();
		
		for (int i = 0; i < obj.size(); i++) {
			RoomType roomType = new RoomType();
			roomType.setPkRoomType(Long.valueOf(obj.get(i)[0].toString()));
			roomType.setName(obj.get(i)[1].toString());
			list.add(roomType);
		}
		return list;
	}

	
}
