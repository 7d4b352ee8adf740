/*
 * Reads properties uniformly from beans and Maps, treating map keys as property names. It follows
 * dotted paths across collections and arrays by flattening every step into a list.
 * getPropertyValueAsList walks a path, getSimplePropertyType reports the element type behind one
 * property, and toList is the flattening step they and FetchPropertiesHolder share.
 */
package com.evvirio.elcms.core.webapp.spring;

import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.util.PropertyUtils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 通用的属性的工具类，支持Map。形如“abc.aa.bb”格式获取属性，到属性为集合时候必须后面添加this属性
 */
public class GenPropUtils {
	/**
	 * Path segment that stands for the current value itself rather than one of its properties.
	 */
	public static String PROPERTY_NAME_THIS = "this";

	/**
	 * 获取属性的名称集合
	 * 
	 * @param object
	 * @return
	 */
	public static List<String> getPropertyNames(Object object) {
		if (object instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, ?> map = (Map<String, ?>) object;
			return getPropertyNames(map);
		}

		List<String> names = new ArrayList<>();
		for (PropertyDescriptor pd : PropertyUtils.getPropertyDescriptors(object)) {
			// Bean introspection reports getClass as a "class" property, so it is dropped.
			if (!"class".equals(pd.getName())) {
				names.add(pd.getName());
			}
		}
		return names;
	}

	private static List<String> getPropertyNames(Map<?, ?> map) {
		return map.keySet().stream().map(a -> a.toString()).collect(Collectors.toList());
	}

	/**
	 * 获取一层属性的类型，如果属性为集合，则为集合元素的类型，无法确定时取第一个元素的类型，如果集合为空，则为Object类型
	 * 
	 * @param bean
	 *            the bean
	 * @param propName
	 *            the simple property name
	 * 
	 * @return the simple property type
	 */
	public static Class<?> getSimplePropertyType(Object bean, String propName) {
		if (bean instanceof Map) {
			if (PROPERTY_NAME_THIS.equals(propName)) {
				return bean.getClass();
			}
			@SuppressWarnings("unchecked")
			Map<String, ?> map = (Map<String, ?>) bean;
			return getValueType(map, propName);
		}

		PropertyDescriptor[] pds = PropertyUtils.getPropertyDescriptors(bean);
		for (PropertyDescriptor pd : pds) {
			if (pd.getName().equals(propName)) {
				Method m = PropertyUtils.getReadMethod(pd);
				Class<?> returnType = null;
				// For a collection, the first type argument of the declared return type is
				// unwrapped, e.g. List<? extends Item> gives Item. When it is a type variable, the
				// type comes from the first element of the actual value, or Object when empty.
				if (Collection.class.isAssignableFrom(m.getReturnType())) {
					Type subType = ((ParameterizedType) m.getGenericReturnType()).getActualTypeArguments()[0];
					returnType = getInnerClassOfType(subType);
					if (null == returnType) {
						Object value = PropertyUtils.getProperty(bean, propName);
						returnType = getInnerClassOfObject(value);
					}
				} else if (m.getReturnType().isArray()) {
					returnType = m.getReturnType().getComponentType();
				} else {
					returnType = m.getReturnType();
				}
				return returnType;
			}
		}
		throw new AppException("未找到对象" + bean.getClass() + "的属性" + propName + "的read方法");
	}

	private static Class<?> getInnerClassOfType(Type type) {
		Type subType = null;
		// Unwraps recursively: a wildcard becomes its first upper bound and a parameterized type
		// its first argument, so Set<Item> gives Item; a type variable gives null.
		if (WildcardType.class.isAssignableFrom(type.getClass())) {
			subType = ((WildcardType) type).getUpperBounds()[0];
		} else if (ParameterizedType.class.isAssignableFrom(type.getClass())) {
			subType = ((ParameterizedType) type).getActualTypeArguments()[0];
		} else if (TypeVariable.class.isAssignableFrom(type.getClass())) {
			return null;
		} else {
			return (Class<?>) type;
		}
		return getInnerClassOfType(subType);
	}

	private static Class<?> getInnerClassOfObject(Object value) {
		List<Object> list = toList(value);
		return list.isEmpty() ? Object.class : list.get(0).getClass();
	}

	private static Class<?> getValueType(Map<?, ?> map, String key) {
		Object value = map.get(key);
		if (null == value) {
			return Object.class;
		}
		List<Object> list = toList(value);
		if (list.isEmpty()) {
			return Object.class;
		}
		return list.get(0).getClass();
	}

	/**
	 * 根据属性的链条获取对应的值集合
	 * 
	 * @param obj
	 * @param propName
	 * @return
	 */
	public static List<Object> getPropertyValueAsList(Object obj, String propName) {
		List<Object> values = toList(obj);
		// Each segment maps every current value to its property and flattens the results, so
		// "orders.items" on one customer yields all items of all orders, and null values drop out.
		for (String shotProp : propName.split("\\.")) {
			List<Object> curValues = new ArrayList<>();
			for (Object curvalue : values) {
				curValues.addAll(getPropertyValueAsList0(curvalue, shotProp));
			}
			values = curValues;
		}
		return values;
	}

	private static List<Object> getPropertyValueAsList0(Object obj, String shotProp) {
		if (PROPERTY_NAME_THIS.equals(shotProp)) {
			return toList(obj);
		}

		return toList(PropertyUtils.getProperty(obj, shotProp));
	}

	static List<Object> toList(Object obj) {
		List<Object> list = new ArrayList<>();
		// Null becomes an empty list, so a missing value adds nothing. Collections and object
		// arrays are flattened at every depth with null elements dropped, while a Map counts as a
		// single value.
		if (null == obj) {
			return list;
		}
		if (obj instanceof Collection) {
			for (Object subObj : (Collection<?>) obj) {
				list.addAll(toList(subObj));
			}
		} else if (obj.getClass().isArray()) {
			for (Object subObj : (Object[]) obj) {
				list.addAll(toList(subObj));
			}
		} else {
			list.add(obj);
		}
		return list;
	}
}
