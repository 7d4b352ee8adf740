package com.evvirio.elcms.core.service.impl;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.service.IGenericManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base class of the managers: every IGenericManager call is handed to the DAO that the subclass
 * puts into {@link #dao} (usually from an @Autowired setter: <code>this.dao = xxxDao;</code>).
 *
 * @param <T>  entity type
 * @param <PK> primary key type
 */
public class GenericManagerImpl<T, PK extends Serializable> implements IGenericManager<T, PK> {
	/**
	 * Log variable for all child classes. Uses LogFactory.getLog(getClass())
	 * from Commons Logging
	 */
	protected final Log log = LogFactory.getLog(getClass());

	/**
	 * DAO of the entity; set by the subclass.
	 */
	protected IGenericDao<T, PK> dao;

	/**
	 * For subclasses that assign dao later. Until then every call fails with NullPointerException.
	 */
	public GenericManagerImpl() {
	}

	public GenericManagerImpl(IGenericDao<T, PK> genericDao) {
		this.dao = genericDao;
	}

	@Override
	public List<T> getAll() {
		return dao.getAll();
	}

	@Override
	public List<T> query(T instance) {
		return dao.query(instance);
	}

	@Override
	public T get(PK id) {
		return dao.get(id);
	}

	@Override
	public boolean exists(PK id) {
		return dao.exists(id);
	}

	@Override
	public T save(T object) {
		return dao.save(object);
	}

	@Override
	public List<T> save(List<T> objects) {
		// Null or empty input returns a new empty list without reaching the DAO.
		if (null == objects || objects.isEmpty()) {
			return new ArrayList<>();
		}
		return dao.save(objects);
	}

	@Override
	public void remove(T object) {
		dao.remove(object);
	}

	@Override
	public void remove(PK id) {
		dao.remove(id);
	}

	@Override
	public void remove(List<T> objects) {
		// Null or empty input does nothing and never reaches the DAO.
		if (null == objects || objects.isEmpty()) {
			return;
		}
		dao.remove(objects);
	}

	/**
	 * Removes every entity matched by the condition one by one, so that each delete is announced
	 * to the listeners as a single remove(T) would be. A null condition removes nothing.
	 */
	@Override
	public void removeByCond(T cond) {
		if (null == cond) {
			return;
		}
		// All matches are loaded first, then removed one call each. A large match costs one delete
		// per entity.
		List<T> list = dao.query(cond);
		if (log.isDebugEnabled()) {
			log.debug("removeByCond: " + list.size() + " object(s) of " + cond.getClass().getName());
		}
		for (T t : list) {
			dao.remove(t);
		}
	}

	@Override
	public List<T> search(SearchCondition condition) {
		return dao.search(condition);
	}

	@Override
	public void reindex() {
		dao.reindex();
	}

	@Override
	public void reindexAll(boolean all) {
		dao.reindexAll(all);
	}
}
