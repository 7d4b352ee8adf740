package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.Milk;

import java.util.List;

/**
 * Unlike the other member lookups, this one takes the member key as a String.
 */
public interface IMilkManager extends IGenericManager<Milk, Long>{

	/**
	 * 
	 * 根据老人的pk查询关联的牛奶
	 * 
	 * @param memberPK 老人的pk
	 * @return List<Milk> 查出的集合
	 */
	public List<Milk> queryByMemberPK(String memberPK);
}
