package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.ContractMachineAccount;
import com.evvirio.elcms.core.service.IGenericManager;

/**
* @description:合同机构银行账户 @
*/

public interface IContractMachineAccountManager  extends IGenericManager<ContractMachineAccount,Long>{

}
