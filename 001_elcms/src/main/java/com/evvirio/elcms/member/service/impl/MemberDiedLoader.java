/*
 * Passes a list of deceased member registrations to every IMemberDiedHandler bean in the
 * container. setBeanFactory collects the handlers, and memberDiedProcess queues one task per
 * handler. The tasks run on one worker thread, so handlers run one at a time in queue order and
 * the caller does not wait.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.health.model.DeceasedMemberRegistration;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.stereotype.Component;

@Component("com.evvirio.elcms.member.service.impl.MemberDiedLoader")
public class MemberDiedLoader implements BeanFactoryAware {

	private static final Log log = LogFactory.getLog(MemberDiedLoader.class);

	/**
	 * One thread means the handler tasks never run concurrently.
	 */
	private ExecutorService es = Executors.newSingleThreadExecutor();

	private Collection<IMemberDiedHandler> factories;

	/**
	 * All handlers receive the same list instance.
	 */
	public void memberDiedProcess(final List<DeceasedMemberRegistration> deceaseMembers){
		for (final IMemberDiedHandler f : this.factories) {
			this.es.execute(new Runnable(){
				@Override
				public void run(){
					try {
						f.MemberDiedProcess(deceaseMembers);
					} catch (Throwable e) {
						MemberDiedLoader.log.error("处理会员过世报错，出错的Factory是：" + f.getClass().getName(), e);
					}
				}
			});
		}
	}

	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		// The handlers are captured once here; the factory must be a ListableBeanFactory or the
		// cast fails.
		this.factories= ((ListableBeanFactory)beanFactory).getBeansOfType(IMemberDiedHandler.class).values();
	}
}
