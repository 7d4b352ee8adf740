/*
 * Spring repository for Service entities, inheriting all operations from GenericDaoHibernate with
 * Service.class as the entity type.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IServiceDao;
import com.evvirio.elcms.community.model.Service;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class ServiceDaoHibernate extends GenericDaoHibernate<Service, Long>
		implements IServiceDao {

	public ServiceDaoHibernate() {
		super(Service.class);
	}

}
