package com.evvirio.elcms.questionnaire.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.questionnaire.model.Questionnaire;

/**
 * Declares the generic data access contract for Questionnaire entities keyed by Long.
 */
public interface IQuestionnaireDao extends IGenericDao<Questionnaire, Long> {
}
