/*
 * Manager contract for preferred colours keyed by Long, adding a lookup of one elder's preferences
 * by member key.
 */
package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.PreferColor;

import java.util.List;

public interface IColorManager extends  IGenericManager<PreferColor, Long>{
	/**
	 * 根据老人pk查询偏好色彩
	 * 
	 * @param memberPK 老人pk
	 * @return List<PreferColor> 偏好色彩的集合
	 */
	public List<PreferColor> queryByMemberPK(Long memberPK);
}
