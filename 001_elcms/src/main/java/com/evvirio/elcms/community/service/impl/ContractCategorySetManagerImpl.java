/*
 * Spring service for ContractCategorySet records that adds no logic of its own; its operations
 * come from GenericManagerImpl, working through the DAO injected below.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IContractCategorySetDao;
import com.evvirio.elcms.community.model.ContractCategorySet;
import com.evvirio.elcms.community.service.IContractCategorySetManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ContractCategorySetManagerImpl extends
		GenericManagerImpl<ContractCategorySet, Long> implements
		IContractCategorySetManager {
	
	private IContractCategorySetDao contractCategorySetDao;

	/**   
	 * 设置dao  
	 */  
	@Autowired
	public void setDao(IContractCategorySetDao dao) {
		// The inherited dao field and the local typed reference are both set to the same injected
		// DAO.
		super.dao = dao;
		this.contractCategorySetDao = dao;
	}

}
