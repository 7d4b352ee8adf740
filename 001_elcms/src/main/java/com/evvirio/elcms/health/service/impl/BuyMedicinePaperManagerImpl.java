/*
 * Manager for buy-medicine papers with nothing beyond the generic operations. Its autowired setter
 * hands the paper DAO to the inherited dao field.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IBuyMedicinePaperDao;
import com.evvirio.elcms.health.model.BuyMedicinePaper;
import com.evvirio.elcms.health.service.IBuyMedicinePaperManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BuyMedicinePaperManagerImpl extends
		GenericManagerImpl<BuyMedicinePaper, Long> implements
		IBuyMedicinePaperManager {
	@Autowired
	public void setDao(IBuyMedicinePaperDao dao) {
		this.dao = dao;
	}
}
