/*
 * Data access for PreferFood entities keyed by Long; a member's entries are read as a list or
 * deleted together by member key.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.PreferFood;

import java.util.List;

public interface IPreferFoodDao extends IGenericDao<PreferFood, Long> {
	// 查询喜欢吃食物的数据
	List<PreferFood> queryByMemberPK(Long memberPK);

	// 删除喜欢吃食物的数据（根据member_pk）
	void deleteByPKMember(Long memberPK);

}
