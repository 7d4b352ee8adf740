/*
 * The questionnaire-type service adds nothing to the inherited generic manager except injecting
 * the type DAO into its dao field. QuestionnaireTypeController uses it for save, remove and query.
 */
package com.evvirio.elcms.questionnaire.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.questionnaire.dao.IQuestionnaireTypeDao;
import com.evvirio.elcms.questionnaire.model.QuestionnaireType;
import com.evvirio.elcms.questionnaire.service.IQuestionnaireTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuestionnaireTypeServiceImpl extends GenericManagerImpl<QuestionnaireType, Long>
		implements IQuestionnaireTypeService {

	@Autowired
	public void setDao(IQuestionnaireTypeDao dao) {
		this.dao = dao;
	}
}
