/*
 * Turns a field carrying both @Between and @Column into a range restriction. The field's own value
 * on the condition object becomes a lower bound (ge), and a companion property becomes an upper
 * bound (le). Either bound is skipped when its value is null.
 */
package com.evvirio.elcms.core.dao.hibernate;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.util.PropertyUtils;

import java.lang.reflect.Field;

import javax.persistence.Column;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

/**
 * <p>增加Between条件<p>
 *       <br/>
 */
public class BetweenConditionAdder implements IConditionAdder {

    public boolean addCondition(Criteria criteria, Field f, Object cond) {
        boolean dealed = false;

        Between between = f.getAnnotation(Between.class);

        if (null != between && null != f.getAnnotation(Column.class)) {
            Object value = PropertyUtils.getProperty(cond, f.getName());
            if (null != value) {
                criteria.add(Restrictions.ge(f.getName(), value));
                dealed = true;
            }

            String endField = between.end();
            if (StringUtils.isBlank(endField)) {
                // For a field createDate with no end() given, the upper bound is read from the
                // property createDateEnd.
                endField = f.getName() + "End";
            }
            // The end property is optional; if the condition object has no readable property of
            // that name, only the lower bound applies.
            if (PropertyUtils.isReadable(cond, endField)) {
                Object endValue = PropertyUtils.getProperty(cond, endField);
                if (null != endValue) {
                    criteria.add(Restrictions.le(f.getName(), endValue));
                    dealed = true;
                }
            }

        }

        // True when at least one bound was added, which stops ConditionQuery from trying later
        // adders on this field.
        return dealed;
    }

}
