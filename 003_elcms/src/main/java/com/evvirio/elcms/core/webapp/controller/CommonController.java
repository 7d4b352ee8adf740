/*
 * Serves enum constants as lists of EnumSerializer.Pojo. It handles either one enum named in the
 * path or every enum under com/evvirio/elcms whose class name contains ".model."; the latter is
 * scanned once and cached per controller instance. It also returns the body of a GET to a URL
 * given as a parameter.
 */
package com.evvirio.elcms.core.webapp.controller;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.util.SimpleHttpClient;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CommonController extends BaseFormController {
	/**
	 * 获取某个枚举类型的所有值
	 * 
	 * @param enumtype
	 * @return
	 */
	@RequestMapping("/api/enum/{enumtype:.+}")
	public @ResponseBody
	List<EnumSerializer.Pojo> enumConstants(@PathVariable("enumtype") Class<?> enumtype) {
		List<EnumSerializer.Pojo> list = new ArrayList<>();
		// getEnumConstants gives null for a class that is not an enum, so such a request fails
		// here and goes to the inherited exception handler.
		for (Enum<?> value : (Enum<?>[]) enumtype.getEnumConstants()) {
			list.add(EnumSerializer.enumToPojo(value));
		}
		return list;
	}

	@RequestMapping("/api/crossOrigin")
	public @ResponseBody String proxy(@RequestParam String url) {
		return SimpleHttpClient.doGet(url);
	}

	/**
	 * Volatile so the double-checked locking below hands other threads a fully built list.
	 */
	private volatile List<EnumForJson> enums;

	@RequestMapping("/api/enums")
	public @ResponseBody
	List<EnumForJson> enumConstantsAll() throws JsonProcessingException, ClassNotFoundException {
		if (null != enums) {
			return enums;
		}
		synchronized (this) {
			if (null != enums) {
				return enums;
			}
			List<EnumForJson> temp = new ArrayList<>();
			ClassPathScanningCandidateComponentProvider provider = new ClassPathScanningCandidateComponentProvider(false);
			provider.addIncludeFilter(new AssignableTypeFilter(Enum.class));
			Set<BeanDefinition> components = provider.findCandidateComponents("com/evvirio/elcms");
			for (BeanDefinition beanDef : components) {
				String clz = beanDef.getBeanClassName();
				if (clz.contains(".model.")) {
					// A nested enum's '$' becomes '.', so "x.model.Outer$Kind" is listed as
					// "x.model.Outer.Kind", while Class.forName still gets the '$' form.
					temp.add(new EnumForJson(clz.replaceAll("\\$", "\\."), enumConstants(Class.forName(clz))));
				}
			}
			// Assigned only after the loop, so readers never see a partial list.
			enums = temp;
		}
		return enums;
	}

	/**
	 * jpaEnum js类
	 */
	public static class EnumForJson {
		private String type;
		private List<EnumSerializer.Pojo> values;

		private EnumForJson(String type, List<EnumSerializer.Pojo> values) {
			this.type = type;
			this.values = values;
		}

		public String getType() {
			return type;
		}

		public List<EnumSerializer.Pojo> getValues() {
			return values;
		}
	}

}
