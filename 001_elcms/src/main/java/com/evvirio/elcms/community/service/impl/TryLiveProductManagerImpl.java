/*
 * Persistence for trial-living products, done entirely by the inherited generic operations on the
 * injected product DAO.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.ITryLiveProductDao;
import com.evvirio.elcms.community.model.TryLiveProduct;
import com.evvirio.elcms.community.service.ITryLiveProductManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TryLiveProductManagerImpl extends GenericManagerImpl<TryLiveProduct, Long> implements
		ITryLiveProductManager {

	@Autowired
	public void setTryLiveProductsDao(ITryLiveProductDao dao) {
		this.dao = dao;
	}

}
