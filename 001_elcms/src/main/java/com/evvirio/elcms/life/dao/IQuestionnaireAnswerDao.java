/*
 * Data access for QuestionnaireAnswer, an entity from the health model package, keyed by Long.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.QuestionnaireAnswer;

public interface IQuestionnaireAnswerDao extends IGenericDao<QuestionnaireAnswer, Long>{

}
