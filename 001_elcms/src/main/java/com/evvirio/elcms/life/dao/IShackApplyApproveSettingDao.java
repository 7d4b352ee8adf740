package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.ShackApplyApproveSetting;
import com.evvirio.elcms.privilege.model.User;

import java.util.List;

/**
 * DAO for shack approval settings, each tied to a day count. It checks for duplicate day counts,
 * finds the smallest count and looks up approvers for a given number of days. It can also read the
 * community administrators.
 */
public interface IShackApplyApproveSettingDao extends IGenericDao<ShackApplyApproveSetting, Long> {

	/**
	 * 判断是否存在相同 的X天
	 * 
	 * @param shackApplyApproveSetting
	 */
	public boolean existDays(ShackApplyApproveSetting shackApplyApproveSetting);

	/**
	 * 
	 * 
	 * @Method: queryMinDays 
	 * @Description: 找到x天的X最小的值
	 * @return int 
	 */
	public int queryMinDays();
	
	/**
	 * 
	 * @Method: queryApproverList 
	 * @Description: 根据X天数查询相关审核人员
	 * @param days
	 * @return List<ShackApplyApproveSetting> 
	 */
	public List<ShackApplyApproveSetting> queryApproverList(int	 days);
	
	/**
	 * 
	 * @Method: queryMinShackApplyApproveSetting 
	 * @Description: 根据给定天数，返回最小的审批设置 
	 * @param days
	 */
	public ShackApplyApproveSetting queryMinShackApplyApproveSetting(int days);
	
	/**
	 * 
	 * @Method: queryCommunityAdministrator 
	 * @Description: 读取社区管理员
	 * @return List<User> 
	 */
	public List<User> queryCommunityAdministrator();
	
}
