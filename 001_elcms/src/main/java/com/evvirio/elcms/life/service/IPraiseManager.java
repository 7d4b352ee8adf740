package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.Praise;
import com.evvirio.elcms.life.model.view.PraiseView;

import java.util.List;

/**
 * 家属积分记录Manager 接口
 */
public interface IPraiseManager extends IGenericManager<Praise, Long>{
	
	/**
	 * 指定标记（楼栋或者楼层）查询关联的家属积分记录
	 * 
	 * @param praise 长者查询条件
	 * @param praiseViewPK 根据的标记pk
	 * @return 查询出来的结果的集合
	 */
	public List<Praise> find(Praise praise, Long praiseViewPK);
	
	/**
	 * Takes the same arguments as find but returns view rows for the Excel export.
	 */
	public List<PraiseView> toExcel(Praise praise, Long praiseViewPK);
}
