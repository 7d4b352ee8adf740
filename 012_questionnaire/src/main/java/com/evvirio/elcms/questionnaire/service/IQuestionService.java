/*
 * The question service contract has only the inherited generic operations, and QuestionServiceImpl
 * overrides save.
 */
package com.evvirio.elcms.questionnaire.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.questionnaire.model.Question;

public interface IQuestionService extends IGenericManager<Question, Long> {

}
