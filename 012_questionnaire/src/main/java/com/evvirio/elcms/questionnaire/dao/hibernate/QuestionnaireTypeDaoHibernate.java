/*
 * Spring repository that gives generic Hibernate persistence for QuestionnaireType entities
 * through IQuestionnaireTypeDao, binding the generic base to QuestionnaireType.class.
 */
package com.evvirio.elcms.questionnaire.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.questionnaire.dao.IQuestionnaireTypeDao;
import com.evvirio.elcms.questionnaire.model.QuestionnaireType;

import org.springframework.stereotype.Repository;

@Repository
public class QuestionnaireTypeDaoHibernate extends GenericDaoHibernate<QuestionnaireType, Long> implements
		IQuestionnaireTypeDao {

	public QuestionnaireTypeDaoHibernate() {
		super(QuestionnaireType.class);
	}
}
