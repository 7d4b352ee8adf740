/*
 * At startup, builds one property editor per model class found under com/evvirio/elcms, so request
 * parameters holding an id bind as entities loaded through the model service. afterPropertiesSet
 * must run before registerModelEditor, which gives each data binder its own fresh editor
 * instances.
 */
package com.evvirio.elcms.core.webapp.util;

import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.service.IGenericModelService;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.ServletRequestDataBinder;

/**
 * 将com/evvirio/elcms下的所有{@link BaseModel}自动注册到PropertyEditor中，
 * 并设置转换方法。
 * 
 */
@Component
public class ModelEditor implements InitializingBean {
	@Autowired
	private IGenericModelService dao;
	
	/**
	 * Template editors, one per discovered model type, filled once in afterPropertiesSet.
	 */
	private List<Editor> editors;

	@Override
	public void afterPropertiesSet() throws Exception {
		editors = createAllModelEditor();
	}
	
	public void registerModelEditor(ServletRequestDataBinder binder) {
		for(Editor editor : editors) {
			// Each binder gets a new editor because a PropertyEditorSupport keeps the last
			// converted value and must not be shared between requests.
			binder.registerCustomEditor(editor.type, new Editor(editor.type, editor.modelService));
		}
	}

	private List<Editor> createAllModelEditor() {
		ClassPathScanningCandidateComponentProvider provider = 
				new ClassPathScanningCandidateComponentProvider(false) {
			// Replaces the default candidate check, which also requires a concrete class, so
			// abstract independent models get editors too.
			@Override
			protected boolean isCandidateComponent(AnnotatedBeanDefinition beanDefinition) {
				return beanDefinition.getMetadata().isIndependent();
			}
		};
		provider.addIncludeFilter(new AssignableTypeFilter(BaseModel.class));

		List<Editor> editors = new ArrayList<>();
		Set<BeanDefinition> components = provider
				.findCandidateComponents("com/evvirio/elcms");
		for (BeanDefinition component : components) {
			try {
				editors.add(new Editor(Class.forName(component
						.getBeanClassName()), dao));
			} catch (ClassNotFoundException e) {
				throw new AppException(e);
			}
		}
		return editors;
	}

	private class Editor extends PropertyEditorSupport {
		private Class<?> type;
		private IGenericModelService modelService;

		Editor(Class<?> type, IGenericModelService dao) {
			this.type = type;
			this.modelService = dao;
		}

		@Override
		public void setAsText(String text) throws IllegalArgumentException {
			// Blank text sets nothing, leaving the bound value unchanged.
			if (StringUtils.isBlank(text)) {
				return;
			}

			// Text "42" loads the entity of this type with id 42. Non-numeric text makes
			// Long.valueOf throw NumberFormatException.
			Long pk = Long.valueOf(text);
			Object model = modelService.getById(pk, type);
			if (null == model) {
				throw new AppException("无法找到pk=" + pk + "的类"
						+ type.getName());
			}
			setValue(model);
		}
	}
}
