/*
 * Adds an IN restriction for a mapped field marked @In, reading the list from a companion property
 * of the condition object.
 */
package com.evvirio.elcms.core.dao.hibernate;

import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.util.PropertyUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class InConditionAdder implements IConditionAdder {
	/**
	 * Only fields with one of these mapping annotations get an IN restriction.
	 */
	private static final List<Class<? extends Annotation>> supported = Arrays
			.asList(Id.class, Column.class, ManyToOne.class,
					OneToOne.class, Enumerated.class);

	@Override
	public boolean addCondition(Criteria criteria, Field f, Object cond) {
		In in = f.getAnnotation(In.class);
		if (null == in || !isSupported(f))
			return false;
		// A blank @In value means the companion is the field name plus In, e.g. status reads
		// statusIn; otherwise the value is the full property name.
		String inPropName = StringUtils.isBlank(in.value())? f.getName() + "In" : in.value();
		if (!PropertyUtils.isReadable(cond, inPropName))
			return false;
		Object values = PropertyUtils.getProperty(cond, inPropName);
		if (null != values) {
			// An empty list yields the always-false SQL 1 <> 1, so no rows match instead of an
			// empty IN list being built.
			if (((Collection<?>)values).isEmpty()) {
				// in empty is error
				criteria.add(Restrictions.sqlRestriction(" 1 <> 1 "));
			} else {
				criteria.add(Restrictions.in(f.getName(), (Collection<?>)values));
			}
			return true;
		}
		// A null list adds nothing and reports the field as not handled.
		return false;
	}

	private boolean isSupported(Field f) {
		for (Class<? extends Annotation> clz : supported) {
			if (null != f.getAnnotation(clz)) {
				return true;
			}
		}
		return false;
	}

}
