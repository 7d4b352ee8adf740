/*
 * Saves a questionnaire together with its question areas and wires the references in order: the
 * questionnaire first, then each area, then the quotes inside each area. Areas go through the area
 * service, and the questionnaire itself is saved last through the inherited save.
 */
package com.evvirio.elcms.questionnaire.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.questionnaire.dao.IQuestionnaireDao;
import com.evvirio.elcms.questionnaire.model.QuestionArea;
import com.evvirio.elcms.questionnaire.model.QuestionQuote;
import com.evvirio.elcms.questionnaire.model.Questionnaire;
import com.evvirio.elcms.questionnaire.service.IQuestionAreaService;
import com.evvirio.elcms.questionnaire.service.IQuestionnaireService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuestionnaireServiceImpl extends GenericManagerImpl<Questionnaire, Long>
		implements IQuestionnaireService {

	@Autowired
	private IQuestionAreaService questionAreaService;
	
	@Autowired
	public void setDao(IQuestionnaireDao dao) {
		this.dao = dao;
	}
	
	@Override
	public Questionnaire save(Questionnaire object) {
		if(object.getQuestionAreas() != null && ! object.getQuestionAreas().isEmpty()){
			// A new questionnaire is saved before its areas, so the returned instance can be set
			// as their parent.
			if(object.getPkQuestionnaire() == null)
				object = super.save(object);
			for(QuestionArea questionArea : object.getQuestionAreas()){
				//问题领域未持久化的情况下进行持久化，并返回持久对象
				if(questionArea.getPkQuestionArea() == null)
					questionArea = questionAreaService.save(questionArea);
				// Each quote gets its area, and the area gets the questionnaire, then the area is
				// saved with both links. A new area is therefore saved twice.
				if(questionArea.getQuestionQuotes() != null){
					for(QuestionQuote questionQuote : questionArea.getQuestionQuotes())
						questionQuote.setQuestionArea(questionArea);
				}
				questionArea.setQuestionnaire(object);
				questionAreaService.save(questionArea);
			}
			object.setQuestionAreas(object.getQuestionAreas());
		}
		return super.save(object);
		
	}
}
