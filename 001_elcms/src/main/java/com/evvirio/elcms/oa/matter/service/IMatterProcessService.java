package com.evvirio.elcms.oa.matter.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.oa.matter.model.MatterProcess;

/**
 * MatterProcess 服务层
 */
public interface IMatterProcessService extends IGenericManager<MatterProcess, Long> {

	/**
	 * OA事项流程处理函数
	 * @param matterProcess
	 * @return
	 */
	public MatterProcess handler(MatterProcess matterProcess);
}
