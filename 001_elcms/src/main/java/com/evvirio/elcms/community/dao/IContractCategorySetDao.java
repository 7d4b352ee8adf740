/*
 * Data access for ContractCategorySet records through the Long-keyed generic DAO, adding nothing.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.ContractCategorySet;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IContractCategorySetDao extends IGenericDao<ContractCategorySet,Long>{
			
}
