/*
 * Declares MatterProcess data access, inheriting the generic operations keyed by Long.
 */
package com.evvirio.elcms.oa.matter.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.oa.matter.model.MatterProcess;

public interface IMatterProcessDao extends IGenericDao<MatterProcess, Long>{
	
}
