/*
 * At context startup, registers the injected area tag event listener with each ILocationService
 * bean the factory returns. Lazy(false) creates this bean eagerly. Spring calls setBeanFactory
 * before afterPropertiesSet, so the factory is set when the services are looked up. The cast to
 * ListableBeanFactory is what makes getBeansOfType available, and with no ILocationService beans
 * nothing is registered.
 */
package com.evvirio.elcms.location.service.impl;

import com.evvirio.elcms.integration.location.service.IAreaTagEventListener;
import com.evvirio.elcms.integration.location.service.ILocationService;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Description: Service 初始化<br>
 */
@Component
@Lazy(false)
public class LocationServiceLoader implements InitializingBean, BeanFactoryAware {
	@Autowired
	private IAreaTagEventListener areaTagEventListener;

	private ListableBeanFactory beanFactory;

	/**
	 * Filled only by afterPropertiesSet.
	 */
	private ILocationService[] services;

	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = (ListableBeanFactory) beanFactory;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		Map<String, ILocationService> serviceMap = beanFactory.getBeansOfType(ILocationService.class);
		services = serviceMap.values().toArray(new ILocationService[] {});
		for (ILocationService alarmService : services) {
			alarmService.addAreaTagEventListener(this.areaTagEventListener);
		}
	}
}
