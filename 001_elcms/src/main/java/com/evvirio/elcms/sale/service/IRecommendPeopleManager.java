package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.sale.model.RecommendPeople;

/** 
 * @describe IRecommendPeopleManager 推荐人Service接口 
 */
public interface IRecommendPeopleManager extends IGenericManager<RecommendPeople, Long> {

}
