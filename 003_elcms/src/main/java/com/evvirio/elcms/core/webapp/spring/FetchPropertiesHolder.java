/*
 * Keeps, per thread, which properties of a response object to fetch. One map goes from a dotted
 * path to property names parsed from a list such as "a,b.c"; the other goes from each object
 * reached along those paths to its names. prepareFetchPropsOfObject fills both: it takes defaults
 * from the object when the request gave no list, expands "*" into defaults, then resolves each
 * path against the object graph. getFetchPropsOfObject returns the second map, and the interceptor
 * sets the first map before a request and clears both afterwards.
 */
package com.evvirio.elcms.core.webapp.spring;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.Id;
import javax.persistence.Version;

import org.apache.commons.lang3.StringUtils;

/**
 * 需要获取的属性集合，key为对象，value为字符串数组，支持类似于“a.b.c”格式
 */
public class FetchPropertiesHolder {
	// fetch properties
	private final static String THIS_KEY = GenPropUtils.PROPERTY_NAME_THIS;
	/**
	 * Path of parent segments, or "this" for the root, to the names wanted at that level.
	 */
	private static ThreadLocal<Map<String, Set<String>>> fetchProps = new ThreadLocal<>();
	/**
	 * Each reached object, keyed by equals and hashCode, to the property names to fetch from it.
	 */
	private static ThreadLocal<Map<Object, Set<String>>> fetchPropsOfObj = new ThreadLocal<>();

	static void setFetchProperties(String fetchStr) {
		if (StringUtils.isBlank(fetchStr)) {
			fetchProps.remove();
		} else {
			fetchProps.set(toSetMap(fetchStr));
		}
	}

	static void setObjFetchProperties(Map<Object, Set<String>> map) {
		fetchPropsOfObj.set(map);
	}

	public static Map<Object, Set<String>> getFetchPropsOfObject() {
		return fetchPropsOfObj.get();
	}

	static void clean() {
		fetchProps.remove();
		fetchPropsOfObj.remove();
	}

	/**
	 * 将a,b,c.d,e.f类似结构的字符串转成Map结构
	 * 
	 * @param fetchStr
	 * @return
	 */
	private static Map<String, Set<String>> toSetMap(String fetchStr) {
		// Every segment is filed under the path of the segments before it: "a,b.c" gives
		// {this=[a,b], b=[c]}.
		Map<String, Set<String>> setMap = new HashMap<>();
		for (String prop : StringUtils.split(fetchStr, ",")) {
			String[] shotProps = prop.split("\\.");
			for (int i = 0; i < shotProps.length; i++) {
				String key = "";
				for (int j = 0; j < i; j++) {
					if (key.length() > 0) {
						key += ".";
					}
					key += shotProps[j];
				}
				if (key.length() == 0) {
					key = THIS_KEY;
				}
				String shotProp = shotProps[i];
				putToSetMap(key, shotProp, setMap);
			}
		}
		return setMap;
	}

