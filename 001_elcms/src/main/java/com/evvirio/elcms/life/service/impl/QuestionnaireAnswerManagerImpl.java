/*
 * Generic service for satisfaction-questionnaire answers; it adds no methods and only binds the
 * answer DAO into the inherited base operations.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.model.QuestionnaireAnswer;
import com.evvirio.elcms.life.dao.IQuestionnaireAnswerDao;
import com.evvirio.elcms.life.service.IQuestionnaireAnswerManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *  满意度调查问卷回答Service接口实现类。
 */
@Service
public class QuestionnaireAnswerManagerImpl extends GenericManagerImpl<QuestionnaireAnswer, Long> implements IQuestionnaireAnswerManager {
	
	@Autowired
	public void setDao(IQuestionnaireAnswerDao dao) {
		this.dao = dao;
	}
}
