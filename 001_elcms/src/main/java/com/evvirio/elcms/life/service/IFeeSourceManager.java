/*
 * Manager contract for fee-source records keyed by Long, adding a lookup of every fee source tied
 * to one member key.
 */
package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.FeeSource;

import java.util.List;

public interface IFeeSourceManager extends IGenericManager<FeeSource, Long> {
	
	/**
	 * 根据老人pk查询费用来源
	 * 
	 * @param memberPK 老人pk
	 * @return List<FeeSource> 费用来源的集合
	 */
	public List<FeeSource> queryByMemberPK(Long memberPK);
}
