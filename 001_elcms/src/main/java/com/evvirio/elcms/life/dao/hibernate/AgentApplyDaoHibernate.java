/*
 * Hibernate repository for AgentApply records; it adds no queries of its own, so all persistence
 * comes from the generic base class.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IAgentApplyDao;
import com.evvirio.elcms.life.model.AgentApply;

import org.springframework.stereotype.Repository;

@Repository
public class AgentApplyDaoHibernate extends GenericDaoHibernate<AgentApply,Long> implements IAgentApplyDao {
	

	public AgentApplyDaoHibernate() {
		super(AgentApply.class);
	}

}
