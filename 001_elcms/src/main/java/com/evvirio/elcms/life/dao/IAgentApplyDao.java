/*
 * Data access for AgentApply entities, keyed by Long, through IGenericDao alone.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.AgentApply;

public interface IAgentApplyDao extends IGenericDao<AgentApply, Long> {

}
