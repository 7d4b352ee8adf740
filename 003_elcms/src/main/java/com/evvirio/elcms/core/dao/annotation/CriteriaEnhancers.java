/*
 * Type-level container for several CriteriaEnhancer entries; CriteriaEnhancer has an empty target
 * list, so it can only appear nested inside this array.
 */
package com.evvirio.elcms.core.dao.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>增强条件<p>
 *       <br/>
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CriteriaEnhancers {

    public CriteriaEnhancer[] criteriaEnhancers();
    
}
