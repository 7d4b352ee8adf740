/*
 * Adjusts the Spring bean definition named "sessionFactory" before any bean is created. It appends
 * to that definition's annotatedClasses property the names of the @Entity classes found by
 * classpath scanning under com/evvirio/elcms. Entities therefore need no explicit listing there;
 * classes already listed stay, and the scanned ones are added after them.
 */
package com.evvirio.elcms.core.dao.hibernate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.Entity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.PropertyValue;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.core.type.filter.TypeFilter;

public class HibernateExtensionPostProcessor implements BeanFactoryPostProcessor {
	private static final Logger log = LoggerFactory.getLogger(HibernateExtensionPostProcessor.class);
	/**
	 * Fixed bean name with no setter shown, so only a definition named "sessionFactory" is
	 * processed.
	 */
	private String sessionFactoryBeanName = "sessionFactory";

	@Override
	public void postProcessBeanFactory(ConfigurableListableBeanFactory configurableListableBeanFactory) {
		// Stops startup with NoSuchBeanDefinitionException when that bean is absent.
		if (!configurableListableBeanFactory.containsBean(sessionFactoryBeanName)) {
			throw new NoSuchBeanDefinitionException(new StringBuilder().append("No bean named [")
							.append(sessionFactoryBeanName)
							.append("] exists within the bean factory. ")
							.append("Cannot post process session factory ")
							.append("to add Hibernate resource definitions.")
							.toString());
		}

		BeanDefinition sessionFactoryBeanDefinition = configurableListableBeanFactory.getBeanDefinition(sessionFactoryBeanName);

		// 将扫描到的实体类追加到 session factory 的 annotatedClasses 属性
		MutablePropertyValues propertyValues = sessionFactoryBeanDefinition.getPropertyValues();
		PropertyValue propertyValue = propertyValues.getPropertyValue("annotatedClasses");

		// Without an existing annotatedClasses value an empty list is registered, so the scan
		// result always has a list to join.
		if (propertyValue == null) {
			propertyValue = new PropertyValue("annotatedClasses", new ArrayList<String>());
			propertyValues.addPropertyValue(propertyValue);
		}

		@SuppressWarnings("unchecked")
    List<String> existingMappingResources = (List<String>) propertyValue.getValue();
		// The list held by the bean definition is changed in place, so the factory later builds
		// the session factory with both the explicit and the scanned classes.
		existingMappingResources.addAll( findModelClasses() );
	}

	private List<String> findModelClasses() {
		ClassPathScanningCandidateComponentProvider provider =
		                new ClassPathScanningCandidateComponentProvider(false) {
			@Override
			protected boolean isCandidateComponent(AnnotatedBeanDefinition beanDefinition) {
				// Accepts any independent class, that is top-level or static nested, without the
				// default check that it be concrete.
				return beanDefinition.getMetadata().isIndependent();
			}
		};

		provider.addIncludeFilter(new TypeFilter() {
			@Override
			public boolean match(MetadataReader metadataReader, MetadataReaderFactory metadataReaderFactory) throws IOException {
				// Matches only classes annotated with @Entity directly, by annotation name read
				// from class metadata without loading the class.
				return metadataReader.getAnnotationMetadata().hasAnnotation(Entity.class.getName());
			}
		});
		Set<BeanDefinition> components = provider.findCandidateComponents("com/evvirio/elcms");
		// Bean class names are the fully qualified class names that annotatedClasses holds.
		List<String> modelClasses = components.stream().map( definition -> definition.getBeanClassName() ).collect( Collectors.toList() );

		modelClasses.forEach( className -> log.debug("自动注册模型类 {}", className) );
		log.info( "共找到 {} 个模型类", modelClasses.size() );

		return modelClasses;
	}

}
