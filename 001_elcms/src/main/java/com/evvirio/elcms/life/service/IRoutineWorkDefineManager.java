/*
 * Manager contract for routine work definitions keyed by Long, adding a single date-based lookup
 * that returns a list of definitions.
 */
package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.RoutineWorkDefine;

import java.util.Date;
import java.util.List;

public interface IRoutineWorkDefineManager extends IGenericManager<RoutineWorkDefine, Long>{

	/**
	 * 根据指定的时间查询这一个时间的和其余的时间的日常护理定义信息
	 * 
	 * @param date 查询的指定的时间
	 * @return List<RoutineWorkDefine> 查询到的日常护理定义信息集合
	 */
	public List<RoutineWorkDefine> getQueryRoutineWork(Date date);
}
