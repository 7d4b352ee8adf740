package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.ContractMachineAccount;
import com.evvirio.elcms.core.dao.IGenericDao;

/**
 * 【机器帐号】数据访问接口
 * 
 */
public interface IContractMachineAccountDao extends
		IGenericDao<ContractMachineAccount,Long>{
			
}
