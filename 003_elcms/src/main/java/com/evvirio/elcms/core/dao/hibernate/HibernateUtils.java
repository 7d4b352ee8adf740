/*
 * Forces lazy Hibernate data in an object graph to load, so it can be read after the session
 * closes. Starting from the model, each property is visited recursively. Proxies are initialized
 * and replaced on their owner by the real object, and collections are rebuilt as plain HashSet or
 * ArrayList copies of their loaded elements. A shared set of visited objects stops cycles.
 */
package com.evvirio.elcms.core.dao.hibernate;

import com.evvirio.elcms.core.util.PropertyUtils;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.proxy.HibernateProxy;

public class HibernateUtils {
	/**
	 * 强制加载 model 的所有延迟加载属性（代理对象和集合），以便在 hibernate session
	 * 关闭后访问这些属性时不会抛出 LazyInitializationException。
	 */
	public static <T> T initialize(T model) {
		@SuppressWarnings("unchecked")
		T unmashed = (T) unmashPropertyIfNecessary(model, "this", new HashSet<Object>());
		return unmashed;
	}

	/**
	 * Enums are returned untouched. Any collection that is neither a Set nor a List raises
	 * UnsupportedOperationException.
	 */
	private static Object unmashPropertyIfNecessary(Object model, String propName,Set<Object> dealed) {
		Object value = PropertyUtils.getProperty(model, propName);
		if (null == value) {
			return null;
		}
		if (value instanceof Enum) {
			return value;
		}
		if (value instanceof HibernateProxy) {
			HibernateProxy proxy = (HibernateProxy) value;
			proxy.getHibernateLazyInitializer().initialize();
			value = proxy.getHibernateLazyInitializer().getImplementation();
			PropertyUtils.setProperty(model, propName, value);
		}
		if (value instanceof Collection) {
			Collection<?> old = (Collection<?>) value;
			Collection<Object> newValue = null;
			if (value instanceof Set) {
				newValue = new HashSet<Object>();
			} else if (value instanceof List) {
				newValue = new ArrayList<Object>();
			} else {
				throw new UnsupportedOperationException("不支持的数据类型：" + value.getClass());
			}
			for (Object obj : old) {
				newValue.add(unmashPropertyIfNecessary(obj, "this",dealed));
			}
			value = newValue;
		}
		
		//标记已经处理过的，避免 环行依赖；
		if(dealed.contains(value))
			return value;
		dealed.add(value);
		// The class property is skipped so the walk does not descend into Class objects.
		for (PropertyDescriptor pd : PropertyUtils.getPropertyDescriptors(value)) {
			if ("class".equals(pd.getName()))
				continue;
			unmashPropertyIfNecessary(value, pd.getName(),dealed);
		}
		return value;
	}
}
