/*
 * Spring repository for RoomTypeLowConsumeList entities; all operations come from
 * GenericDaoHibernate, and the constructor only supplies the entity class to the base.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IRoomTypeLowConsumeListDao;
import com.evvirio.elcms.community.model.RoomTypeLowConsumeList;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class RoomTypeLowConsumeListDaoHibernate extends
		GenericDaoHibernate<RoomTypeLowConsumeList, Long> implements
		IRoomTypeLowConsumeListDao {

	public RoomTypeLowConsumeListDaoHibernate() {
		super(RoomTypeLowConsumeList.class);
	}

}
