package com.evvirio.elcms.questionnaire.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.questionnaire.model.Question;

/**
 * Declares the generic data access contract for Question entities keyed by Long.
 */
public interface IQuestionDao extends IGenericDao<Question, Long> {
}
