package com.evvirio.elcms.questionnaire.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.questionnaire.model.QuestionArea;

/**
 * Declares the generic data access contract for QuestionArea entities keyed by Long.
 */
public interface IQuestionAreaDao extends IGenericDao<QuestionArea, Long> {
}
