/*
 * Spring service for ContractMachineAccount records. The contract-maturity reminder calls its
 * query to load accounts, and the rest comes from GenericManagerImpl through the injected DAO.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IContractMachineAccountDao;
import com.evvirio.elcms.community.model.ContractMachineAccount;
import com.evvirio.elcms.community.service.IContractMachineAccountManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ContractMachineAccountManagerImpl 
		extends GenericManagerImpl<ContractMachineAccount, Long>
		implements IContractMachineAccountManager {
	
	/**
	 * This field is injected directly, and setDao assigns the same DAO to it again.
	 */
	@Autowired
	private IContractMachineAccountDao contractMachineAccountDao;
	
	/**   
	 * 设置dao  
	 */  
	@Autowired
	public void setDao(IContractMachineAccountDao dao) {
		super.dao = dao;
		this.contractMachineAccountDao = dao;
	}

	

}
