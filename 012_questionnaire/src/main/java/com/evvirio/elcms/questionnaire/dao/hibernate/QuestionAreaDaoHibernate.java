/*
 * Spring repository that gives generic Hibernate persistence for QuestionArea entities through
 * IQuestionAreaDao, binding the generic base to QuestionArea.class.
 */
package com.evvirio.elcms.questionnaire.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.questionnaire.dao.IQuestionAreaDao;
import com.evvirio.elcms.questionnaire.model.QuestionArea;

import org.springframework.stereotype.Repository;

@Repository
public class QuestionAreaDaoHibernate extends GenericDaoHibernate<QuestionArea, Long> implements IQuestionAreaDao {

	public QuestionAreaDaoHibernate() {
		super(QuestionArea.class);
	}
}
