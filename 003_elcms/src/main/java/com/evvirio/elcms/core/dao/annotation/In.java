package com.evvirio.elcms.core.dao.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>相应字段在Criteria时增加in条件<p>
 *       <br/>
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface In {    
    /**
     * 关联的字段， 默认为注解的字段本身
     */
    String value() default "";
    
}
