/*
 * Exposes member assessment details as a Spring repository. It relies wholly on the generic
 * Hibernate base, to which it passes the entity class.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.dao.IMemberAssessmentDetailDao;
import com.evvirio.elcms.member.model.MemberAssessmentDetail;

import org.springframework.stereotype.Repository;

@Repository
public class MemberAssessmentDetailDaoHibernate extends GenericDaoHibernate<MemberAssessmentDetail, Long>
		implements IMemberAssessmentDetailDao {

	public MemberAssessmentDetailDaoHibernate() {
		super(MemberAssessmentDetail.class);
	}

}
