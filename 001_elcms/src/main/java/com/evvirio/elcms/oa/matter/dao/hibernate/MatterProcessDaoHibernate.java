/*
 * Spring-registered Hibernate implementation of IMatterProcessDao; all behavior comes from
 * GenericDaoHibernate, which the constructor binds to the MatterProcess entity class.
 */
package com.evvirio.elcms.oa.matter.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.oa.matter.dao.IMatterProcessDao;
import com.evvirio.elcms.oa.matter.model.MatterProcess;

import org.springframework.stereotype.Repository;

@Repository
public class MatterProcessDaoHibernate extends GenericDaoHibernate<MatterProcess, Long> implements IMatterProcessDao{


	public MatterProcessDaoHibernate(){
		super(MatterProcess.class);
	}

	
}
