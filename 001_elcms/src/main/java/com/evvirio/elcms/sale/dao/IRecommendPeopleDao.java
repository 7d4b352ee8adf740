package com.evvirio.elcms.sale.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.sale.model.RecommendPeople;

/**
 * 推荐人明细
 */
public interface IRecommendPeopleDao extends IGenericDao<RecommendPeople, Long> {

}
