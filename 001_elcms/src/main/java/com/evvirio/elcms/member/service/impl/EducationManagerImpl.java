/*
 * Service for education records that wires its DAO into the generic manager and adds a lookup of
 * the records that belong to one member key.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.member.dao.IEducationDao;
import com.evvirio.elcms.member.model.Education;
import com.evvirio.elcms.member.service.IEducationManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EducationManagerImpl extends GenericManagerImpl<Education, java.lang.Long> implements IEducationManager {
	/**
	 * Holds the same DAO as super.dao, kept with its specific type for queryByPKMember.
	 */
	private IEducationDao educationDaodao;

	@Autowired
	public void setDao(IEducationDao dao) {
		super.dao = dao;
		this.educationDaodao = dao;
	}

	@Override
	public List<Education> queryByPKMember(String pkMember) {
		return educationDaodao.queryByPKMember(pkMember);
	}
}
