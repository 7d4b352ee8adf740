/*
 * Exposes questionnaire answers through two JSON endpoints, and each one makes a single call into
 * the injected answer manager. Save persists the answer bound from the request parameters and
 * returns whatever the manager returns. Query hands the bound object to the manager as its
 * condition and returns the resulting list.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.health.model.QuestionnaireAnswer;
import com.evvirio.elcms.life.service.IQuestionnaireAnswerManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class QuestionnaireAnswerController extends BaseFormController {
	
	@Autowired
	private IQuestionnaireAnswerManager questionnaireAnswerManager;

    
    @RequestMapping("/api/questionnaireanswer/save")
    @ResponseBody
    public QuestionnaireAnswer save(@ModelAttribute QuestionnaireAnswer questionnaireAnswer) {
    	
    	// The manager's return value, not the bound argument, is what the client receives as the
    	// response body.
    	return  questionnaireAnswerManager.save(questionnaireAnswer);
    	
    }

    
    @RequestMapping("/api/questionnaireanswer/query")
    @ResponseBody
    public List<QuestionnaireAnswer> queryAll(@ModelAttribute QuestionnaireAnswer cond) {
                
        // The bound object is passed to the manager unchanged as the query condition.
        return questionnaireAnswerManager.query(cond);
    }
    
}
