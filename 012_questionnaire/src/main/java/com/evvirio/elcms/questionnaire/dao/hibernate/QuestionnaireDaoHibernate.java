/*
 * Spring repository that gives generic Hibernate persistence for Questionnaire entities through
 * IQuestionnaireDao, binding the generic base to Questionnaire.class.
 */
package com.evvirio.elcms.questionnaire.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.questionnaire.dao.IQuestionnaireDao;
import com.evvirio.elcms.questionnaire.model.Questionnaire;

import org.springframework.stereotype.Repository;

@Repository
public class QuestionnaireDaoHibernate extends GenericDaoHibernate<Questionnaire, Long> implements
		IQuestionnaireDao {

	public QuestionnaireDaoHibernate() {
		super(Questionnaire.class);
	}
}
