/*
 * DAO contract for member interests: per-member lookup and removal, plus three queries that each
 * return a map from String to Integer.
 */
package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.MemberInterest;

import java.util.List;
import java.util.Map;

public interface IMemberInterestDao extends IGenericDao<MemberInterest, Long>{

	List<MemberInterest> queryByMember(Long attribute);

	void removeByMember(Long pkMember);

	Map<String, Integer> queryInterest();

	Map<String, Integer> queryAmusement();
	
	Map<String, Integer> queryHoliday();

}
