/*
 * The answer-sheet service keeps the injected DAO in two places. The inherited dao field serves
 * the generic operations, and a typed field serves the option-cell key lookup, which is forwarded
 * unchanged.
 */
package com.evvirio.elcms.questionnaire.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.questionnaire.dao.IQuestionAnswerSheetDao;
import com.evvirio.elcms.questionnaire.model.QuestionAnswerSheet;
import com.evvirio.elcms.questionnaire.service.IQuestionAnswerSheetService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuestionAnswerSheetServiceImpl extends GenericManagerImpl<QuestionAnswerSheet, Long> implements IQuestionAnswerSheetService{
	
	@Autowired
	private IQuestionAnswerSheetDao questionAnswerSheetDao;
	
	/**
	 * Both fields are set from the same instance, so generic and typed calls reach one DAO.
	 */
	@Autowired
	public void setDao(IQuestionAnswerSheetDao questionAnswerSheetDao) {
		this.dao = questionAnswerSheetDao;
		this.questionAnswerSheetDao = questionAnswerSheetDao;
	}
	
	@Override
	public List<Long> getPkByoptionCellsPk(List<Long> ocp){
		return questionAnswerSheetDao.getPkByoptionCellsPk(ocp);
	}
}
