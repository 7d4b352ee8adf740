/*
 * Spring AOP advisor that, before each @RequestMapping method of a @Controller class runs,
 * completes arguments marked with @ModelFilling from their stored copies. The before advice finds
 * those parameters and calls fill, first for each listed nested property with a dotted request
 * prefix, then for the argument itself with those properties excluded. fill reads the current
 * servlet request's parameters and copies every field the request did not submit from the entity
 * loaded by id, so a partial form post does not blank unsent fields.
 */
package com.evvirio.elcms.core.webapp.spring;

import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.model.ModelUtils;
import com.evvirio.elcms.core.service.IGenericModelService;
import com.evvirio.elcms.core.util.PropertyUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Id;
import javax.persistence.Version;

import org.aopalliance.aop.Advice;
import org.apache.commons.lang.ArrayUtils;
import org.springframework.aop.ClassFilter;
import org.springframework.aop.MethodBeforeAdvice;
import org.springframework.aop.MethodMatcher;
import org.springframework.aop.Pointcut;
import org.springframework.aop.PointcutAdvisor;
import org.springframework.aop.support.annotation.AnnotationClassFilter;
import org.springframework.aop.support.annotation.AnnotationMethodMatcher;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 对标注了{@link ModelFilling}的参数，将请求中未提交的属性值设定为原实体类数据
 * 
 */
@Component
public class ModelAttributeAutoFillAdvisor implements PointcutAdvisor {

	/**
	 * Loads the stored entity, by id and type, whose values fill unsubmitted fields.
	 */
	@Autowired
	private IGenericModelService mservice;

	private void aopBefore(Method method, Object[] args, Object target)
			throws Throwable {
		Annotation[][] paramAnnotations = method.getParameterAnnotations();

		for (int i = 0; i < paramAnnotations.length; i++) {
			Annotation[] annotations = paramAnnotations[i];
			for (Annotation annotation : annotations) {
				if (annotation instanceof ModelFilling) {
					// Nested properties filled on their own pass are collected here so that the
					// outer pass leaves them as bound.
					List<String> excludes = new ArrayList<>();
					Object model = args[i];
					String[] fillProps = ((ModelFilling) annotation).value();
					for (String prop : fillProps) {
						Object propValue = PropertyUtils.getProperty(model,
								prop);
						if (null != propValue) {
							// A non-null nested value is checked against prefixed request keys:
							// for property dept and its field name, the key is dept.name. A nested
							// value that is not a BaseModel makes fill throw.
							fill(propValue, prop + ".", null);
							excludes.add(prop);
						}
					}
					fill(model, "", excludes.toArray(new String[excludes.size()]));
					// Only the first @ModelFilling on a parameter is handled.
					break;
				}
			}
		}
	}
	
	private void fill(Object obj, String prefix, String[] excludes) {
		final Class<?> type = obj.getClass();
		if(!BaseModel.class.isAssignableFrom(type)) {
			throw new AppException("@ModelFilling 只能标注在模型参数上：" + type.getName());
		}
		BaseModel model = (BaseModel) obj;

		Long id = ModelUtils.getId(model);
		// With no id the argument is a new entity with no stored copy, so nothing is filled.
		if(null == id) {
			return;
		}
		
		// Needs a request bound to the current thread, as it is during handler execution.
		ServletRequestAttributes sra = (ServletRequestAttributes)RequestContextHolder.getRequestAttributes();
		Map<String, String[]> parameterMap = sra.getRequest().getParameterMap();
		
		Object orgModel = null;
		// Fields are walked across the class hierarchy. Id, version and serialVersionUID are
		// skipped so that the identity bound from the request is kept.
		for (Field field : PropertyUtils.getAllDeclaredFields(type)) {
			if (null == field.getAnnotation(Id.class)
					&& null == field.getAnnotation(Version.class) // 防止丢失乐观锁
					&& !"serialVersionUID".equals(field.getName())) {
				String prop = field.getName();
				// A field counts as submitted when a parameter with that exact prefixed name
				// exists, even if its value is empty. excludes may be null, which
				// ArrayUtils.contains treats as containing nothing.
				if (!parameterMap.containsKey(prefix + prop) 
						&& !ArrayUtils.contains(excludes, prop)) {
					// The stored entity is loaded lazily, at most once per fill call, and only if
					// some field needs it.
					if (null == orgModel) {
						orgModel = mservice.getById(id, type);
					}
					PropertyUtils.setProperty(model, prop, PropertyUtils.getProperty(orgModel, prop));
				}
			}
		}
	}

	/**
	 * Runs aopBefore ahead of every matched handler invocation.
	 */
	@Override
	public Advice getAdvice() {
		return new MethodBeforeAdvice() {

			@Override
			public void before(Method method, Object[] args, Object target)
					throws Throwable {
				aopBefore(method, args, target);
			}
		};
	}

	@Override
	public boolean isPerInstance() {
		return true;
	}

	@Override
	public Pointcut getPointcut() {
		return new Pointcut() {

			@Override
			public MethodMatcher getMethodMatcher() {
				return new AnnotationMethodMatcher(RequestMapping.class);
			}

			@Override
			public ClassFilter getClassFilter() {
				return new AnnotationClassFilter(Controller.class);
			}
		};
	}
}
