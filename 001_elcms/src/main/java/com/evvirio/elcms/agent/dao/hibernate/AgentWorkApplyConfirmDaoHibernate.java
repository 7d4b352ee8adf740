/*
 * Hibernate DAO for AgentWorkApplyConfirm with Long keys. It only hands the entity class to
 * GenericDaoHibernate, so all of its behaviour comes from that base class.
 */
package com.evvirio.elcms.agent.dao.hibernate;

import com.evvirio.elcms.agent.dao.IAgentWorkApplyConfirmDao;
import com.evvirio.elcms.agent.model.AgentWorkApplyConfirm;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class AgentWorkApplyConfirmDaoHibernate extends
		GenericDaoHibernate<AgentWorkApplyConfirm, Long> implements
		IAgentWorkApplyConfirmDao {

	public AgentWorkApplyConfirmDaoHibernate() {
		super(AgentWorkApplyConfirm.class);
	}

}
