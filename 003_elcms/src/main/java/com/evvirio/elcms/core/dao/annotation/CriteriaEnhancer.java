package com.evvirio.elcms.core.dao.annotation;

import com.evvirio.elcms.core.dao.hibernate.ICriteriaEnhancer;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>条件增强<p>
 *       <br/>
 */
@Target({})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CriteriaEnhancer {
    /**
     * 增强具体实现类
     * 
     * @return
     */
    public Class<? extends ICriteriaEnhancer> impl();

    /**
     * 增强实现需要的参数
     * 
     * @return
     */
    public String parameter() default "";
}
