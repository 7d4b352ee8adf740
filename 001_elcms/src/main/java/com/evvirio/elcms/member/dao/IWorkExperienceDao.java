/*
 * Data access for WorkExperience records, adding a lookup by member key, passed as a string.
 */
package com.evvirio.elcms.member.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.WorkExperience;

import java.util.List;

public interface IWorkExperienceDao extends IGenericDao<WorkExperience,Long> {

	public List<WorkExperience>queryByPKMember(String Pkmember); 
}
