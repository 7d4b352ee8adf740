/*
 * Generic create, read, update and delete service for recommenders, with every behaviour inherited
 * from GenericManagerImpl.
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.sale.dao.IRecommendPeopleDao;
import com.evvirio.elcms.sale.model.RecommendPeople;
import com.evvirio.elcms.sale.service.IRecommendPeopleManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RecommendPeopleManagerImpl extends GenericManagerImpl<RecommendPeople, Long> implements IRecommendPeopleManager {
	/**
	 * Injects the recommender DAO as the base class's dao field, through which the inherited
	 * methods work.
	 */
	@Autowired
	public void setOrganpeopleDao(IRecommendPeopleDao dao) {
	        this.dao = dao;
	    }
	
}
