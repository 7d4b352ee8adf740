/*
 * Spring repository for ServiceType entities, inheriting all operations from GenericDaoHibernate
 * bound to ServiceType.class.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IServiceTypeDao;
import com.evvirio.elcms.community.model.ServiceType;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class ServiceTypeDaoHibernate extends GenericDaoHibernate<ServiceType, Long> implements IServiceTypeDao {

	public ServiceTypeDaoHibernate() {
		super(ServiceType.class);
	}

}
