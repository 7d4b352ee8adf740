package com.evvirio.elcms.questionnaire.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.questionnaire.model.QuestionQuote;

/**
 * Declares the generic data access contract for QuestionQuote entities keyed by Long.
 */
public interface IQuestionQuoteDao extends IGenericDao<QuestionQuote, Long> {
}
