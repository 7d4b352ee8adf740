/*
 * Registers each IEventListener bean in the Spring bean factory with EventEngine when the context
 * starts. Spring calls setBeanFactory before afterPropertiesSet, so the factory is already stored
 * when the loop reads it.
 */
package com.evvirio.elcms.core.event;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Lazy(false)
@Component
public class ListenerManager implements InitializingBean, BeanFactoryAware {

	private ListableBeanFactory beanFactory;

	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		// The cast throws ClassCastException if the given factory is not a ListableBeanFactory.
		this.beanFactory = (ListableBeanFactory) beanFactory;
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void afterPropertiesSet() throws Exception {
		for (IEventListener listener : beanFactory.getBeansOfType(
				IEventListener.class).values()) {
			EventEngine.addListener(listener);
		}
	}
}
