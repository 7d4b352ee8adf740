package com.evvirio.elcms.service.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.service.model.GeneralServicePackageDeduction;

/**
 * 通用服务超过次数后扣减 服务类
 * 
 *
 */
public interface IGeneralServicePackageDeductionService extends
		IGenericManager<GeneralServicePackageDeduction, Long>{

}
