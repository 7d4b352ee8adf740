/*
 * Spring repository for WorkExperience entities, adding one lookup by member to the generic
 * operations.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.dao.IWorkExperienceDao;
import com.evvirio.elcms.member.model.WorkExperience;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WorkExperienceDaoHibernate extends GenericDaoHibernate<WorkExperience, Long> implements
		IWorkExperienceDao {

	public WorkExperienceDaoHibernate() {
		super(WorkExperience.class);
	}

	/**
	 * Returns every WorkExperience whose pkMember equals the argument. The String is bound as
	 * given to positional parameter 0 of the HQL.
	 */
	@Override
	public List<WorkExperience> queryByPKMember(String pkMember) {
		return this.getSession().createQuery("from WorkExperience where pkMember = ?")
				.setParameter(0, pkMember).list();
	}

}
