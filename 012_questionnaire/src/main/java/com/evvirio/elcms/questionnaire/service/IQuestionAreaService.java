package com.evvirio.elcms.questionnaire.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.questionnaire.model.QuestionArea;

/**
 * 
 * <pre>
 * <b>问题领域服务接口</b>
 * <b>Description: 提供问题领域的增删改查功能</b>
 *
 * </pre>
 */
public interface IQuestionAreaService extends IGenericManager<QuestionArea, Long> {

}
