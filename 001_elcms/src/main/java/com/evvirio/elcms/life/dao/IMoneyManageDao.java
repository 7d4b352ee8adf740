/*
 * Data access for MoneyManage entities keyed by Long, with a member lookup that returns a list of
 * selections.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.MoneyManage;

import java.util.List;

public interface IMoneyManageDao extends IGenericDao<MoneyManage, Long> {

	/*
	 * 查询养老人员的财产选择
	 */
	List<MoneyManage> queryByMemberPK(Long memberPK);

}
