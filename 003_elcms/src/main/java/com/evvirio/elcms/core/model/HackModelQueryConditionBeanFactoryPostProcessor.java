/*
 * Rewrites model bytecode with Javassist while Spring post-processes the bean factory. It first
 * makes BaseModel extend DefaultQueryCondition and loads it. It then scans for BaseModel
 * subclasses and sorts them from shallowest to deepest. For each declared field marked @Between or
 * @In, it adds a companion field, plus a getter and setter, annotated @Transient and @JsonIgnore.
 * Each changed class is loaded through toClass, which fails if that class is already loaded, so
 * this has to run before the models are used.
 */
package com.evvirio.elcms.core.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.exception.AppException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javassist.CannotCompileException;
import javassist.ClassClassPath;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtField;
import javassist.CtMethod;
import javassist.CtNewMethod;
import javassist.NotFoundException;
import javassist.bytecode.AnnotationsAttribute;
import javassist.bytecode.ConstPool;
import javassist.bytecode.SignatureAttribute.ClassType;
import javassist.bytecode.SignatureAttribute.MethodSignature;
import javassist.bytecode.SignatureAttribute.Type;
import javassist.bytecode.SignatureAttribute.TypeArgument;
import javassist.bytecode.annotation.Annotation;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;

/**
 * 1、设置Model添加继承DefaultQueryCondition。完成Model拥有自己的QueryCondition
 * 2、处理@Between注解，生成的xxxEnd属性不影响Hibernate，也不参与Json序列化。<br>
 * 3、处理@In注解，生成list集合类
 */
