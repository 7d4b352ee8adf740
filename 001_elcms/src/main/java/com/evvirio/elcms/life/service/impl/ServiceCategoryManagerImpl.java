/*
 * Generic service for service categories; it adds no behaviour of its own and only supplies the
 * category DAO to the inherited base operations.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IServiceCategoryDao;
import com.evvirio.elcms.life.model.ServiceCategory;
import com.evvirio.elcms.life.service.IServiceCategoryManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 服务分类Service接口实现类。
 */
@Service
public class ServiceCategoryManagerImpl extends GenericManagerImpl<ServiceCategory, Long> implements IServiceCategoryManager {
	
	@Autowired
	public void setDao(IServiceCategoryDao dao) {
		this.dao = dao;
	}
}
