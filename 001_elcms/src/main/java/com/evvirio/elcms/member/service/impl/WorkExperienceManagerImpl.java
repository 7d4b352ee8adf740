/*
 * Spring service for WorkExperience records: setDao stores one DAO for the inherited generic
 * operations and as a typed reference, which queryByPKMember uses to fetch a member's entries.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.member.dao.IWorkExperienceDao;
import com.evvirio.elcms.member.model.WorkExperience;
import com.evvirio.elcms.member.service.IWorkExperienceManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkExperienceManagerImpl extends GenericManagerImpl<WorkExperience, Long>  implements IWorkExperienceManager{
	
	private IWorkExperienceDao workExperienceDao;
	@Autowired
	public void setDao(IWorkExperienceDao dao) {
		this.dao = dao;
		// Both fields must be set here, or the inherited operations or queryByPKMember would have
		// no DAO.
		this.workExperienceDao = dao;
	}
	
	
	@Override
	public List<WorkExperience> queryByPKMember(String pkMember) {
		return workExperienceDao.queryByPKMember(pkMember);
	}

}
