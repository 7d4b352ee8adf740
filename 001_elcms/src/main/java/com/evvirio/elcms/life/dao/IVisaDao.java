/*
 * Data access for Visa entities keyed by Long, with two lookups by building. The first takes
 * building IDs packed into one String and returns VisaView objects. The second takes a single Long
 * building ID and returns Visa entities.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.Visa;
import com.evvirio.elcms.life.model.view.VisaView;

import java.util.List;

public interface IVisaDao extends IGenericDao<Visa, Long> {
	
	//根据楼号ID查询外访信息，并封装到List中返回
	List<VisaView> queryvisaview(String buildingIds);
	
	//根据楼号ID获取外访信息
	List<Visa> visaByBuilding(Long buildingId); 
}
