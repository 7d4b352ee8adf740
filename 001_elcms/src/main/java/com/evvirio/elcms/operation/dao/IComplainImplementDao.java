package com.evvirio.elcms.operation.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.operation.model.ComplainImplement;

/**
 * 投诉实施单DaoInterface
 * 
 */
public interface IComplainImplementDao extends IGenericDao<ComplainImplement, Long> {
	
}
