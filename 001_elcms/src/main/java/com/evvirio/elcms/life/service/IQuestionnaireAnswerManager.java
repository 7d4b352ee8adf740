/*
 * Generic manager contract for questionnaire answers, an entity from the health model package,
 * keyed by Long.
 */
package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.QuestionnaireAnswer;

public interface IQuestionnaireAnswerManager extends IGenericManager<QuestionnaireAnswer, Long>{

}
