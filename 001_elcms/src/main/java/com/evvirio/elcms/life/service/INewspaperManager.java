/*
 * Manager contract for newspaper records keyed by Long; its member lookup takes the member key as
 * a String, unlike the Long entity id.
 */
package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.Newspaper;

import java.util.List;

public interface INewspaperManager extends IGenericManager<Newspaper, Long>{
	
	/**
	 * 
	 * 根据老人的pk查询关联的报纸
	 * 
	 * @param memberPK 老人的pk
	 * @return List<Newspaper> 查出的集合
	 */
	public List<Newspaper> queryByMemberPK(String memberPK);
}
