/*
 * Turns a to-many relation property into a join whose sub-criteria is built from one element of
 * the set.
 */
package com.evvirio.elcms.core.dao.hibernate;

import com.evvirio.elcms.core.util.PropertyUtils;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Set;

import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;

import org.hibernate.Criteria;

public class ToManyRelationalConditionAdder implements IConditionAdder {

	@Override
	public boolean addCondition(Criteria criteria, Field f, Object cond) {
		if (null != f.getAnnotation(ManyToMany.class)
				|| null != f.getAnnotation(OneToMany.class)) {
			// The property must be a Set, and only the first element its iterator yields becomes
			// the condition. An empty or null set adds nothing and returns false.
			Set<?> setValue = (Set<?>) PropertyUtils.getProperty(cond, f.getName());
			if (null != setValue) {
				Iterator<?> iterator = setValue.iterator();
				if (iterator.hasNext()) {
					Object value = iterator.next();
					Criteria relCriteria = criteria.createCriteria(f.getName());
					ConditionQuery.addCondition(relCriteria, value.getClass(), value);
					return true;
				}
			}
		}
		return false;
	}

}
