/*
 * Gives static access to Spring beans. The nested BeanFactoryHolder is a non-lazy Spring service;
 * when the context creates it, setBeanFactory stores the factory in the static field. Until that
 * happens, beanFactory is null and every lookup fails.
 */
package com.evvirio.elcms.core.service;

import com.evvirio.elcms.core.exception.AppException;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

public class ServiceLocator {
	private static ListableBeanFactory beanFactory;
	
	public static <T> T getService(Class<T> type) {
		return beanFactory.getBean(type);
	}
	
	public static <T> T getService(String typeClazzName) {
		try {
			// Loads the class by fully qualified name. A missing class or a failed lookup becomes
			// AppException, whereas getService(Class) lets BeansException through.
			return getService((Class<T>)Class.forName(typeClazzName));
		} catch (BeansException | ClassNotFoundException e) {
			throw new AppException(e);
		}
	}
	
	@Service
	@Lazy(false)
	private static class BeanFactoryHolder implements BeanFactoryAware {
		public void setBeanFactory(BeanFactory beanFactory)
				throws BeansException {
			ServiceLocator.beanFactory = (ListableBeanFactory) beanFactory;
		}
	}
}
