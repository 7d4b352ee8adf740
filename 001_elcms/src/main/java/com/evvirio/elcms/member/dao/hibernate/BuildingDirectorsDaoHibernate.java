/*
 * Exposes building directors as a Spring repository backed by the generic Hibernate base. It adds
 * nothing beyond handing the base the entity class.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.dao.IBuildingDirectorsDao;
import com.evvirio.elcms.member.model.BuildingDirectors;

import org.springframework.stereotype.Repository;

@Repository
public class BuildingDirectorsDaoHibernate extends GenericDaoHibernate<BuildingDirectors, Long>
		implements IBuildingDirectorsDao {

	public BuildingDirectorsDaoHibernate() {
		super(BuildingDirectors.class);
	}
}
