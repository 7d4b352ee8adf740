/*
 * DAO contract for family anniversaries, adding a lookup of every record for one member key.
 */
package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.FamilyAnniversary;

import java.util.List;

public interface IFamilyAnniversaryDao extends IGenericDao<FamilyAnniversary, Long>{

	List<FamilyAnniversary> queryByMember(Long attribute);
	
}
