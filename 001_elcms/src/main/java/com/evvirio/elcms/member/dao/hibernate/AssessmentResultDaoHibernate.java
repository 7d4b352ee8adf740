/*
 * Exposes assessment results as a Spring repository backed by the generic Hibernate base. It adds
 * nothing beyond handing the base the entity class.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.dao.IAssessmentResultDao;
import com.evvirio.elcms.member.model.AssessmentResult;

import org.springframework.stereotype.Repository;

@Repository
public class AssessmentResultDaoHibernate extends GenericDaoHibernate<AssessmentResult, Long>
		implements IAssessmentResultDao {

	public AssessmentResultDaoHibernate() {
		super(AssessmentResult.class);
	}
}
