/*
 * At startup, registers the one injected IAlarmListener with every IAlarmService bean in the
 * Spring context, so alarms from each service reach the ward listener.
 */
package com.evvirio.elcms.ward.service.impl;

import com.evvirio.elcms.integration.alarm.service.IAlarmListener;
import com.evvirio.elcms.integration.alarm.service.IAlarmService;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy(false)
public class AlarmServiceLoader implements InitializingBean, BeanFactoryAware {
	@Autowired
	private IAlarmListener alarmListener;
	
	private ListableBeanFactory beanFactory;
	private IAlarmService[] services;
	
	@Override
	public void setBeanFactory(BeanFactory beanFactory)
			throws BeansException {
		// The cast throws ClassCastException if the factory is not listable.
		this.beanFactory = (ListableBeanFactory)beanFactory;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// Runs after injection, so alarmListener is already set; with no IAlarmService beans the
		// array is empty and nothing is registered.
		services = beanFactory.getBeansOfType(IAlarmService.class).values().toArray(new IAlarmService[]{});
		for(IAlarmService alarmService : services){
			alarmService.addAlarmListener(alarmListener);
		}
	}
}
