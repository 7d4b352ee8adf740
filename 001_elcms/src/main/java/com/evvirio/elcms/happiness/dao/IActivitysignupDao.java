package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.happiness.model.Activitysignup;
import com.evvirio.elcms.happiness.model.view.ActivitysignupCond;

import java.util.Date;
import java.util.List;

/**
 * Data access for Activitysignup entities, covering sign-up lists, the per-building daily list and
 * two report queries.
 */
public interface IActivitysignupDao extends IGenericDao<Activitysignup, Long> {
	/**
	 * 查询会员名单
	 * 
	 * @param cond
	 * @return
	 */
	List<Activitysignup> queryByDate(ActivitysignupCond cond);

	/**
	 * 按楼栋查询活动时段内的报名会员信息
	 * 
	 * @param cond
	 * @return
	 */
	List<Activitysignup> queryToDay(ActivitysignupCond cond);

	/**
	 * 报表1：查询活动信息
	 * 
	 * @param cond
	 * @param start
	 * @param end
	 * @return
	 */
	List<Activity> queryAllActivity(Activity cond, Date start, Date end, String sc, String judgmenttime);

	/**
	 * 报表2:查询会员报名表
	 * 
	 * @param cond
	 * @param start
	 * @param end
	 * @param sc
	 * @param judgmenttime
	 * @return
	 */
	List<Activitysignup> queryStatus(Activitysignup cond, Date start, Date end, String sc, String judgmenttime);

}
