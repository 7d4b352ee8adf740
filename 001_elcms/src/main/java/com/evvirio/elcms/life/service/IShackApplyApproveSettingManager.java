/*
 * Manager contract for ShackApply approval settings keyed by Long, where settings are chosen by a
 * day count. Beyond a re-declared save, it adds lookups by days for one setting, for the approver
 * list and for the minimum-threshold setting. It also adds a query for the lowest configured day
 * count and one for the advisor users.
 */
package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.ShackApplyApproveSetting;
import com.evvirio.elcms.privilege.model.User;

import java.util.List;

public interface IShackApplyApproveSettingManager extends IGenericManager<ShackApplyApproveSetting, Long>{

	@Override
	public ShackApplyApproveSetting save(ShackApplyApproveSetting shackApplyApproveSetting);
	
	/**
	 * Single-setting counterpart of queryApproverList, also selected by a day count.
	 */
	public ShackApplyApproveSetting queryByDays(int days);
	
	/**
	 * 查询天数起点
	 * 
	 * @return int 天数起点
	 */
	public int queryMinDays();
	
	/**
	 * 根据天数查询审批人
	 * 
	 * @param days
	 * @return
	 */
	public List<ShackApplyApproveSetting> queryApproverList(int days);
	
	/**
	 * 查询设定的最短天数
	 * 
	 * @return
	 */
	public ShackApplyApproveSetting queryMinShackApplyApproveSetting(int days);
	
	/**
	 * 查询养老顾问
	 * 
	 * @return
	 */
	public List<User> queryCommunityAdministrator();
}
