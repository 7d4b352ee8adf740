package com.evvirio.elcms.core.util;

import com.evvirio.elcms.core.exception.AppException;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>属性工具类<p>
 * Reads and writes bean properties by name, without checked exceptions (failures are
 * AppException). Names may be nested paths such as "member.personalInfo.name":
 * <ul>
 * <li>reading stops with null at the first null step;</li>
 * <li>writing creates the missing steps with their no-argument constructors;</li>
 * <li>"this" names the object itself; a Map step is read and written by key;</li>
 * <li>getters and setters are used first, so Hibernate proxies and the properties that the model
 * hack adds at start-up (xxxEnd, xxxIn, fetchProperties ...) work; a field without accessors is
 * reached directly.</li>
 * </ul>
 * Values written are converted to the property type where that is plain (numbers of any kind,
 * text, enums by name or ordinal, booleans, dates from millis).
 */
public final class PropertyUtils {

	private static final Log log = LogFactory.getLog(PropertyUtils.class);

	/** Name of the object itself in a property path. */
	public static final String THIS = "this";

	/**
	 * Per-class caches, filled on first use and never cleared. Two threads may both build an
	 * entry; the results are equal, so the later put does no harm.
	 */
	private static final Map<Class<?>, Map<String, PropertyDescriptor>> DESCRIPTORS = new ConcurrentHashMap<>();
	private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();

	private PropertyUtils() {
	}

	// ------------------------------------------------------------------ reading

	/**
	 * Value of a (nested) property; null when the bean or any step on the way is null, or when a
	 * step names no property of its object (the elements of a list of mixed kinds are read by the
	 * properties of the first, each giving what it has).
	 */
	public static Object getProperty(Object bean, String name) {
		Object current = bean;
		// A blank name throws AppException from split. A step that names nothing gives null and
		// ends the walk, e.g. "a.missing.b" gives null.
		for (String step : split(name)) {
			if (null == current) {
				return null;
			}
			current = getSimpleProperty(current, step);
		}
		return current;
	}

