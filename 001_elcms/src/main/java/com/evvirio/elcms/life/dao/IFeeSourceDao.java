/*
 * Data access for FeeSource entities keyed by Long; the member lookup returns a list, so a member
 * can have several.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.FeeSource;

import java.util.List;

public interface IFeeSourceDao extends IGenericDao<FeeSource, Long> {
	// 查询缴费来源
	List<FeeSource> queryByMemberPK(Long memberPK);

}
