/*
 * Data access for NightInspectionDefine entities, keyed by Long, using only inherited IGenericDao
 * operations.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.NightInspectionDefine;

public interface INightInspectionDefineDao extends IGenericDao<NightInspectionDefine, Long>{
	
	//没有查询方法，不需要扩展方法
	
}
