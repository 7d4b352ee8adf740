/*
 * Data access for LifeData entities keyed by Long. One member's record is read or deleted by
 * member key, and the read returns a single LifeData rather than a list. Four statistics queries
 * take no arguments, and each returns a map from String to Integer.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.LifeData;

import java.util.Map;

public interface ILifeDataDao extends IGenericDao<LifeData, Long> {

	// 查询养老人员的生活数据
	LifeData queryByMemberPK(Long memberPK);

	// 删除养老人员的生活数据(根据养老人员ID)
	void deleteByPKMember(Long memberPK);
	
	//统计人员生活数据中的起床时间
	public Map<String, Integer> queryGetUpTime();
	
	//统计人员生活数据中的午睡
	public Map<String, Integer> queryLunchBreack();
	
	//统计人员生活数据中的就寝时间
	public Map<String, Integer> querySleepClock();
	
	//统计人员生活数据中的吸烟习惯
	public Map<String, Integer> querySmoke();
	
}
