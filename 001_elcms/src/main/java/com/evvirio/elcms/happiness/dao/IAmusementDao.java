/*
 * DAO contract for a member's amusement records: the generic operations plus lookup and bulk
 * removal by member key.
 */
package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.Amusement;

import java.util.List;

public interface IAmusementDao extends IGenericDao<Amusement, Long>{

	List<Amusement> queryByMember(Long attribute);

	
	void removeByMember(Long pkMember);
}
