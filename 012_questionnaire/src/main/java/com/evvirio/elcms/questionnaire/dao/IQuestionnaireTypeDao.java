package com.evvirio.elcms.questionnaire.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.questionnaire.model.QuestionnaireType;

/**
 * Declares the generic data access contract for QuestionnaireType entities keyed by Long.
 */
public interface IQuestionnaireTypeDao extends IGenericDao<QuestionnaireType, Long> {
}
