/*
 * Data access for Education records, adding a lookup by member key, passed as a string.
 */
package com.evvirio.elcms.member.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.Education;

import java.util.List;

/**
 * 学历查询
 * 
 *
 */
public interface IEducationDao extends IGenericDao<Education,Long>{

	public List<Education>queryByPKMember(String pkMember);
	
}
