/*
 * Turns a non-null to-one relation property into a left-joined sub-criteria whose restrictions
 * come from that related object.
 */
package com.evvirio.elcms.core.dao.hibernate;

import com.evvirio.elcms.core.util.PropertyUtils;

import java.lang.reflect.Field;

import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

import org.hibernate.Criteria;
import org.hibernate.sql.JoinType;

public class ToOneRelationalConditionAdder implements IConditionAdder {

	@Override
	public boolean addCondition(Criteria criteria, Field f, Object cond) {
		if (null != f.getAnnotation(ManyToOne.class)
				|| null != f.getAnnotation(OneToOne.class)) {
			Object value = PropertyUtils.getProperty(cond, f.getName());
			if (null != value) {
				// 因为使用了 eq ,即便过滤条件都是默认值，inner join 同样会过滤掉null，所以使用LeftJoin
				Criteria relCriteria = criteria.createCriteria(f.getName(),JoinType.LEFT_OUTER_JOIN);
				// The related object's runtime class drives ConditionQuery; a null property
				// returns false without creating a join.
				ConditionQuery.addCondition(relCriteria, value.getClass(), value);
				return true;
			}
		}
		return false;
	}

}
