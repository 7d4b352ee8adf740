/*
 * Spring service for price records. Both searchPrice methods query it to learn which items and
 * packages already carry a price.
 */
package com.evvirio.elcms.service.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.service.dao.IGeneralServicePriceDao;
import com.evvirio.elcms.service.model.GeneralServicePrice;
import com.evvirio.elcms.service.service.IGeneralServicePriceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeneralServicePriceServiceImpl extends
		GenericManagerImpl<GeneralServicePrice, Long> implements
		IGeneralServicePriceService {
	/**
	 * Spring calls this setter to assign the price DAO to the inherited dao field.
	 */
	@Autowired
	public void setServiceDao(IGeneralServicePriceDao dao) {
		this.dao = dao;
	}
}
