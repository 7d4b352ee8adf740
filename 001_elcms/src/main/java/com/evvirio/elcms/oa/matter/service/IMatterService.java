package com.evvirio.elcms.oa.matter.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.oa.matter.model.Matter;

/**
 * Matter 服务层
 */
public interface IMatterService extends IGenericManager<Matter, Long> {

	/**
	 * 事项流程功能函数
	 * @param matter 流程主信息
	 * @return 返回最后保存的matter
	 */
	public Matter send(Matter matter);
}
