/*
 * Runs every IPeriodActionFactory bean found in the Spring container and saves the actions each
 * one produces. setBeanFactory collects the factories once, when Spring sets up the bean, and this
 * must happen before loadActions. loadActions then queues one task per factory on a single worker
 * thread.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 周期性任务生成的自动化工具。
 * 调用本类的{@link #loadActions()}方法时，会用容器中所有的{@link IPeriodActionFactory}生成新任务并保存。
 * 每编写一个新的  {@link IPeriodActionFactory}，则本类会自动调用。
 */
@Component("com.evvirio.elcms.schedule.service.impl.PeriodActionLoader")
public class PeriodActionLoader implements BeanFactoryAware {
	
	private final static Log log = LogFactory.getLog(PeriodActionLoader.class);
	
	//单线程，线程池
	private ExecutorService es = Executors.newSingleThreadExecutor();

	@Autowired
	private IActionManager am;
	
	private Collection<IPeriodActionFactory> factories;
	
	/**
	 * 用于生成新任务。
	 */
	public void loadActions(){
		// Each factory becomes its own task on the single-thread executor, so the tasks run one
		// after another in submission order and loadActions returns before they finish.
		for (final IPeriodActionFactory f : factories){
			es.execute(new Runnable(){
				@Override
				public void run() {
					// A failure is logged with the factory's class name and does not stop the
					// tasks queued after it.
					try {
						am.save(f.createPeriodActions());
					} catch (Throwable e) {
						log.error("定时生成Action报错，出错的ActionFactory是："+f.getClass().getName(), e);
					}
				}
			});
		}
	}
	
	/**
	 * 初始化{@link #factories}，尝试在spring的容器中找出所有“生成工具”。
	 */
	@Override
	public void setBeanFactory(BeanFactory beanFactory)
			throws BeansException {
		// Requires a ListableBeanFactory; the cast fails with any other kind.
		factories = ((ListableBeanFactory)beanFactory).getBeansOfType(
							IPeriodActionFactory.class).values();
	}

}
