/*
 * Spring repository bean giving Hibernate access to AgentWork by Long key. All of its behaviour is
 * inherited from GenericDaoHibernate, bound here to AgentWork.class.
 */
package com.evvirio.elcms.agent.dao.hibernate;

import com.evvirio.elcms.agent.dao.IAgentWorkDao;
import com.evvirio.elcms.agent.model.AgentWork;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class AgentWorkDaoHibernate extends GenericDaoHibernate<AgentWork, Long>
		implements IAgentWorkDao {

	public AgentWorkDaoHibernate() {
		super(AgentWork.class);
	}

}
