/*
 * DAO contract for activities: the generic operations plus monthly sign-up counts for a member, a
 * list of the latest activities and removal of an activity's linked actions.
 */
package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.Activity;

import java.util.Date;
import java.util.List;

public interface IActivityDao extends IGenericDao<Activity, Long> {

	/**
	 * 根据会员获取参加活动的月份和次数
	 * 
	 * @param pkM
	 * @param startDate
	 * @return
	 */
	List<Object[]> getMemberDataCount(Long pkM, Date startDate);

	List<Object[]> queryActivity(int i);

	/**
	 * 删除活动关联的活动行为
	 * 
	 * @param pkFather
	 */
	void removeActivityActionsByFather(Long pkFather);
}
