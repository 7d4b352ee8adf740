package com.evvirio.elcms.core.dao.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>相应字段增加在Criteria时增增加between条件<p>
 *       <br/>
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Between {
    /**
     * 用来解释between的第二个参数的值的字段名。
     * 默认用类似firstProperty和firstPropertyEnd来取两个字段
     * 
     * @return
     */
    public String end() default "";
}
