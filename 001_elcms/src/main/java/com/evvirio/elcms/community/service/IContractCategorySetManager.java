package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.ContractCategorySet;
import com.evvirio.elcms.core.service.IGenericManager;

/**
* @description:合同分类设置@
*/

public interface IContractCategorySetManager extends IGenericManager<ContractCategorySet,Long> {

}
