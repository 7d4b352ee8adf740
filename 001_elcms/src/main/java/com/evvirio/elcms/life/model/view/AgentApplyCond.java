package com.evvirio.elcms.life.model.view;

import com.evvirio.elcms.life.model.AgentApply;

/**
 * Query condition for AgentApply, bound from the query request.
 */
public class AgentApplyCond extends AgentApply {
	/**
	 * Adds no fields. The inherited AgentApply properties serve as the filter values.
	 */
	private static final long serialVersionUID = 2195550858763527708L;
}
