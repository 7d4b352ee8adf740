/*
 * Spring repository for RoomTypeAssetList entities; all behaviour is inherited from
 * GenericDaoHibernate, and the constructor only names the entity class it serves.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IRoomTypeAssetListDao;
import com.evvirio.elcms.community.model.RoomTypeAssetList;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class RoomTypeAssetListDaoHibernate extends
		GenericDaoHibernate<RoomTypeAssetList, Long> implements
		IRoomTypeAssetListDao {

	public RoomTypeAssetListDaoHibernate() {
		super(RoomTypeAssetList.class);

	}

}
