/*
 * Hibernate DAO for AgentWorkProcess with Long keys. The constructor binds GenericDaoHibernate to
 * AgentWorkProcess.class, and @Repository registers the class with Spring as the bean for
 * IAgentWorkProcessDao.
 */
package com.evvirio.elcms.agent.dao.hibernate;

import com.evvirio.elcms.agent.dao.IAgentWorkProcessDao;
import com.evvirio.elcms.agent.model.AgentWorkProcess;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class AgentWorkProcessHibernate extends
		GenericDaoHibernate<AgentWorkProcess, Long> implements
		IAgentWorkProcessDao {

	public AgentWorkProcessHibernate() {
		super(AgentWorkProcess.class);
	}

}
