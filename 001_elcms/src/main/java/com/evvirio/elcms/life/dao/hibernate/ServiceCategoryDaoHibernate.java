/*
 * Hibernate DAO for ServiceCategory entities; all its persistence behaviour comes from
 * GenericDaoHibernate, which the constructor binds to the ServiceCategory class.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IServiceCategoryDao;
import com.evvirio.elcms.life.model.ServiceCategory;

import org.springframework.stereotype.Repository;

@Repository
public  class ServiceCategoryDaoHibernate extends GenericDaoHibernate<ServiceCategory, Long> implements
		IServiceCategoryDao {

	public ServiceCategoryDaoHibernate(){
		super(ServiceCategory.class);
	}
	
}
