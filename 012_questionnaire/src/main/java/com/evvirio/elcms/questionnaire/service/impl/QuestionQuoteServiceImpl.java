/*
 * Builds the quotes offered for a questionnaire type. Saved quotes looked up by key come first,
 * followed by fresh quotes that wrap each remaining question of that type. It reads every question
 * through the question service and filters them in memory.
 */
package com.evvirio.elcms.questionnaire.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.questionnaire.dao.IQuestionQuoteDao;
import com.evvirio.elcms.questionnaire.model.Question;
import com.evvirio.elcms.questionnaire.model.QuestionQuote;
import com.evvirio.elcms.questionnaire.service.IQuestionQuoteService;
import com.evvirio.elcms.questionnaire.service.IQuestionService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuestionQuoteServiceImpl extends
		GenericManagerImpl<QuestionQuote, Long> implements
		IQuestionQuoteService {
	@Autowired
	private IQuestionService questionService;
	@Autowired
	public void setDao(IQuestionQuoteDao dao) {
		this.dao = dao;
	}
	@Override
	public List<QuestionQuote> queryQuoteNoPk(List<Long> questionpks, List<Long> qipks,Long questionnaireType) {
		List<QuestionQuote> qlist = new ArrayList<>();
		QuestionQuote cond = new QuestionQuote();
		// The pkQuestionQuoteIn property is set on the condition reflectively from qipks, and
		// whatever the inherited query returns is placed at the front of the result.
		PropertyUtils.setProperty(cond,"pkQuestionQuoteIn", qipks);
		qlist.addAll(query(cond));
		List<Question> list = questionService.getAll();
		Iterator<Question> it = list.iterator();
		while(it.hasNext()){
			Question q = it.next();
			boolean falg = false;
			//去除已存在的
			if(questionpks != null){
				for(int i=0;i<questionpks.size();i++){
					// This is a linear scan over the exclusion list. For example, with questionpks
					// [3, 7], questions 3 and 7 are skipped and every other question of the type
					// is wrapped.
					if(q.getPkQuestion().equals(questionpks.get(i).longValue())){
						falg = true;
					}
				}
			}
			//过滤不是本量表类型的题目
			if(!falg&&q.getQuestionnaireType().getPkQuestionnaireType().equals(questionnaireType)){
				// New quotes carry only the question, with no key and no area.
				QuestionQuote qi = new QuestionQuote();
				qi.setQuestion(q);
				qlist.add(qi);
			}
		}
		return qlist;
	}

}