public class HackModelQueryConditionBeanFactoryPostProcessor implements
		BeanFactoryPostProcessor {
	private static final Logger log = LoggerFactory
			.getLogger(HackModelQueryConditionBeanFactoryPostProcessor.class);

	@Override
	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
		ClassPool pool = ClassPool.getDefault();
		try {
			// Adds the class path of this class's loader to the shared default pool, so pool.get
			// can find BaseModel and the model classes.
			pool.insertClassPath(new ClassClassPath(getClass()));
			
			// 加入继承父类
			CtClass cc = pool.get("com.evvirio.elcms.core.model.BaseModel");
			cc.setSuperclass(pool
					.get("com.evvirio.elcms.core.dao.hibernate.DefaultQueryCondition"));
			// Loads the changed BaseModel now, so any model class loaded later has
			// DefaultQueryCondition among its ancestors.
			cc.toClass();
			
			// 完成@Between/@In 注解处理
			//
			// 说明： 因为可能存在继承类对象的属性覆盖了另外一个类的，因此，用来存储的 List 必须按照继承等级从小到大的顺序进行处理。（否则覆盖之后不生效）
			for (String classname : findModelClassNames()) {
				deal(classname);
			}
		} catch (NotFoundException | CannotCompileException e) {
			// Any Javassist failure stops startup as an AppException.
			throw new AppException(e);
		}
	}

	// 使用javassist完成字节码动态增加字段及其 get/set 方法
	private void deal(String className) {
		// Records whether any field gained a companion, so toClass runs only for classes that were
		// changed.
		boolean modified = false;

		try {
			CtClass ct = ClassPool.getDefault().get(className);
			// Only fields declared in this class are checked; inherited annotated fields get their
			// companions when their own class is processed.
			for (CtField f : ct.getDeclaredFields()) {
				// Uses |= rather than ||, so dealIn still runs after dealBetween succeeds; a field
				// with both annotations gets two companion fields.
				modified |= dealBetween(f, ct);
				modified |= dealIn(f, ct);
			}
			if (modified) {
				ct.toClass();
			}
		} catch (NotFoundException | CannotCompileException
				| ClassNotFoundException e) {
			throw new AppException(e);
		}
	}

	private boolean dealBetween(CtField f, CtClass ct)
			throws ClassNotFoundException, CannotCompileException {
		// Reading the annotation loads its class, which is where ClassNotFoundException can come
		// from.
		Between between = (Between) f.getAnnotation(Between.class);
		if (null != between) {
			String end = between.end();
			// Example: field startDate with @Between and a blank end gives startDateEnd; with end
			// "To" it gives startDateTo.
			String suf = StringUtils.isBlank(end) ? "End" : end;
			String betweenName = f.getName() + suf;

			// Copies the original field, so the end field keeps the same type and modifiers.
			CtField endField = new CtField(f, f.getDeclaringClass());
			endField.setName(betweenName);

			// @Transient keeps Hibernate from mapping the added field, and @JsonIgnore keeps it
			// out of JSON.
			addAnnotations(new String[] { "javax.persistence.Transient",
					"com.fasterxml.jackson.annotation.JsonIgnore" }, endField,
					ct.getClassFile().getConstPool());

			ct.addField(endField);
			addGetterAndSetter(endField, ct, null);
			return true;
		}
		return false;
	}

	private boolean dealIn(CtField f, CtClass ct)
			throws ClassNotFoundException, CannotCompileException,
			NotFoundException {
		In in = (In) f.getAnnotation(In.class);
		if (null != in) {
			// Example: field status with @In and a blank value gives a field named statusIn.
			String suf = StringUtils.isBlank(in.value()) ? "In" : in.value();

			// build generic List type
			ClassType ctype = new ClassType("java.util.List",
					new TypeArgument[] { new TypeArgument(new ClassType(f
							.getType().getName())) });

			// build Field
			CtField inField = CtField.make("private java.util.List "
					+ f.getName() + suf + ";", ct);
			// The field is declared as a raw java.util.List. Its element type, which is the
			// annotated field's type, is recorded only in this generic signature, where reflection
			// can read it.
			inField.setGenericSignature(ctype.encode());

			// add Annotations
			addAnnotations(new String[] { "javax.persistence.Transient",
					"com.fasterxml.jackson.annotation.JsonIgnore" }, inField,
					ct.getClassFile().getConstPool());

			// Add Field
			ct.addField(inField);

			// Passes the List type so the accessors also carry generic signatures; dealBetween
			// passes null because its copied field is not generic.
			addGetterAndSetter(inField, ct, ctype);
			return true;
		}

		return false;
	}

	private void addGetterAndSetter(CtField f, CtClass ct, ClassType genericType)
			throws CannotCompileException {
		// Upper-cases the first letter. Example: startDateEnd gives getStartDateEnd and
		// setStartDateEnd.
		String upper = f.getName().replaceFirst("" + f.getName().charAt(0),
				("" + f.getName().charAt(0)).toUpperCase());

		CtMethod getter = CtNewMethod.getter("get" + upper, f);
		if (null != genericType) {
			// The getter's signature declares a return type of List with the element type.
			getter.setGenericSignature(new MethodSignature(null, null,
					genericType, null).encode());
		}
		ct.addMethod(getter);

		CtMethod setter = CtNewMethod.setter("set" + upper, f);
		if (null != genericType) {
			// The setter's signature declares one parameter of List with the element type.
			setter.setGenericSignature(new MethodSignature(null,
					new Type[] { genericType }, null, null).encode());
		}
		ct.addMethod(setter);
		log.debug("处理类型：{}, 增加了属性 [{}] 以及 get/set 方法", ct.getName(), f.getName());
	}

	/**
	 * Puts all the given annotations into a single runtime-visible attribute, so they can be read
	 * by reflection at run time.
	 */
	private void addAnnotations(String[] annoNames, CtField f, ConstPool cp) {
		AnnotationsAttribute attribute = new AnnotationsAttribute(cp,
				AnnotationsAttribute.visibleTag);

		for (String aName : annoNames) {
			Annotation annotation = new Annotation(aName, cp);
			attribute.addAnnotation(annotation);
		}

		f.getFieldInfo().addAttribute(attribute);
	}

    /**
     * 通过 Spring 的扫描机制，找到 com.evvirio.elcms 下继承了 BaseModel 的所有实体类，
     * 并按到 BaseModel 的继承层级从小到大排序。
     * @return
     */
	private List<String> findModelClassNames() {
		// With false, the default @Component filters are off. The override accepts any independent
		// class, meaning top-level or static nested, whether abstract or concrete.
		ClassPathScanningCandidateComponentProvider provider = new ClassPathScanningCandidateComponentProvider(
				false) {
			protected boolean isCandidateComponent(
					AnnotatedBeanDefinition beanDefinition) {
				return beanDefinition.getMetadata().isIndependent();
			}
		};
		// BaseModel itself also matches, with level 0.
		provider.addIncludeFilter(new AssignableTypeFilter(BaseModel.class));

		final List<String> beanClassNames = new ArrayList<String>();

		Set<BeanDefinition> components = provider
				.findCandidateComponents("com/evvirio/elcms");

		for (BeanDefinition component : components) {
			beanClassNames.add(component.getBeanClassName());
		}

		// Ascending depth puts each parent before its subclasses. Example: A extends BaseModel
		// (level 1) sorts before B extends A (level 2). Levels are recomputed on every comparison.
		Collections.sort(beanClassNames, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				return getClassLevelsFromBaseModel(o1)
						- getClassLevelsFromBaseModel(o2);
			}
		});

		return beanClassNames;
	}

	// 获取当前类到 BaseModel 的层级深度
	private int getClassLevelsFromBaseModel(String className) {
		int level = 0;
		String curClassName = className;
		while (!curClassName.equals(BaseModel.class.getName())) {
			try {
				curClassName = ClassPool.getDefault().get(curClassName)
						.getSuperclass().getName();
			} catch (NotFoundException e) {
				throw new AppException(e);
			}
			level++;
		}
		return level;
	}
}
