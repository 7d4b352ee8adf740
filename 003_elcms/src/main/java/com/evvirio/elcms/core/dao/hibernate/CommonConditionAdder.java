/*
 * Fallback equality filter: for a field mapped with @Id, @Column or @Enumerated, a non-null value
 * on the condition object becomes eq(fieldName, value).
 */
package com.evvirio.elcms.core.dao.hibernate;

import com.evvirio.elcms.core.util.PropertyUtils;

import java.lang.reflect.Field;

import javax.persistence.Column;
import javax.persistence.Enumerated;
import javax.persistence.Id;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

/**
 * <p>普通相等条件增加<p>
 *       <br/>
 */
public class CommonConditionAdder implements IConditionAdder {

    public boolean addCondition(Criteria criteria, Field f, Object cond) {
        if (null != f.getAnnotation(Id.class) || null != f.getAnnotation(Column.class) || null != f.getAnnotation(Enumerated.class)) {
            Object value = PropertyUtils.getProperty(cond, f.getName());
            // Null means the field is not filtered, so a condition object with every such field
            // null adds no restriction.
            if (null != value) {
                criteria.add(Restrictions.eq(f.getName(), value));
                return true;
            }
        }
        return false;
    }
}
