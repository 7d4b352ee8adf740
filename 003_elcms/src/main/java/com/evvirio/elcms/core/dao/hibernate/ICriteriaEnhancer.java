/*
 * Configured once through init with a string, then adjusts each Criteria for a condition.
 */
package com.evvirio.elcms.core.dao.hibernate;

import org.hibernate.Criteria;

public interface ICriteriaEnhancer {
	public void init(String parameter);
	public Criteria enhance(Criteria criteria,Object cond);
}
