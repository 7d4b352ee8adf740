/*
 * Stores education entries through the generic Hibernate base and lists a member's entries by
 * member key.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.dao.IEducationDao;
import com.evvirio.elcms.member.model.Education;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class EducationDaoHibernate extends GenericDaoHibernate<Education, Long> implements IEducationDao {

	public EducationDaoHibernate() {
		super(Education.class);
	}

	@Override
	public List<Education> queryByPKMember(String pkMember) {
		// Long.valueOf converts the text key before the query is built, so "15" binds as 15L, and
		// a null or non-numeric key throws NumberFormatException.
		return getSession().createQuery("from Education where pkMember = ?").setParameter(0, Long.valueOf(pkMember)).list();
	}
}
