/*
 * Spring repository for ServiceIndicator entities; every operation is inherited from
 * GenericDaoHibernate, configured with ServiceIndicator.class.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IServiceIndicatorDao;
import com.evvirio.elcms.community.model.ServiceIndicator;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class ServiceIndicatorDaoHibernate extends GenericDaoHibernate<ServiceIndicator, Long>
implements IServiceIndicatorDao{

	public ServiceIndicatorDaoHibernate() {
		super(ServiceIndicator.class);
	}

}
