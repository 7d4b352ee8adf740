package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.PreferFood;

import java.util.List;

/**
 * 偏好食物Manager 接口
 */
public interface IPreferFoodManager extends IGenericManager<PreferFood, Long>{
	/**
	 * 根据长者的pk查询偏好食物
	 * 
	 * @param memberPK 老人pk
	 * @return List<PreferFood> 偏好食物的集合
	 */
	public List<PreferFood> queryByMemberPK(Long memberPK);
}
