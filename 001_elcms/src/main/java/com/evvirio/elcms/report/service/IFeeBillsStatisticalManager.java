/*
 * Declares one query taking an int code together with a Long community id and a building id
 * string.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.FeeBillsStatistical;

import java.util.List;

/**********
 * 功能描述: 收费总统计
 *************************************/
public interface IFeeBillsStatisticalManager {

	public List<FeeBillsStatistical> query(int code, Long communityId,String buildingId) ;
}
