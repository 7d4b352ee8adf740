package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.PreferTaste;

import java.util.List;

/**
 * 偏好口味Manager 接口
 */
public interface IPreferTasteManager extends IGenericManager<PreferTaste, Long>{
	/**
	 * 根据老人的pk查询偏好口味
	 * 
	 * @param memberPK 老人pk
	 * @return List<PreferTaste> 偏好口味的集合
	 */
	public List<PreferTaste> queryByMemberPK(Long memberPK);
}
