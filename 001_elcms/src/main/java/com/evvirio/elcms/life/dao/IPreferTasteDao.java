/*
 * Data access for PreferTaste entities keyed by Long; a member's taste entries are read as a list,
 * or removed all at once by member key.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.PreferTaste;

import java.util.List;

public interface IPreferTasteDao extends IGenericDao<PreferTaste, Long> {
	// 查询养老人员的口味数据
	List<PreferTaste> queryByMemberPK(Long memberPK);

	// 删除养老人员的口味数据(根据member_pk)
	void deleteByPKMember(Long memberPK);
}
