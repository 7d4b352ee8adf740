/*
 * Data access for Milk entities keyed by Long; its member lookup takes the member key as a String.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.Milk;

import java.util.List;

public interface IMilkDao extends IGenericDao<Milk, Long> {
	// 查询奶制品
	List<Milk> queryByMemberPK(String memberPK);

}