	/**
	 * Whether the (nested) property can be read from the bean. A null step on the way is judged
	 * by the declared type of the rest of the path.
	 */
	public static boolean isReadable(Object bean, String name) {
		// Unlike getProperty, a blank name or null bean gives false instead of throwing.
		if (null == bean || StringUtils.isBlank(name)) {
			return false;
		}
		String[] steps = split(name);
		Object current = bean;
		for (int i = 0; i < steps.length; i++) {
			String step = steps[i];
			if (THIS.equals(step)) {
				continue;
			}
			// A Map step needs the key to be present. A present key holding null is readable only
			// as the last step.
			if (current instanceof Map) {
				Map<?, ?> map = (Map<?, ?>) current;
				if (!map.containsKey(step)) {
					return false;
				}
				current = map.get(step);
			} else {
				Class<?> clz = current.getClass();
				// Either a getter or a field makes the step readable.
				if (null == readMethod(clz, step) && null == findField(clz, step)) {
					return false;
				}
				current = getSimpleProperty(current, step);
				// Null in mid-path: the rest is checked on declared types. e.g. a null member in
				// "member.personalInfo.name" is readable when Member declares personalInfo with a
				// name.
				if (null == current && i < steps.length - 1) {
					// the rest of the path is judged by the declared types
					Class<?> type = resolveTypeOrNull(clz, step, true);
					return null != type && null != resolveTypeOrNull(type, join(steps, i + 1, steps.length), false);
				}
			}
			// Only a Map step can reach here with null mid-path; a bean step has already returned
			// above.
			if (null == current && i < steps.length - 1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Descriptors of every readable property of the bean's class ("class" included, as the
	 * JavaBeans introspector reports it).
	 */
	public static PropertyDescriptor[] getPropertyDescriptors(Object bean) {
		if (null == bean) {
			return new PropertyDescriptor[0];
		}
		List<PropertyDescriptor> result = new ArrayList<>();
		// Only descriptors with a getter; write-only properties are left out.
		for (PropertyDescriptor pd : descriptors(bean.getClass()).values()) {
			if (null != pd.getReadMethod()) {
				result.add(pd);
			}
		}
		return result.toArray(new PropertyDescriptor[result.size()]);
	}

	/**
	 * The getter of a descriptor, made callable even when its class is not public.
	 */
	public static Method getReadMethod(PropertyDescriptor pd) {
		return accessible(pd.getReadMethod());
	}

	/**
	 * Declared type of a (nested) property of a class. The type of a collection or array
	 * property is its element type, so "members.personalInfo" runs through a Set&lt;Member&gt;.
	 *
	 * @throws AppException when the path names no property
	 */
	public static Class<?> getPropertyType(Class<?> clz, String name) {
		return resolveType(clz, name, true);
	}

	/**
	 * Declared (erased) type of a (nested) property of a class, as written: a Set property gives
	 * Set. Collections on the way are still stepped through by element type.
	 *
	 * @throws AppException when the path names no property
	 */
	public static Class<?> getPropertyRawType(Class<?> clz, String name) {
		return resolveType(clz, name, false);
	}

	/**
	 * All fields declared by the class and its superclasses (static ones too; compiler-made
	 * synthetic ones left out), the class's own first.
	 */
	public static Field[] getAllDeclaredFields(Class<?> clz) {
		if (null == clz) {
			return new Field[0];
		}
		// Cached per class. A clone is returned so callers cannot overwrite the shared array.
		Field[] cached = FIELDS.get(clz);
		if (null == cached) {
			List<Field> fields = new ArrayList<>();
			// Subclass first, so a field hiding a superclass field of the same name is the one
			// findField returns.
			for (Class<?> c = clz; null != c && Object.class != c; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					// Compiler-made fields such as an inner class's reference to its outer
					// instance are skipped.
					if (!f.isSynthetic()) {
						fields.add(f);
					}
				}
			}
			cached = fields.toArray(new Field[fields.size()]);
			FIELDS.put(clz, cached);
		}
		return cached.clone();
	}

	// ------------------------------------------------------------------ writing

	/**
	 * Writes a (nested) property. Missing objects on the way are created and set; the value is
	 * converted to the property type where needed. Writing "this" does nothing.
	 *
	 * @throws AppException when a step names no writable property, or the value does not fit
	 */
	public static void setProperty(Object bean, String name, Object value) {
		// Unlike getProperty, a null bean is an error here.
		if (null == bean) {
			throw new AppException("不能在空对象上设置属性：" + name);
		}
		String[] steps = split(name);
		Object current = bean;
		// Every step but the last is read and, when null, created, so the last one has an object
		// to be set on.
		for (int i = 0; i < steps.length - 1; i++) {
			String step = steps[i];
			if (THIS.equals(step)) {
				continue;
			}
			Object next = getSimpleProperty(current, step);
			// e.g. setting "member.personalInfo.name" on an empty object creates Member and
			// PersonalInfo and stores each before descending. A step naming nothing also gives
			// null here, and instantiate then throws.
			if (null == next) {
				next = instantiate(current, step);
				setSimpleProperty(current, step, next);
			}
			current = next;
		}
		String last = steps[steps.length - 1];
		if (THIS.equals(last)) {
			return;
		}
		setSimpleProperty(current, last, value);
	}

	/**
	 * Copies every property that orig can read and dest can write, by name (the two may be of
	 * different classes). Values are copied as they are, converted where the types differ in a
	 * plain way; a property whose value fits nowhere is left alone.
	 */
	public static void copyProperties(Object dest, Object orig) {
		if (null == dest || null == orig) {
			throw new AppException("copyProperties 的目标和来源都不能为空");
		}
		// A Map source copies every entry by key. For a bean target only the keys it can write are
		// tried.
		if (orig instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) orig).entrySet()) {
				String name = String.valueOf(entry.getKey());
				if (dest instanceof Map || isWritable(dest.getClass(), name)) {
					copyOne(dest, name, entry.getValue());
				}
			}
			return;
		}
		Map<String, PropertyDescriptor> origPds = descriptors(orig.getClass());
		for (PropertyDescriptor pd : origPds.values()) {
			String name = pd.getName();
			// "class" is skipped, so getClass() never writes into the target.
			if ("class".equals(name) || null == pd.getReadMethod()) {
				continue;
			}
			if (!(dest instanceof Map) && !isWritable(dest.getClass(), name)) {
				continue;
			}
			// Reading happens outside copyOne, so a getter that throws stops the whole copy. Only
			// write failures are skipped.
			copyOne(dest, name, invoke(orig, accessible(pd.getReadMethod()), name));
		}
	}

	private static void copyOne(Object dest, String name, Object value) {
		try {
			setSimpleProperty(dest, name, value);
		} catch (AppException e) {
			if (log.isDebugEnabled()) {
				log.debug("copyProperties 跳过属性 " + name + "：" + e.getMessage());
			}
		}
	}

	// ------------------------------------------------------------------ internals

	private static String[] split(String name) {
		if (StringUtils.isBlank(name)) {
			throw new AppException("属性名不能为空");
		}
		// Runs of dots count as one and leading or trailing dots are dropped, e.g. "a..b." gives
		// [a, b].
		return StringUtils.split(name.trim(), '.');
	}

	private static String join(String[] steps, int from, int to) {
		return StringUtils.join(steps, '.', from, to);
	}

	private static Object getSimpleProperty(Object bean, String name) {
		// "this" is tested first, so a Map key named "this" is never read by that name.
		if (THIS.equals(name)) {
			return bean;
		}
		if (bean instanceof Map) {
			// A missing key and a null value both give null.
			return ((Map<?, ?>) bean).get(name);
		}
		Class<?> clz = bean.getClass();
		Method read = readMethod(clz, name);
		if (null != read) {
			return invoke(bean, read, name);
		}
		Field f = findField(clz, name);
		if (null != f) {
			try {
				// A static field is read without an instance.
				return f.get(Modifier.isStatic(f.getModifiers()) ? null : bean);
			} catch (IllegalAccessException e) {
				throw new AppException("读取属性失败：" + clz.getName() + "." + name, e);
			}
		}
		// No getter and no field gives null, not an error; getProperty and isReadable rely on
		// this.
		return null;
	}

	@SuppressWarnings("unchecked")
	private static void setSimpleProperty(Object bean, String name, Object value) {
		if (bean instanceof Map) {
			((Map<String, Object>) bean).put(name, value);
			return;
		}
		Class<?> clz = bean.getClass();
		Method write = writeMethod(clz, name);
		if (null != write) {
			Class<?> type = write.getParameterTypes()[0];
			if (null == value && type.isPrimitive()) {
				// a primitive cannot hold null: it keeps its value
				return;
			}
			// Text or an array aimed at a collection becomes a list first; the result is then
			// converted to the parameter type.
			Object converted = convert(toList(value, type, clz, name), type, clz, name);
			try {
				write.invoke(bean, converted);
			} catch (IllegalAccessException | IllegalArgumentException e) {
				throw new AppException("设置属性失败：" + clz.getName() + "." + name, e);
			} catch (InvocationTargetException e) {
				// An unchecked exception from the setter reaches the caller unwrapped.
				throw rethrow(e, clz, name);
			}
			return;
		}
		Field f = findField(clz, name);
		// Final and static fields are never written. Such a name falls through to the error below.
		if (null != f && !Modifier.isFinal(f.getModifiers()) && !Modifier.isStatic(f.getModifiers())) {
			if (null == value && f.getType().isPrimitive()) {
				return;
			}
			try {
				f.set(bean, convert(toList(value, f.getType(), clz, name), f.getType(), clz, name));
			} catch (IllegalAccessException | IllegalArgumentException e) {
				throw new AppException("设置属性失败：" + clz.getName() + "." + name, e);
			}
			return;
		}
		throw new AppException("没有找到可写的属性：" + clz.getName() + "." + name);
	}

	/**
	 * Comma-separated text or an array set on a list property (such as the statusIn of a query
	 * condition, "Normal,Out", or keys.toArray()) becomes the list of its values, each of the
	 * list's element type.
	 */
	private static Object toList(Object value, Class<?> type, Class<?> clz, String name) {
		boolean array = null != value && value.getClass().isArray();
		// Only text or arrays written to a Collection property are split. Every other value passes
		// through.
		if (!(value instanceof CharSequence || array) || !Collection.class.isAssignableFrom(type)) {
			return value;
		}
		Class<?> element = String.class;
		// Element type comes from the field's generic type when there is a field, else from the
		// setter's parameter. A raw list, or one with a wildcard or type variable, keeps String
		// elements.
		Field f = findField(clz, name);
		Method write = null == f ? writeMethod(clz, name) : null;
		Type generic = null != f ? f.getGenericType() : null != write ? write.getGenericParameterTypes()[0] : null;
		if (generic instanceof java.lang.reflect.ParameterizedType) {
			java.lang.reflect.Type arg = ((java.lang.reflect.ParameterizedType) generic).getActualTypeArguments()[0];
			if (arg instanceof Class) {
				element = (Class<?>) arg;
			}
		}
		List<Object> list = new ArrayList<Object>();
		if (array) {
			// Each element is converted, e.g. Long[]{1L, 2L} on a List<Integer> gives [1, 2].
			for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
				list.add(convert(java.lang.reflect.Array.get(value, i), element, clz, name));
			}
			return list;
		}
		// e.g. "Normal, Out,," gives [Normal, Out]. Blank parts are dropped and each part is
		// trimmed before conversion.
		for (String part : value.toString().split(",")) {
			if (!part.trim().isEmpty()) {
				list.add(convert(part.trim(), element, clz, name));
			}
		}
		return list;
	}

	private static boolean isWritable(Class<?> clz, String name) {
		if (null != writeMethod(clz, name)) {
			return true;
		}
		Field f = findField(clz, name);
		// A field counts only when there is no getter either. A property with a getter but no
		// setter is therefore never written through its field.
		return null != f && null == readMethod(clz, name) && !Modifier.isFinal(f.getModifiers())
				&& !Modifier.isStatic(f.getModifiers());
	}

	/**
	 * Creates the object that a null step of a path to be written needs.
	 */
	private static Object instantiate(Object owner, String name) {
		if (owner instanceof Map) {
			// A missing step inside a Map becomes a HashMap.
			return new HashMap<String, Object>();
		}
		Class<?> clz = owner.getClass();
		Class<?> type = writableType(clz, name);
		if (null == type) {
			throw new AppException("没有找到可写的属性：" + clz.getName() + "." + name);
		}
		// Only a property declared exactly as Map gets an insertion-ordered map. Any other
		// interface type is refused below.
		if (Map.class == type) {
			return new LinkedHashMap<String, Object>();
		}
		// Types that no no-argument constructor can build are refused up front with the property
		// named.
		if (type.isInterface() || Modifier.isAbstract(type.getModifiers()) || type.isPrimitive()
				|| type.isArray() || type.isEnum()) {
			throw new AppException("无法自动创建属性 " + clz.getName() + "." + name + " 的对象，类型：" + type.getName());
		}
		try {
			// A non-public no-argument constructor is also accepted.
			Constructor<?> c = type.getDeclaredConstructor();
			accessible(c);
			return c.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new AppException("无法自动创建属性 " + clz.getName() + "." + name + " 的对象，类型：" + type.getName(), e);
		}
	}

	/**
	 * Setter parameter type first, then field type, the same order setSimpleProperty writes in.
	 */
	private static Class<?> writableType(Class<?> clz, String name) {
		Method write = writeMethod(clz, name);
		if (null != write) {
			return write.getParameterTypes()[0];
		}
		Field f = findField(clz, name);
		return null == f ? null : f.getType();
	}

	private static Class<?> resolveType(Class<?> clz, String name, boolean elementOfLast) {
		Class<?> type = resolveTypeOrNull(clz, name, elementOfLast);
		if (null == type) {
			// A null class is reported as "null" rather than failing on the message.
			throw new AppException("没有找到属性：" + (null == clz ? "null" : clz.getName()) + "." + name);
		}
		return type;
	}

	/**
	 * Walks a path over declared types; null when a step names no property.
	 */
	private static Class<?> resolveTypeOrNull(Class<?> clz, String name, boolean elementOfLast) {
		if (null == clz) {
			return null;
		}
		String[] steps = split(name);
		Class<?> current = clz;
		for (int i = 0; i < steps.length; i++) {
			String step = steps[i];
			if (THIS.equals(step)) {
				continue;
			}
			Type generic;
			Class<?> raw;
			// Getter, then setter, then field. When a getter exists its declared return type wins.
			Method read = readMethod(current, step);
			if (null != read) {
				generic = read.getGenericReturnType();
				raw = read.getReturnType();
			} else {
				Method write = writeMethod(current, step);
				if (null != write) {
					generic = write.getGenericParameterTypes()[0];
					raw = write.getParameterTypes()[0];
				} else {
					Field f = findField(current, step);
					if (null == f) {
						return null;
					}
					generic = f.getGenericType();
					raw = f.getType();
				}
			}
			boolean last = i == steps.length - 1;
			// Collections in mid-path are always stepped through to their element. The last step
			// is only when elementOfLast is set, e.g. "members" gives Member, or Set when it is
			// not.
			if (!last || elementOfLast) {
				raw = elementType(raw, generic);
			}
			current = raw;
		}
		return current;
	}

	/**
	 * Element type of a collection or array type; the type itself otherwise.
	 */
	private static Class<?> elementType(Class<?> raw, Type generic) {
		// e.g. Member[] gives Member.
		if (raw.isArray()) {
			return raw.getComponentType();
		}
		if (Collection.class.isAssignableFrom(raw)) {
			if (generic instanceof ParameterizedType) {
				Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
				if (args.length == 1) {
					Class<?> c = toClass(args[0]);
					if (null != c) {
						return c;
					}
				}
			}
			// A raw collection, or one whose element type gives no class, yields Object.
			return Object.class;
		}
		return raw;
	}

	private static Class<?> toClass(Type type) {
		if (type instanceof Class) {
			return (Class<?>) type;
		}
		if (type instanceof ParameterizedType) {
			// e.g. a List<String> element gives List.
			return toClass(((ParameterizedType) type).getRawType());
		}
		if (type instanceof WildcardType) {
			Type[] upper = ((WildcardType) type).getUpperBounds();
			// e.g. "? extends Member" gives Member; a plain "?" gives Object.
			return upper.length > 0 ? toClass(upper[0]) : Object.class;
		}
		if (type instanceof TypeVariable) {
			Type[] bounds = ((TypeVariable<?>) type).getBounds();
			// e.g. "T extends Number" gives Number; an unbounded T gives Object.
			return bounds.length > 0 ? toClass(bounds[0]) : Object.class;
		}
		if (type instanceof GenericArrayType) {
			Class<?> component = toClass(((GenericArrayType) type).getGenericComponentType());
			// e.g. T[] with T unbounded gives Object[].
			return null == component ? null : java.lang.reflect.Array.newInstance(component, 0).getClass();
		}
		return null;
	}

	private static Map<String, PropertyDescriptor> descriptors(Class<?> clz) {
		Map<String, PropertyDescriptor> pds = DESCRIPTORS.get(clz);
		if (null == pds) {
			try {
				// Property names map to descriptors in the order the introspector reports them,
				// inherited ones included. The map is unmodifiable because it is shared through
				// the cache.
				BeanInfo info = Introspector.getBeanInfo(clz);
				Map<String, PropertyDescriptor> map = new LinkedHashMap<>();
				for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
					map.put(pd.getName(), pd);
				}
				pds = Collections.unmodifiableMap(map);
			} catch (IntrospectionException e) {
				throw new AppException("无法分析类型的属性：" + clz.getName(), e);
			}
			DESCRIPTORS.put(clz, pds);
		}
		return pds;
	}

	private static Method readMethod(Class<?> clz, String name) {
		PropertyDescriptor pd = descriptors(clz).get(name);
		Method m = null == pd ? null : pd.getReadMethod();
		// Tried only when a setter exists. Without one the introspector makes no descriptor, and
		// such a getter is not found at all.
		if (null == m && null != pd && null != pd.getWriteMethod()) {
			// Boolean (the wrapper) getters named isXxx are not seen by the introspector
			m = findGetter(clz, "is" + StringUtils.capitalize(name), pd.getPropertyType());
		}
		return accessible(m);
	}

	private static Method findGetter(Class<?> clz, String methodName, Class<?> type) {
		try {
			Method m = clz.getMethod(methodName);
			// The return type must be the property type or a subtype, so an unrelated isXxx method
			// is ignored.
			return null != type && type.isAssignableFrom(m.getReturnType()) ? m : null;
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	private static Method writeMethod(Class<?> clz, String name) {
		PropertyDescriptor pd = descriptors(clz).get(name);
		return null == pd ? null : accessible(pd.getWriteMethod());
	}

	private static Field findField(Class<?> clz, String name) {
		// Linear scan, subclass first: the nearest declaration of the name wins.
		for (Field f : getAllDeclaredFields(clz)) {
			if (f.getName().equals(name)) {
				return accessible(f);
			}
		}
		return null;
	}

	private static <A extends java.lang.reflect.AccessibleObject> A accessible(A member) {
		if (null != member && !member.isAccessible()) {
			try {
				member.setAccessible(true);
			} catch (RuntimeException e) {
				// left as it is; a public member of a public class works anyway
			}
		}
		return member;
	}

	private static Object invoke(Object bean, Method read, String name) {
		try {
			return read.invoke(bean);
		} catch (IllegalAccessException | IllegalArgumentException e) {
			throw new AppException("读取属性失败：" + bean.getClass().getName() + "." + name, e);
		} catch (InvocationTargetException e) {
			throw rethrow(e, bean.getClass(), name);
		}
	}

	private static RuntimeException rethrow(InvocationTargetException e, Class<?> clz, String name) {
		// The getter's or setter's own exception, not the reflection wrapper.
		Throwable cause = e.getTargetException();
		if (cause instanceof RuntimeException) {
			// e.g. Hibernate's LazyInitializationException reaches the caller as it is
			return (RuntimeException) cause;
		}
		if (cause instanceof Error) {
			// Errors are thrown here rather than returned, so they leave unchanged through the
			// caller's throw.
			throw (Error) cause;
		}
		// A checked cause is wrapped with the class and property named.
		return new AppException("访问属性失败：" + clz.getName() + "." + name, cause);
	}

	// ------------------------------------------------------------------ conversion

	/**
	 * Converts a value to the type of the property it is written to.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object convert(Object value, Class<?> type, Class<?> owner, String name) {
		if (null == value) {
			return null;
		}
		// Primitives are compared by wrapper, e.g. an Integer written to an int passes through as
		// it is.
		Class<?> target = type.isPrimitive() ? ClassUtils.primitiveToWrapper(type) : type;
		// A value already of the type is returned as it is.
		if (target.isInstance(value)) {
			return value;
		}
		try {
			if (value instanceof Number) {
				Number n = (Number) value;
				if (Number.class.isAssignableFrom(target)) {
					// Narrowing truncates silently, e.g. 3.9 to Integer gives 3, and 300 to Byte
					// gives 44.
					return toNumber(n, target);
				}
				if (Boolean.class == target) {
					// Any number whose int value is non-zero is true. 0.5 truncates to 0 and gives
					// false.
					return n.intValue() != 0;
				}
				// An ordinal out of range falls through to the error at the end.
				if (target.isEnum()) {
					Object[] constants = target.getEnumConstants();
					int ordinal = n.intValue();
					if (ordinal >= 0 && ordinal < constants.length) {
						return constants[ordinal];
					}
				}
				if (Date.class.isAssignableFrom(target)) {
					// A Date type is built from millis through its (long) constructor. A type
					// without one ends in AppException.
					return target.getConstructor(long.class).newInstance(n.longValue());
				}
			}
			if (value instanceof Boolean && Number.class.isAssignableFrom(target)) {
				// true gives 1 and false gives 0, in the target number type.
				return toNumber(((Boolean) value) ? 1 : 0, target);
			}
			if (value instanceof Character && String.class == target) {
				return value.toString();
			}
			if (value instanceof Enum && String.class == target) {
				return ((Enum<?>) value).name();
			}
			if (value instanceof Date && Date.class.isAssignableFrom(target)) {
				// Changes the Date type and keeps the millis, e.g. java.util.Date to
				// java.sql.Timestamp.
				return target.getConstructor(long.class).newInstance(((Date) value).getTime());
			}
			if (value instanceof CharSequence) {
				String s = value.toString().trim();
				if (String.class == target) {
					// A String target keeps the text untrimmed; every other target works on the
					// trimmed text.
					return value.toString();
				}
				if (s.isEmpty()) {
					// Blank text means null for every target but String, e.g. "  " to Integer
					// gives null.
					return null;
				}
				if (Number.class.isAssignableFrom(target)) {
					// Parsed as BigDecimal, so "1e3" gives 1000 and "12.7" to Integer gives 12.
					// Non-numbers throw NumberFormatException, which the catch below turns into
					// AppException.
					return toNumber(new BigDecimal(s), target);
				}
				if (Boolean.class == target) {
					// Any other text, "false" and "abc" included, gives false.
					return "true".equalsIgnoreCase(s) || "1".equals(s) || "yes".equalsIgnoreCase(s)
							|| "y".equalsIgnoreCase(s) || "on".equalsIgnoreCase(s);
				}
				// Text longer than one character cannot become a Character and ends in the error
				// below.
				if (Character.class == target && s.length() == 1) {
					return s.charAt(0);
				}
				if (target.isEnum()) {
					// Digits only are an ordinal, e.g. "1" gives the second constant. Anything
					// else must be the exact constant name, case included.
					if (s.chars().allMatch(Character::isDigit)) {
						return convert(Integer.valueOf(s), target, owner, name);
					}
					return Enum.valueOf((Class<? extends Enum>) target, s);
				}
			}
			if (String.class == target) {
				// Any other value written to a String target uses toString().
				return value.toString();
			}
		} catch (ReflectiveOperationException | IllegalArgumentException | ArithmeticException e) {
			throw new AppException("属性 " + owner.getName() + "." + name + " 的值 [" + value + "] 无法转换为 "
					+ type.getName(), e);
		}
		throw new AppException("属性 " + owner.getName() + "." + name + " 的值 [" + value + "]（"
				+ value.getClass().getName() + "）无法转换为 " + type.getName());
	}

	private static Number toNumber(Number n, Class<?> target) {
		if (Long.class == target) {
			return n.longValue();
		}
		if (Integer.class == target) {
			return n.intValue();
		}
		if (Double.class == target) {
			return n.doubleValue();
		}
		if (Float.class == target) {
			return n.floatValue();
		}
		if (Short.class == target) {
			return n.shortValue();
		}
		if (Byte.class == target) {
			return n.byteValue();
		}
		if (BigDecimal.class == target || Number.class == target) {
			// A Number target also gets a BigDecimal. It is built from toString, so the double 0.1
			// gives exactly 0.1.
			return n instanceof BigDecimal ? n : new BigDecimal(n.toString());
		}
		if (BigInteger.class == target) {
			// Fractions are dropped, e.g. 2.9 gives 2.
			return n instanceof BigInteger ? n : new BigDecimal(n.toString()).toBigInteger();
		}
		// Any other Number type lands here and is reported by convert as a value that does not
		// fit.
		throw new IllegalArgumentException("不支持的数字类型：" + target.getName());
	}
}
