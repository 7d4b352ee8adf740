/*
 * The question-area service has no code beyond handing the area DAO to the inherited generic
 * manager. QuestionnaireServiceImpl calls its save for each area of a questionnaire that is being
 * saved.
 */
package com.evvirio.elcms.questionnaire.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.questionnaire.dao.IQuestionAreaDao;
import com.evvirio.elcms.questionnaire.model.QuestionArea;
import com.evvirio.elcms.questionnaire.service.IQuestionAreaService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * <pre>
 * <b>问题领域服务实现类</b>
 * <b>Description: 提供问题领域的增删改查功能</b>
 *
 * </pre>
 */
@Service
public class QuestionAreaServiceImpl extends GenericManagerImpl<QuestionArea, Long> implements
		IQuestionAreaService {
	

	@Autowired
	public void setDao(IQuestionAreaDao dao) {
		this.dao = dao;
	}

}
