/*
 * Manages approval settings for lodging applications, keyed by a number of stay days, and rejects
 * a save that would duplicate an existing day count. save checks for duplicates only on insert, or
 * when an update changes the day count, then persists through the DAO. queryByDays uses the
 * inherited query, and the other lookups forward to a separately injected DAO reference.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.life.dao.IShackApplyApproveSettingDao;
import com.evvirio.elcms.life.model.ShackApplyApproveSetting;
import com.evvirio.elcms.life.service.IShackApplyApproveSettingManager;
import com.evvirio.elcms.privilege.model.User;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 借宿申请审批设置
 */
@Service
public class ShackApplyApproveSettingManagerImpl extends
		GenericManagerImpl<ShackApplyApproveSetting, Long> implements
		IShackApplyApproveSettingManager {
	@Autowired
	private IShackApplyApproveSettingDao shackApplyApproveSettingDao;
	
	@Autowired
	public void setDao(IShackApplyApproveSettingDao dao) {
		this.dao = dao;
	}
	
	/**重写框架底层save方法
	 * 
	 */
	@Override
	public ShackApplyApproveSetting save(ShackApplyApproveSetting shackApplyApproveSetting){
		//若PkShackApplyApproveSetting不为null，需判断借宿天数是否修改，修改了就判断天数是否和数据库重复。
		if(shackApplyApproveSetting.getPkShackApplyApproveSetting() != null){
			//根据主键查询借宿天数
			int days = get(shackApplyApproveSetting.getPkShackApplyApproveSetting()).getDays();
			// Unchanged days skip the check, so re-saving a record does not collide with itself.
			// Changing 7 to 14 while another row already holds 14 is rejected.
			if(shackApplyApproveSetting.getDays()!=days){
				boolean existDays = shackApplyApproveSettingDao.existDays(shackApplyApproveSetting);
				if(existDays){
					throw new BusinessException("此暂住天数已经存在，请更换暂住天数！");
				}
			}
		}else{
			// A record without a key is always checked against the existing day counts.
			boolean existDays = shackApplyApproveSettingDao.existDays(shackApplyApproveSetting);
			if(existDays){
				throw new BusinessException("此暂住天数已经存在，请更换暂住天数！");
			}
		}
		
		return dao.save(shackApplyApproveSetting);
	}

	/**根据具体天数查询
	 * 
	 */
	@Override
	public ShackApplyApproveSetting queryByDays(int days) {
		ShackApplyApproveSetting shackApplyApproveSetting = new ShackApplyApproveSetting();
		// Only daysEnd is set on the condition, by property name, before the inherited query runs.
		PropertyUtils.setProperty(shackApplyApproveSetting, "daysEnd", days);
		List<ShackApplyApproveSetting> shackApplyApproveSettings = super.query(shackApplyApproveSetting);
		ShackApplyApproveSetting shackApplyApproveSetting1 = null;
		// The last row of the result is returned, or null when nothing matches.
		if(shackApplyApproveSettings.size()!=0){
			shackApplyApproveSetting1 = shackApplyApproveSettings.get(shackApplyApproveSettings.size()-1);
		}
		return shackApplyApproveSetting1;
	}

	
	/**
	 * 查询ShackApplyApproveSetting的最小天数
	 */
	@Override
	public int queryMinDays() {
		int days = shackApplyApproveSettingDao.queryMinDays();
		return days;
	}

	/**
	 * 查询所有天数大于等于days的ShackApplyApproveSetting，再把所有的提醒人拿出来
	 */
	@Override
	public List<ShackApplyApproveSetting> queryApproverList(int days) {
		return shackApplyApproveSettingDao.queryApproverList(days);
	}

	/**
	 * 查询天数大于等于days的ShackApplyApproveSetting中天数最小的对象
	 */
	@Override
	public ShackApplyApproveSetting queryMinShackApplyApproveSetting(int days) {
		return shackApplyApproveSettingDao.queryMinShackApplyApproveSetting(days);
	}


	/**
	 * 查询具有小区管理员角色的用户
	 */
	@Override
	public List<User> queryCommunityAdministrator() {
		return shackApplyApproveSettingDao.queryCommunityAdministrator();
	}

}
