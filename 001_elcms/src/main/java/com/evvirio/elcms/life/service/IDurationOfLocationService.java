/*
 * Manager contract for location-duration records keyed by Long, adding an insert variant and a
 * query that takes a sample record as its criteria and returns records carrying averages.
 */
package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.DurationOfLocation;

import java.util.List;

public interface IDurationOfLocationService  extends  IGenericManager<DurationOfLocation, Long>{
	
	/**
	 * 在添加DurationOfLocation同事更新MemberLocation中的本周平均外出时长
	 * @param durationOfLocation
	 * @return
	 */
	public DurationOfLocation add(DurationOfLocation durationOfLocation);
	
	/**
	 * 根据条件查询平均值,包括日均、本周平均、上周平均.
	 * @param durationOfLocation
	 * @return
	 */
	public List<DurationOfLocation> queryAvg(DurationOfLocation durationOfLocation);
}
