package com.evvirio.elcms.core.webapp.spring;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明“模型对象”属性自动填写。
 * 通过该注解可以自动填写请求参数里面不存在的bean属性。
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ModelFilling {
	
	/**
	 * 控制模型对象哪个属性被填写
	 * @return 需要填写的模型对象属性
	 */
	String[] value() default {};
}
