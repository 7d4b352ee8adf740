/*
 * Turns any enum into a small JSON object instead of its bare name. serialize hands each constant
 * to enumToPojo, which builds a Pojo holding the constant's name as key, a display text as value,
 * and its other readable bean properties as props; Jackson then writes that Pojo through its
 * getters. i18nDisplay picks the display text: it prefers a translation from the lazily cached
 * I18nService and falls back to the constant's display property.
 */
package com.evvirio.elcms.basedoc.model;

import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.service.ServiceLocator;
import com.evvirio.elcms.i18n.service.I18nService;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.StringUtils;

public class EnumSerializer extends JsonSerializer<Enum<?>>{
	
	/**
	 * Filled on the first call to getI18n and reused by every later lookup.
	 */
	private static I18nService i18n = null;
	
	@Override
	public void serialize(Enum<?> value, JsonGenerator jgen,
			SerializerProvider provider) throws IOException,
			JsonProcessingException {
		ServiceLocator.getService(I18nService.class);
		jgen.writeObject(enumToPojo(value));
	}

	private static I18nService getI18n() {
		if (null == i18n) {
			i18n = ServiceLocator.getService(I18nService.class);
		}
		return i18n;
	}
	
	public static Pojo enumToPojo(Enum<?> value) {
		try {
			Pojo pojo =  new Pojo(value.name(), i18nDisplay(value));
			Map<String, Object> map  = new HashMap<String, Object>();
			// Enum getters also expose "class" and "declaringClass", so these are skipped;
			// "display" is skipped because its text is already in value. An enum with getDisplay,
			// getI18n and getCode therefore yields props {i18n, code}.
			for (PropertyDescriptor pd : PropertyUtils.getPropertyDescriptors(value)) {
				String prop = pd.getName();
				if ("class".equals(prop) || "declaringClass".equals(prop)) {
					continue;
				}
				if ("display".equals(prop)) {
					continue;
				}
				map.put(prop, PropertyUtils.getProperty(value, pd.getName()));
			}
			// When no extra property is left, props stays null rather than an empty map.
			if (!map.isEmpty()) {
				pojo.props = map;
			}
			return pojo;
		} catch (IllegalAccessException | InvocationTargetException
				| NoSuchMethodException e) {
			// Any reflection failure, such as a constant with no display getter, is rethrown as an
			// AppException.
			throw new AppException(e);
		}
	}

	/**
	 * 
	 * 根据枚举中的i18n值尝试从I18n库读取值，如果没有则返回display属性值
	 * 
	 */
	private static String i18nDisplay(Enum<?> value)
			throws IllegalAccessException, InvocationTargetException,
			NoSuchMethodException {
		if (PropertyUtils.isReadable(value, "i18n")) {
			String i18nCode = (String) PropertyUtils.getProperty(value, "i18n");
			if (StringUtils.isNotBlank(i18nCode)) {
				// A blank translation from the service is treated as missing, so the code falls
				// through to the display property.
				String i18nDisp = getI18n().get(i18nCode);
				if (StringUtils.isNotBlank(i18nDisp)) {
					return i18nDisp;
				}
			}
		}
		return (String) PropertyUtils.getProperty(value, "display");
	}
	
	@JsonIgnoreProperties
	public static class Pojo {
		
		private String key;
		private String value;
		private Map<String, Object> props;
		 
		Pojo(String key, String value) {
			this.key=key;
			this.value=value;
		}

		public String getKey() {
			return key;
		}


		public String getValue() {
			return value;
		}

		public Map<String, Object> getProps() {
			return props;
		}
		
	}
}
