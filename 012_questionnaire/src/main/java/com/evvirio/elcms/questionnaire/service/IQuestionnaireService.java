package com.evvirio.elcms.questionnaire.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.questionnaire.model.Questionnaire;

/**
 * 
 * <b>量表服务接口</b>
 *
 */
public interface IQuestionnaireService extends IGenericManager<Questionnaire, Long> {

}
