/*
 * Adds one field's restriction to a Criteria and returns whether it applied one.
 */
package com.evvirio.elcms.core.dao.hibernate;

import java.lang.reflect.Field;

import org.hibernate.Criteria;

public interface IConditionAdder {
	public boolean addCondition(Criteria criteria, Field f, Object cond);
}
