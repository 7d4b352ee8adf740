/*
 * Manager contract for money-management records keyed by Long, adding a lookup of every such
 * record belonging to one elder's key.
 */
package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.MoneyManage;

import java.util.List;

public interface IMoneyManageManager extends IGenericManager<MoneyManage, Long> {
	/**
	 * 根据长者pk查询出费用管理信息
	 * 
	 * @param memberPK 长者pk
	 * @return List<MoneyManage> 查出的费用管理信息的集合
	 */
	public List<MoneyManage> queryByMemberPK(Long memberPK);
}
