package com.evvirio.elcms.core.dao.hibernate;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * Base class for report DAOs.
 *
 * <pre>
 * 报表DAO不绑定单一实体，通常直接执行原生SQL汇总统计数据，
 * 因此这里只提供 SessionFactory 和当前 Session，不提供 GenericDaoHibernate 的增删改查。
 * 子类声明为 &#64;Repository 即可，SessionFactory 按 GenericDaoHibernate 的方式由 Spring 注入。
 * </pre>
 */
public abstract class ReportDaoHibernate {
	/**
	 * Log variable for all child classes. Uses LogFactory.getLog(getClass())
	 * from Commons Logging
	 */
	protected final Log log = LogFactory.getLog(getClass());

	/**
	 * Injected by Spring. The constructor and setter let the factory be set without injection.
	 */
	@Resource //SessionFactory BeanId:通过spring定义的Bean ID
	private SessionFactory sessionFactory;

	public ReportDaoHibernate() {
	}

	public ReportDaoHibernate(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * @return Returns the sessionFactory.
	 */
	public SessionFactory getSessionFactory() {
		return this.sessionFactory;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Returns the Hibernate session
	 *
	 * @return session to work with hibernate
	 */
	public Session getSession() throws HibernateException {
		// Prefers the session bound to the current context (the transaction opened by the
		// service layer) and opens a new one only if none is returned.
		Session sess = this.getSessionFactory().getCurrentSession();

		// A session opened here is not bound to the context or to the service transaction, so the
		// caller owns it and must close it.
		if (sess == null) {
			sess = this.getSessionFactory().openSession();
		}

		return sess;
	}
}
