/*
 * Spring repository that gives generic Hibernate persistence for QuestionQuote entities and is
 * exposed through IQuestionQuoteDao; its constructor hands QuestionQuote.class to the generic
 * base.
 */
package com.evvirio.elcms.questionnaire.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.questionnaire.dao.IQuestionQuoteDao;
import com.evvirio.elcms.questionnaire.model.QuestionQuote;

import org.springframework.stereotype.Repository;

@Repository
public class QuestionAnswerSheetDaoHibernate extends GenericDaoHibernate<QuestionQuote, Long> implements
		IQuestionQuoteDao {

	public QuestionAnswerSheetDaoHibernate() {
		super(QuestionQuote.class);
	}
}
