/*
 * DAO contract for followed holidays, adding lookup and removal of every record for one member
 * key.
 */
package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.FollowHoliday;

import java.util.List;

public interface IFollowHolidayDao extends IGenericDao<FollowHoliday, Long>{

	List<FollowHoliday> queryByMember(Long attribute);

	
	void removeByMember(Long pkMember);
	
}
