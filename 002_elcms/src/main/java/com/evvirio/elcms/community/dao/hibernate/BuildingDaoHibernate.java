/*
 * Hibernate-backed repository for Building entities. The constructor hands Building.class to
 * GenericDaoHibernate so the inherited generic operations know which entity they work on.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IBuildingDao;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/** BuildingDaoHibernate.
 *
 * */
@Repository
public class BuildingDaoHibernate extends GenericDaoHibernate<Building, Long> implements IBuildingDao {

	public BuildingDaoHibernate() {
		super(Building.class);
	}
}
