package com.evvirio.elcms.operation.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.operation.model.Complain;

/**
 * 意见投诉DaoInterface
 * 
 */
public interface IComplainDao extends IGenericDao<Complain, Long> {
	
}
