package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.TravelTool;

import java.util.List;

/**
 * 出行工具Manager 接口
 */
public interface ITravelToolManager extends IGenericManager<TravelTool, Long>{
	
	/**
	 * 根据长者的pk来查询关联的出行工具
	 * 
	 * @param id 长者的pk
	 * @return List<TravelTool> 查询出来的出行工具的集合
	 */
	public List<TravelTool> queryByMemberPK(Long id);
}
