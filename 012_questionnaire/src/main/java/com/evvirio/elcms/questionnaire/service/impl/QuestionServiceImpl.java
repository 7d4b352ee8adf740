/*
 * The question service's save links each option cell back to its question before persisting, so
 * the options are stored against the question.
 */
package com.evvirio.elcms.questionnaire.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.questionnaire.dao.IQuestionDao;
import com.evvirio.elcms.questionnaire.model.OptionCell;
import com.evvirio.elcms.questionnaire.model.Question;
import com.evvirio.elcms.questionnaire.service.IQuestionService;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuestionServiceImpl extends GenericManagerImpl<Question, Long>
		implements IQuestionService {

	@Autowired
	public void setDao(IQuestionDao dao) {
		this.dao = dao;
	}
	@Override
	public Question save(Question question){
		// A new question with options is saved first to get the persistent instance, then each
		// option gets that instance as its parent, and the question is saved again. A question
		// without options is saved once.
		if(!question.getOptionCells().isEmpty()){
			if(question.getPkQuestion()==null)
				question = super.save(question);
			Set<OptionCell> set = question.getOptionCells();
			for(OptionCell optionCell : set)
				optionCell.setQuestion(question);
			question.setOptionCells(set);
		}
		return super.save(question);
	}

}
