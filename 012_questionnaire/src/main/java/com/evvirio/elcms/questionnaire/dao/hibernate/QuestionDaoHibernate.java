/*
 * Spring repository that gives generic Hibernate persistence for Question entities through
 * IQuestionDao, binding the generic base to Question.class.
 */
package com.evvirio.elcms.questionnaire.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.questionnaire.dao.IQuestionDao;
import com.evvirio.elcms.questionnaire.model.Question;

import org.springframework.stereotype.Repository;

@Repository
public class QuestionDaoHibernate extends GenericDaoHibernate<Question, Long> implements
		IQuestionDao {

	public QuestionDaoHibernate() {
		super(Question.class);
	}
}
