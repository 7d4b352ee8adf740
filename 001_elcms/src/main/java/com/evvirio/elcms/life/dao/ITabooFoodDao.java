/*
 * Data access for TabooFood entities keyed by Long; its member lookup is named queryByMember, not
 * queryByMemberPK.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.TabooFood;

import java.util.List;

public interface ITabooFoodDao extends IGenericDao<TabooFood, Long> {
	//查询养老人员的饮食禁忌
	List<TabooFood> queryByMember(Long memberPK);
}
