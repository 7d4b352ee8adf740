/*
 * Gives visit-way records the inherited generic persistence by handing the injected DAO to the
 * generic manager, without adding methods of its own.
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.sale.dao.IVisitWayDao;
import com.evvirio.elcms.sale.model.VisitWay;
import com.evvirio.elcms.sale.service.IVisitWayManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VisitVayManagerImpl extends GenericManagerImpl<VisitWay, Long> implements IVisitWayManager {
	@Autowired
	public void setVisitWayDao(IVisitWayDao dao){
		this.dao = dao;
	}
	
}
