/*
 * Model operations whose entity class is passed at call time, so a single service instance can
 * handle any model class.
 */
package com.evvirio.elcms.core.service;

import java.util.List;

public interface IGenericModelService {
	<T> T getById(Long id, final Class<T> clz);
	<T> T save(T entity);
	<T> void remove(T entity);
	<T, C extends T> List<T> query(C cond, final Class<T> clz);
	<T> void reindex(final Class<T> clz);
}
