package com.evvirio.elcms.questionnaire.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.questionnaire.model.QuestionnaireType;

/**
 * <b>量表类型服务接口</b>
 *
 */
public interface IQuestionnaireTypeService extends IGenericManager<QuestionnaireType, Long> {

}
