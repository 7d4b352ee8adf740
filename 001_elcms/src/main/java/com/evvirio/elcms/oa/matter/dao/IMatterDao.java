/*
 * Declares Matter data access, inheriting the generic operations keyed by Long.
 */
package com.evvirio.elcms.oa.matter.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.oa.matter.model.Matter;

public interface IMatterDao extends IGenericDao<Matter, Long>{
	
}
