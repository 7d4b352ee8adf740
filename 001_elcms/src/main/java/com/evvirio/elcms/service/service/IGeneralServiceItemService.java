package com.evvirio.elcms.service.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.service.model.GeneralServiceItem;

import java.util.List;

/**
 * 通用服务（单次）服务类
 * 
 *
 */
public interface IGeneralServiceItemService extends IGenericManager<GeneralServiceItem, Long>{

	/**
	 * 查询可以定价的服务项目列表
	 * 
	 * @param cond
	 * @return
	 */
	List<GeneralServiceItem> searchPrice(GeneralServiceItem cond);

}
