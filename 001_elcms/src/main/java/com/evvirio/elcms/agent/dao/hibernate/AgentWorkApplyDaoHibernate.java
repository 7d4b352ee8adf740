/*
 * Hibernate DAO for AgentWorkApply with Long keys, registered as a Spring repository. Its only
 * code passes AgentWorkApply.class to the GenericDaoHibernate constructor.
 */
package com.evvirio.elcms.agent.dao.hibernate;

import com.evvirio.elcms.agent.dao.IAgentWorkApplyDao;
import com.evvirio.elcms.agent.model.AgentWorkApply;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class AgentWorkApplyDaoHibernate extends
		GenericDaoHibernate<AgentWorkApply, Long> implements IAgentWorkApplyDao {

	public AgentWorkApplyDaoHibernate() {
		super(AgentWorkApply.class);
	}
}
