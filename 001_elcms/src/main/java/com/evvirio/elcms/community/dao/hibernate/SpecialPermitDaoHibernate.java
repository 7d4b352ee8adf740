/*
 * Spring repository for SpecialPermit entities; all operations come from GenericDaoHibernate with
 * SpecialPermit.class as the entity.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.ISpecialPermitDao;
import com.evvirio.elcms.community.model.SpecialPermit;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class SpecialPermitDaoHibernate extends GenericDaoHibernate<SpecialPermit, Long> implements ISpecialPermitDao{

	public SpecialPermitDaoHibernate() {
		super(SpecialPermit.class);
	}

}