	public static void prepareFetchPropsOfObject(Object value) {
		if (null == fetchProps.get()) {
			// Defaults are the object's own properties (collection-typed ones left out for beans)
			// plus id and version of related models.
			setFetchProperties(createDefaultFetchStrByObject(value));
		}

		// Exact class match; an error body gets msg and stackTrace and skips the path handling
		// below.
		if (BaseFormController.ExMsg.class == value.getClass()) {
			Map<Object, Set<String>> objFetchMap = new HashMap<>();
			objFetchMap.put(value, new HashSet<>(Arrays.asList(new String[] { "msg", "stackTrace" })));
			setObjFetchProperties(objFetchMap);
			return;
		}

		// 级联对象处理
		if (null != fetchProps.get() && null == fetchPropsOfObj.get()) {
			// fetchProps的*与实际的对象的属性集合相结合，获取默认的属性
			Map<String, Set<String>> defautMap = new HashMap<>();
			for (Map.Entry<String, Set<String>> entry : fetchProps.get().entrySet()) {
				if (entry.getValue().contains("*")) {
					// For path "b", the default "this" entry of the values at b is re-keyed to
					// "b", and an entry "c" to "b.c".
					String parentKey = entry.getKey();
					Object parentObj = GenPropUtils.getPropertyValueAsList(value, parentKey);

					Map<String, Set<String>> defaultParentMap = toSetMap(createDefaultFetchStrByObject(parentObj));
					for (Map.Entry<String, Set<String>> subEntry : defaultParentMap.entrySet()) {
						String newkey = subEntry.getKey();
						if (!THIS_KEY.equals(parentKey)) {
							String subkey = subEntry.getKey();
							if (subkey.startsWith(THIS_KEY)) {
								newkey = parentKey;
							} else {
								newkey = parentKey + "." + subkey;
							}
						}
						for (String temp : subEntry.getValue()) {
							putToSetMap(newkey, temp, defautMap);
						}
					}
					// Only the value set is changed during iteration; the new keys are merged
					// after the loop, since adding keys to the map being iterated would fail.
					entry.getValue().remove("*");
				}
			}
			mergeFetchProps(defautMap);

			// 属性与带获取的具体对象关联，用于排除掉不需要获取的属性
			Map<Object, Set<String>> objFetchMap = new HashMap<>();
			for (Map.Entry<String, Set<String>> entry : fetchProps.get().entrySet()) {
				// An object reached by several paths gets the union of their names, in a new set
				// so the set still held by fetchProps is not altered.
				for (Object v : GenPropUtils.getPropertyValueAsList(value, entry.getKey())) {
					Set<String> props = objFetchMap.get(v);
					if (null != props) {
						props = new HashSet<>(props);
						props.addAll(entry.getValue());
						objFetchMap.put(v, props);
					} else {
						objFetchMap.put(v, entry.getValue());
					}
				}
			}
			setObjFetchProperties(objFetchMap);
		}
	}

	private static void mergeFetchProps(Map<String, Set<String>> mergeMap) {
		Map<String, Set<String>> orgMap = fetchProps.get();
		for (Map.Entry<String, Set<String>> entry : mergeMap.entrySet()) {
			Set<String> orgSet = orgMap.get(entry.getKey());
			if (null == orgSet) {
				orgSet = new HashSet<>();
				orgMap.put(entry.getKey(), orgSet);
			}
			orgSet.addAll(entry.getValue());
		}
	}

	private static void putToSetMap(String key, String value, Map<String, Set<String>> setMap) {
		Set<String> set = setMap.get(key);
		if (null == set) {
			set = new HashSet<>();
			setMap.put(key, set);
		}
		set.add(value);
	}

	/**
	 * 根据实际的对象生成默认的属性，如id，version等固定的属性
	 * 
	 * @param obj
	 * @return
	 */
	private static String createDefaultFetchStrByObject(Object obj) {
		// Names come from the first element only, and for beans, collection-typed properties are
		// left out. E.g. fields name and owner, where owner's type extends BaseModel with @Id id
		// and @Version version, give "name,owner,owner.id,owner.version,", whose trailing comma
		// StringUtils.split ignores.
		List<Object> listObj = GenPropUtils.toList(obj);
		if (listObj.isEmpty()) {
			return "";
		}

		List<String> propNames = GenPropUtils.getPropertyNames(listObj.get(0));
		if (!Map.class.isAssignableFrom(listObj.get(0).getClass())) {
			propNames = propNames.stream().filter(a -> !Collection.class
					.isAssignableFrom(PropertyUtils.getPropertyRawType(listObj.get(0).getClass(), a))).collect(Collectors.toList());
		}
		// 先处理当前对象的属性
		StringBuffer fetchStr = new StringBuffer();
		for (String name : propNames) {
			fetchStr.append(name).append(",");
		}

		// 处理关联模型的默认属性
		for (String propName : propNames) {
			Class<?> propType = GenPropUtils.getSimplePropertyType(listObj.get(0), propName);
			if (BaseModel.class.isAssignableFrom(propType)) {
				String idFieldName = findPropNameByAnnotation(propType, Id.class);
				if (null != idFieldName) {
					fetchStr.append(propName).append(".").append(idFieldName).append(",");
				}
				String versionFieldName = findPropNameByAnnotation(propType, Version.class);
				if (null != versionFieldName) {
					fetchStr.append(propName).append(".").append(versionFieldName).append(",");
				}

			}
		}

		return fetchStr.toString();
	}

	private static String findPropNameByAnnotation(Class<?> clz, Class<? extends Annotation> annotationClass) {
		for (Field f : PropertyUtils.getAllDeclaredFields(clz)) {
			if (null != f.getAnnotation(annotationClass)) {
				return f.getName();
			}
		}
		return null;
	}

}
