/*
 * HTTP endpoints for questionnaires: save with areas, delete by key, query by example, and search.
 * Save binds the request into both a view and the entity, the entity also marked @ModelFilling. It
 * then hands off to QuestionnaireServiceImpl, which persists the areas and their quotes.
 */
package com.evvirio.elcms.questionnaire.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.questionnaire.model.Questionnaire;
import com.evvirio.elcms.questionnaire.model.view.QuestionnaireView;
import com.evvirio.elcms.questionnaire.service.IQuestionnaireService;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class QuestionnaireController extends BaseFormController {

	@Autowired
	private IQuestionnaireService service;

	@RequestMapping(value = "/api/questionnaire/save")
	public @ResponseBody
	Questionnaire save(@ModelAttribute QuestionnaireView questionnaireView,@ModelAttribute @ModelFilling Questionnaire questionnaire) {
		// Areas are replaced only when the view carries a list. Without one, the questionnaire
		// keeps whatever areas binding gave it, and the service skips area handling when those are
		// null or empty.
		if(questionnaireView.getList()!=null)
			questionnaire.setQuestionAreas(new HashSet<>(questionnaireView.getList()));
		return service.save(questionnaire);
	}

	@RequestMapping(value = "/api/questionnaire/{pkQuestionnaire}/delete")
	public @ResponseBody
	Msg delete(@PathVariable Long pkQuestionnaire) {
		service.remove(pkQuestionnaire);
		return new Msg("删除成功");
	}

	@RequestMapping(value = "/api/questionnaire/query")
	public @ResponseBody
	List<Questionnaire> query(@ModelAttribute Questionnaire cond) {
		return service.query(cond);
	}
	
	/**
	 * The search* pattern accepts any suffix after search, and the bound questionnaire becomes the
	 * query condition.
	 */
	@RequestMapping(value = "/api/questionnaire/search*")
	public @ResponseBody
	List<Questionnaire> search(@ModelAttribute SearchCondition sc, @ModelAttribute Questionnaire cond) {
		sc.setQueryCondition(cond);
		return service.search(sc);
	}
}
