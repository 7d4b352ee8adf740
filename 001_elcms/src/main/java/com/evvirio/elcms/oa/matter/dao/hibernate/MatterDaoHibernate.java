/*
 * Spring-registered Hibernate implementation of IMatterDao; all behavior comes from
 * GenericDaoHibernate, which the constructor binds to the Matter entity class.
 */
package com.evvirio.elcms.oa.matter.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.oa.matter.dao.IMatterDao;
import com.evvirio.elcms.oa.matter.model.Matter;

import org.springframework.stereotype.Repository;

@Repository
public class MatterDaoHibernate extends GenericDaoHibernate<Matter, Long> implements IMatterDao{


	public MatterDaoHibernate(){
		super(Matter.class);
	}

	
}
