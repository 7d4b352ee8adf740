/*
 * Spring service that passes each IGenericModelService call straight to the autowired
 * IGenericModelDao, adding no checks or logic of its own.
 */
package com.evvirio.elcms.core.service.impl;

import com.evvirio.elcms.core.dao.IGenericModelDao;
import com.evvirio.elcms.core.service.IGenericModelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GenericModelServiceImpl implements IGenericModelService {

	@Autowired
	private IGenericModelDao modelDao;
	
	@Override
	public <T> T getById(Long id, Class<T> clz) {
		// The cast is unchecked, so a DAO result of another type shows up as a ClassCastException
		// where the caller assigns it.
		return (T) modelDao.getById(id, clz);
	}
	
	@Override
	public <T> T save(T model) {
		return modelDao.save(model);
	}
	
	@Override
	public <T> void remove(T model) {
		modelDao.remove(model);
	}
	
	@Override
	public <T, C extends T> List<T> query(C cond, Class<T> clz) {
		return modelDao.query(cond, clz);
	}
	
	@Override
	public <T> void reindex(Class<T> clz) {
		modelDao.reindex(clz);
	}
}
